/*
 * Sends JPush broadcasts to the app's own package and checks what the app does with each one. The
 * cases are the registration id, stored and blank messages, the audio message's two bus events and
 * its notification, and opening a notification. Each broadcast is followed by a pass of the main
 * looper, so the receivers have run before the assertions.
 */
package com.brinolor.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velmetia.AudioEvent_AudioMsg;
import com.velmetia.Event;
import com.velmetia.MainEvent_AudioMsg;
import com.brinolor.www.act.IFlyTek_Appstart;
import com.brinolor.www.act.IFlyTek_Chat_Activity;
import com.brinolor.www.act.IFlyTek_Main_Activity;
import com.brinolor.www.act.IFlyTek_MsgNotificationList_Activity;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class JPushTest extends AppCase {

	/**
	 * Every broadcast carries the registration id jp-1 whatever its action, and the extra JSON is
	 * passed as given, null included.
	 */
	private void jpush(String action, String extra) {
		context.sendBroadcast(new Intent(action).setPackage(context.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, extra).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "jp-1"));
		// A condition that always holds still idles the main looper once before returning.
		waitFor(() -> true);
	}

	private Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private ShadowNotificationManager notifications() {
		return shadowOf(context.getSystemService(NotificationManager.class));
	}

	@Test
	public void registrationIdReachesServer() {
		startApp(new Intent());
		jpush(JPushInterface.ACTION_REGISTRATION_ID, null);
		// The id travels to the server, whose user record is polled until it holds the id.
		waitFor(() -> "jp-1".equals(server.data.users.get(USERID).devidentity));
	}

	@Test
	public void fenceNotificationReachesMessageListAndBlankPostsNothing() {
		IFlyTek_Main_Activity main = startApp(new Intent());
		// Only the first message is kept; the second has blank content and adds nothing, so the
		// list holds one type 5 entry.
		jpush(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"message_type\":5,\"content\":\"1\",\"time\":\"09:30\"}");
		jpush(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"message_type\":5,\"content\":\" \",\"time\":\"09:31\"}");
		assertEquals(1, main.getMsgList().size());
		assertEquals("5", main.getMsgList().get(0).getType());

		jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"message_type\":5}");
		// Opening a type 5 notification starts the message list; that screen is opened from the
		// started intent, and no second screen was started.
		IFlyTek_MsgNotificationList_Activity list = open(IFlyTek_MsgNotificationList_Activity.class, nextStarted()).get();
		assertNull(nextStarted());
		// The list view is the content's first child, and its first item is the stored text with
		// its time appended in full-width brackets.
		ListView rows = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(main.getMsgList().get(0).getContentWithTime(), rows.getAdapter().getItem(0));
		assertTrue(((String) rows.getAdapter().getItem(0)).endsWith("（09:30）"));
	}

	@Test
	public void audioMessagePostsBothEventsAndNotifiesOnlyInBackground() throws Exception {
		startApp(new Intent());
		List<Event> events = events();
		// The content field is a JSON string nested inside the JSON and carries groupid 7.
		String audio = "{\"message_type\":10,\"content\":\"{\\\"groupid\\\":7}\"}";
		jpush(JPushInterface.ACTION_MESSAGE_RECEIVED, audio);
		// One message gives two events, a main event with the group id and an audio event with the
		// message type, and no notification while the main screen is in front.
		assertEquals(2, events.size());
		assertEquals(7, ((MainEvent_AudioMsg) events.get(0)).getObject().getGroupid());
		assertEquals(10, ((AudioEvent_AudioMsg) events.get(1)).getObject().getMessage_type());
		assertEquals(0, notifications().size());

		// With the main screen stopped, the same message also posts a notification under id
		// 66666666.
		mainScreen.pause().stop();
		jpush(JPushInterface.ACTION_MESSAGE_RECEIVED, audio);
		Notification shown = notifications().getNotification(66666666);
		assertEquals("语音提醒", shown.extras.getString(Notification.EXTRA_TITLE));

		// the tap, with the main screen still alive, opens the chat of that group
		shown.contentIntent.send();
		// Sending the tap's intent clears the notification and starts the chat for group 7.
		waitFor(() -> true);
		assertEquals(0, notifications().size());
		Intent chat = nextStarted();
		assertEquals(IFlyTek_Chat_Activity.class.getName(), chat.getComponent().getClassName());
		assertEquals(7, chat.getIntExtra("newMsgGroupId", -1));
	}

	@Test
	public void openedChatWithoutMainScreenRestartsTheApp() {
		// startApp is never called here, so no main screen exists.
		assertNull(IFlyTek_Main_Activity.getInstance());
		// message_type and groupid come as strings here, and the app is started again from its
		// launcher with the group id.
		jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"message_type\":\"10\",\"groupid\":\"7\"}");
		Intent start = nextStarted();
		assertEquals(IFlyTek_Appstart.class.getName(), start.getComponent().getClassName());
		assertEquals(7, start.getIntExtra("newMsgGroupId", -1));
	}
}
