// Stand-in for the Tencent XG push SDK (a vendor push service): turns one broadcast of ACTION, whose
// extras name the callback and carry its values, into the matching callback.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final String ACTION = "com.tencent.android.tpush.action.CALLBACK";
	/** One of register, unregister, setTag, deleteTag, text, clicked, showed. */
	public static final String EXTRA_CALLBACK = "callback";
	public static final String EXTRA_ERROR_CODE = "errorCode";
	public static final String EXTRA_TAG_NAME = "tagName";
	public static final String EXTRA_TOKEN = "token";
	public static final String EXTRA_MSG_ID = "msgId";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_CUSTOM_CONTENT = "customContent";
	public static final String EXTRA_ACTION_TYPE = "actionType";
	public static final String EXTRA_ACTIVITY = "activity";
	public static final String EXTRA_NOTIFICATION_ACTION_TYPE = "notificationActionType";

	@Override
	public final void onReceive(Context context, Intent intent) {
		String callback = intent.getStringExtra(EXTRA_CALLBACK);
		int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
		String tagName = intent.getStringExtra(EXTRA_TAG_NAME);
		if ("register".equals(callback)) {
			onRegisterResult(context, errorCode, new XGPushRegisterResult(intent));
		} else if ("unregister".equals(callback)) {
			onUnregisterResult(context, errorCode);
		} else if ("setTag".equals(callback)) {
			onSetTagResult(context, errorCode, tagName);
		} else if ("deleteTag".equals(callback)) {
			onDeleteTagResult(context, errorCode, tagName);
		} else if ("text".equals(callback)) {
			onTextMessage(context, new XGPushTextMessage(intent));
		} else if ("clicked".equals(callback)) {
			onNotifactionClickedResult(context, new XGPushClickedResult(intent));
		} else if ("showed".equals(callback)) {
			onNotifactionShowedResult(context, new XGPushShowedResult(intent));
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
