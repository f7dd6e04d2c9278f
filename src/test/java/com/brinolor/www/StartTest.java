/*
 * Starts the app from its launcher and checks the main screen built from the server's watch list.
 * It covers the default watch and its shown name, the refusal of contacts once no watch is left, a
 * chat opened from a group id in the launch intent, and which failed requests post a login event
 * on the bus.
 */
package com.brinolor.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.velmetia.Event;
import com.velmetia.MainEvent_Login;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galverex.mytools.utils.MyRequestCallBack;
import com.brinolor.www.act.IFlyTek_Chat_Activity;
import com.brinolor.www.act.IFlyTek_DeviceContacts_Activity;
import com.brinolor.www.act.IFlyTek_Main_Activity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppCase {

	@Test
	public void startOpensMainScreenWithDefaultWatch() {
		IFlyTek_Main_Activity main = startApp(new Intent());
		// The seed gives this user two watches, and 860001, named 小明, is the default.
		assertEquals(2, App.getInstance().getWatchList().length);
		assertEquals("860001", main.getDefaultWatchEntity().getWatchId());
		assertEquals("小明", ((TextView) main.findViewById(R.id.textview_watchname)).getText().toString());
		main.findViewById(R.id.btn_contacts).performClick();
		next(main, IFlyTek_DeviceContacts_Activity.class);
	}

	@Test
	public void blankNameShowsWatchIdAndNoWatchRefusesContacts() {
		// With the first watch removed, 860002 is the default, and the test expects its watch-id
		// text in place of a name.
		server.data.users.get(USERID).watches.remove(0);
		IFlyTek_Main_Activity main = startApp(new Intent());
		assertEquals("手表860002", ((TextView) main.findViewById(R.id.textview_watchname)).getText().toString());
		server.data.users.get(USERID).watches.clear();
		// Reloading from the now empty server list clears the default watch, after which contacts
		// is refused with a toast.
		main.DoRequestGetWatchList();
		waitFor(() -> main.getDefaultWatchEntity() == null);
		main.findViewById(R.id.btn_contacts).performClick();
		assertEquals("暂无手表", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startWithGroupOpensChat() {
		// The group id given to the launcher reaches the main screen, which starts the chat with
		// it.
		IFlyTek_Main_Activity main = startApp(new Intent().putExtra("newMsgGroupId", 7));
		IFlyTek_Chat_Activity chat = next(main, IFlyTek_Chat_Activity.class).get();
		assertEquals(7, chat.getIntent().getIntExtra("newMsgGroupId", -1));
	}

	@Test
	public void code84PostsLoginEventAndOtherFailuresDoNot() {
		List<Event> events = events();
		// An unknown user id makes the watch list request fail; the test expects that failure to
		// post exactly one login event.
		context.getSharedPreferences(App.PREFS_LOGIN, 0).edit().putString(App.KEY_USERID, "nobody").commit();
		open(IFlyTek_Main_Activity.class, new Intent());
		waitFor(() -> "获取手表列表失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, events.size());
		assertTrue(events.get(0) instanceof MainEvent_Login);

		// A direct request through the app's http client for a watch the server does not know
		// fails with code 500.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", USERID);
		params.addBodyParameter("watchId", "none");
		// The array lets the anonymous callback set a value that the lambda below reads.
		final boolean[] failed = { false };
		App.getInstance().getHttp().send(HttpRequest.HttpMethod.POST, "http://twatch.example/v1/device/getCardNumber.gz",
				params, new MyRequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// The default failure handling still runs, so the count below checks that
						// it posts no second event.
						super.onFailure(error, msg);
						failed[0] = error.getExceptionCode() == 500;
					}
				});
		waitFor(() -> failed[0]);
		assertEquals(1, events.size());
	}
}
