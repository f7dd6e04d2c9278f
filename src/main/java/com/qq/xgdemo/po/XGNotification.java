/*
 * Holder of one shown push notification, with fields matching the notification table columns. The
 * boxed Long and Integer start null, and a null value is stored as SQL NULL.
 */
package com.qq.xgdemo.po;

/**
 * A push notification that was shown, as NotificationService stores it.
 */
public class XGNotification {
	private Long msg_id;
	private String title;
	private String content;
	private Integer notificationActionType;
	private String activity;
	private String update_time;

	public Long getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(Long msg_id) {
		this.msg_id = msg_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getNotificationActionType() {
		return notificationActionType;
	}

	public void setNotificationActionType(Integer notificationActionType) {
		this.notificationActionType = notificationActionType;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
}
