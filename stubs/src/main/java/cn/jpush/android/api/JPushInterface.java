// Stand-in for the JPush SDK (a vendor push service): its broadcast actions and extras, and local
// notifications shown through NotificationManager, whose tap broadcasts ACTION_NOTIFICATION_OPENED.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION_ID";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION_CHANGE";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
	private static final String CHANNEL_ID = "jpush_local";
	private static final Set<Integer> shownIds = new HashSet<Integer>();

	public static void addLocalNotification(Context context, JPushLocalNotification notification) {
		int id = (int) notification.getNotificationId();
		Intent opened = new Intent(ACTION_NOTIFICATION_OPENED).setPackage(context.getPackageName())
				.putExtra(EXTRA_NOTIFICATION_TITLE, notification.getTitle())
				.putExtra(EXTRA_ALERT, notification.getContent())
				.putExtra(EXTRA_EXTRA, notification.getExtras())
				.putExtra(EXTRA_NOTIFICATION_ID, id);
		PendingIntent tap = PendingIntent.getBroadcast(context, id, opened,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "JPush",
				NotificationManager.IMPORTANCE_DEFAULT));
		Notification shown = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(notification.getTitle())
				.setContentText(notification.getContent())
				.setWhen(notification.getBroadcastTime())
				.setContentIntent(tap)
				.setAutoCancel(true)
				.build();
		// The notification is posted at once, and the broadcast time only sets its displayed
		// timestamp; the JPush SDK instead holds a local notification until that broadcast time.
		manager.notify(id, shown);
		shownIds.add(id);
	}

	public static void clearLocalNotifications(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int id : shownIds) {
			manager.cancel(id);
		}
		shownIds.clear();
	}
}
