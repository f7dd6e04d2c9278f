// Stand-in for the JPush SDK (a vendor push service): a local notification that
// JPushInterface.addLocalNotification shows.
package cn.jpush.android.data;

public class JPushLocalNotification {
	private long builderId;
	private String content = "";
	private String title = "";
	private long notificationId;
	private long broadcastTime;
	private String extras = "";

	public void setBuilderId(long builderId) {
		// The builder id is stored but never read, so every notification gets the same fixed look;
		// in the JPush SDK it picks the notification builder to use.
		this.builderId = builderId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setNotificationId(long notificationId) {
		this.notificationId = notificationId;
	}

	public long getNotificationId() {
		return notificationId;
	}

	public void setBroadcastTime(long broadcastTime) {
		this.broadcastTime = broadcastTime;
	}

	public long getBroadcastTime() {
		return broadcastTime;
	}

	public void setExtras(String extras) {
		this.extras = extras;
	}

	public String getExtras() {
		return extras;
	}
}
