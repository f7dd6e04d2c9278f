/*
 * Sends the broadcasts the XG push receiver listens for, one per callback name, and checks what
 * the app does with them. The cases are registration tokens and error codes, pass-through text
 * messages, clicks on notifications, and a shown notification stored in the notification database.
 * Extras are given as name, value pairs, and each value's Java type picks the putExtra overload
 * that carries it.
 */
package com.brinolor.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Vibrator;
import android.widget.TextView;

import com.velmetia.Event;
import com.velmetia.MainEvent_AudioMsg;
import com.qq.xgdemo.common.NotificationService;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.brinolor.www.act.IFlyTek_Main_Activity;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class XgPushTest extends AppCase {

	/** The XG stand-in's broadcast for one callback, with its values as name, value pairs. */
	private void xg(String callback, Object... extras) {
		Intent intent = new Intent(XGPushBaseReceiver.ACTION).setPackage(context.getPackageName())
				.putExtra(XGPushBaseReceiver.EXTRA_CALLBACK, callback);
		// Pairs are read two at a time; Integer and Long values keep their types and every other
		// value is passed as a String.
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Integer) {
				intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
			} else if (extras[i + 1] instanceof Long) {
				intent.putExtra((String) extras[i], (Long) extras[i + 1]);
			} else {
				intent.putExtra((String) extras[i], (String) extras[i + 1]);
			}
		}
		context.sendBroadcast(intent);
		// One idle pass lets the receiver finish before the caller asserts.
		waitFor(() -> true);
	}

	@Test
	public void registerSendsTokenAndFailureShowsCode() {
		startApp(new Intent());
		// The token reaches the server as the user's device identity.
		xg("register", XGPushBaseReceiver.EXTRA_TOKEN, "xg-token-1");
		waitFor(() -> "xg-token-1".equals(server.data.users.get(USERID).devidentity));
		// A register or an unregister that carries an error code shows that code in a toast.
		xg("register", XGPushBaseReceiver.EXTRA_ERROR_CODE, 5);
		assertEquals("推送服务注册失败，错误码：5", ShadowToast.getTextOfLatestToast());
		xg("unregister", XGPushBaseReceiver.EXTRA_ERROR_CODE, 3);
		assertEquals("反注册失败，错误码：3", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void passThroughAudioMessagePostsEventAndReachesList() {
		IFlyTek_Main_Activity main = startApp(new Intent());
		List<Event> events = events();
		// Type 10 in the custom content posts one audio event for group 7, and the nested pushmsg
		// becomes a type 5 fence message whose msg 0 reads as entering; it is stored first in the
		// list and shown as a toast.
		xg("text", XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"message_type\":\"10\"}",
				XGPushBaseReceiver.EXTRA_CONTENT, "{\"groupid\":7,\"type\":\"5\",\"pushmsg\":{\"type\":\"5\","
						+ "\"watchName\":\"小明\",\"wlName\":\"学校\",\"msg\":\"0\",\"time\":\"08:00\"}}");
		assertEquals(1, events.size());
		MainEvent_AudioMsg audio = (MainEvent_AudioMsg) events.get(0);
		assertEquals(10, audio.getObject().getMessage_type());
		assertEquals(7, audio.getObject().getGroupid());
		assertEquals("小明的手表进入了学校围栏", main.getMsgList().get(0).getContent());
		assertEquals("小明的手表进入了学校围栏", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clickReloadsUnreadOrShowsSystemMessage() {
		IFlyTek_Main_Activity main = startApp(new Intent());
		// A click with action type 0 reloads unread messages: one type 3 message is added and the
		// server's unread list is emptied.
		xg("clicked", XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0L);
		waitFor(() -> main.getMsgList().size() == 1);
		assertEquals("3", main.getMsgList().get(0).getType());
		assertTrue(server.data.users.get(USERID).unread.isEmpty());

		// A click with a title, content and message type 4 adds a system message at the front and
		// shows it in a dialog, without another unread fetch.
		xg("clicked", XGPushBaseReceiver.EXTRA_TITLE, "停机维护", XGPushBaseReceiver.EXTRA_CONTENT, "今晚十点",
				XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"message_type\":\"4\",\"time\":\"2026-12-17\"}");
		assertEquals(2, main.getMsgList().size());
		assertEquals("4", main.getMsgList().get(0).getType());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getMsgList().get(0).getContent(),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// The single unread fetch came from the first click.
		assertEquals(1, server.count("getUserUnreadMsg.gz"));
	}

	@Test
	public void shownNotificationIsStoredBroadcastAndAlerted() {
		// Sent before any screen is opened, and the app still handles it.
		xg("showed", XGPushBaseReceiver.EXTRA_MSG_ID, 42L, XGPushBaseReceiver.EXTRA_TITLE, "低电量",
				XGPushBaseReceiver.EXTRA_CONTENT, "请充电");
		// Opened read-only to inspect the row the app wrote, with msg id 42 and the title and
		// content as sent.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(NotificationService.DB_NAME).getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("SELECT msg_id, title, content FROM notification", null);
		assertTrue(cursor.moveToFirst());
		assertEquals(42, cursor.getLong(0));
		assertEquals("低电量", cursor.getString(1));
		assertEquals("请充电", cursor.getString(2));
		// Exactly one row, so the shown notification was stored once.
		assertEquals(1, cursor.getCount());
		db.close();
		List<Intent> sent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast is the list update the app sends after storing.
		assertEquals("com.qq.xgdemo.activity.UPDATE_LISTVIEW", sent.get(sent.size() - 1).getAction());
		// The alert vibrates for 200 milliseconds.
		assertEquals(200, shadowOf(context.getSystemService(Vibrator.class)).getMilliseconds());
	}
}
