/*
 * Receives JPush broadcasts and dispatches them by intent action. A registration ID is posted to
 * the app event bus. Custom messages and received notifications are parsed from the EXTRA_EXTRA
 * JSON into message_type, content and time, then routed to typed bus events. An opened
 * notification starts an activity chosen from message_type and from whether
 * IFlyTek_Main_Activity.getInstance() is non-null. Every bus post is skipped when
 * App.getInstance() is null, and local notifications are scheduled only while
 * Iflytek_BaseActivity.isBackground is true.
 */
package com.example.jpushdemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.velmetia.AudioEvent_AudioMsg;
import com.velmetia.GXPushClientIDEntity;
import com.velmetia.MainEvent_AudioMsg;
import com.velmetia.MainEvent_GroupMsg;
import com.velmetia.MainEvent_UpdateDevList;
import com.velmetia.MainEvent_XGPushEntity_Content_PushMsg;
import com.galverex.mytools.utils.StringUtils;
import com.brinolor.www.App;
import com.brinolor.www.Iflytek_BaseActivity;
import com.brinolor.www.act.IFlyTek_Appstart;
import com.brinolor.www.act.IFlyTek_Chat_Activity;
import com.brinolor.www.act.IFlyTek_Main_Activity;
import com.brinolor.www.act.IFlyTek_MsgNotificationList_Activity;
import com.brinolor.www.bean.XGPushEntity_Content_Audio;
import com.brinolor.www.bean.XGPushEntity_Content_DevStatus;
import com.brinolor.www.bean.XGPushEntity_Content_Group;
import com.brinolor.www.bean.XGPushEntity_Content_PushMsg;

import java.util.HashMap;
import java.util.Map;

import net.arnx.jsonic.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";


	/**
	 * Both ACTION_MESSAGE_RECEIVED and ACTION_NOTIFICATION_RECEIVED go through
	 * processCustomMessage, so a push arriving either way yields the same bus events.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// printBundle walks every extra only to build this log text; it does not affect dispatch.
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
		Log.d("pushmsgbundle",bundle.toString());

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

			if(App.getInstance()!=null){
				// The ID is wrapped in GXPushClientIDEntity with status 1; when no App instance
				// exists the ID is only logged.
				App.getInstance().getmBus().post(new GXPushClientIDEntity("GXPushClientIDEntity",1).setClientID(regId));
			}
		}else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			processCustomMessage(context, bundle);

		}else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
			processCustomMessage(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {


			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String content = bundle.getString(JPushInterface.EXTRA_ALERT);
			String type = bundle.getString(JPushInterface.EXTRA_EXTRA);
			int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			String file = bundle.getString(JPushInterface.EXTRA_MSG_ID);

			// Both values default to -1 and stay -1 when a key is absent or null or the JSON fails
			// to parse, which sends the code below to its fallback targets.
			int audioGroupId=-1;
			int messageType=-1;
			try {
				JSONObject object = new JSONObject(type);
				if(!object.isNull("groupid")){
					audioGroupId = object.getInt("groupid");
				}
				if(!object.isNull("message_type")){
					messageType = object.getInt("message_type");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			Log.d(TAG, "[MyReceiver] title:" + title);
			Log.d(TAG, "[MyReceiver] content:" + content);
			Log.d(TAG, "[MyReceiver] type:" + type);
			Log.d(TAG, "[MyReceiver] notificationId:" + notificationId);
			Log.d(TAG, "[MyReceiver] file:" + file);
			Log.d(TAG, "[MyReceiver] audioGroupId:" + audioGroupId);
			Log.d(TAG, "[MyReceiver] messageType:" + messageType);

			// Removes pending local notifications, such as those scheduled by
			// addLocalAudioMessage, before navigating.
			JPushInterface.clearLocalNotifications(context);
			if(IFlyTek_Main_Activity.getInstance()==null){ //后台被杀死
				Log.d("recever", "backstagedead");

				Intent i = new Intent(context, IFlyTek_Appstart.class);
				// Example: extras {"message_type":10,"groupid":3} add newMsgGroupId=3 to the
				// bundle; {"message_type":10} alone leaves audioGroupId at -1, so no key is added.
				if(messageType==10 && audioGroupId!=-1){
					bundle.putInt("newMsgGroupId", audioGroupId);
				}

				i.putExtras(bundle);
				// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a receiver
				// context; CLEAR_TOP brings an existing instance forward and clears activities
				// above it.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
			}else if(IFlyTek_Main_Activity.getInstance() != null){
				Intent i =null;
				//跳转聊天页面
					if(messageType==10 && audioGroupId!=-1){
						i = new Intent(context, IFlyTek_Chat_Activity.class);
						bundle.putInt("newMsgGroupId", audioGroupId);
						Log.d("recever", "backstage");
					}else if(messageType==5){
						i = new Intent(context, IFlyTek_MsgNotificationList_Activity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}else{
						i = new Intent(context, IFlyTek_Main_Activity.class);
					}
					i.putExtras(bundle);
					// setFlags replaces earlier flags, so these flags are the ones used for every
					// target, including the list activity flagged at 127.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(i);
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Defaults to false when the extra is missing.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}else{
			sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Reads the EXTRA_EXTRA JSON: message_type defaults to 0, content and time default to "", and
	 * the notification title is passed on as the title. Malformed JSON is only logged and nothing
	 * is posted. Example: {"message_type":14,"content":{...}} gives type 14, the content as text
	 * and time "".
	 */
	private void processCustomMessage(Context context, Bundle bundle) {
		String title = StringUtils.getStringValueEx(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
		String xTitle = StringUtils.getStringValueEx(bundle.getString(JPushInterface.EXTRA_TITLE));
		String extra = StringUtils.getStringValueEx(bundle.getString(JPushInterface.EXTRA_EXTRA));
		String content = StringUtils.getStringValueEx(bundle.getString(JPushInterface.EXTRA_ALERT));
		try {
			JSONObject object = new JSONObject(extra);
			Log.d("pushmsg",object.toString());
			int message_type = 0;
			String content_obj = "";
			String content_time = "";

			if(!object.isNull("message_type")){
				message_type = object.getInt("message_type");
			}
			if(!object.isNull("content")){
				// If content is a nested JSON object, getString returns its JSON text, which
				// JSON.decode parses below.
				content_obj = object.getString("content");
			}
			if(!object.isNull("time")){
				content_time = object.getString("time");
			}
			processCustomMessageDetails(context,  title, message_type, content_obj,content_time);

		} catch (JSONException e) {
			e.printStackTrace();
		}


	}

	/**
	 * Blank content posts nothing. Types 10, 11 to 13 and 14 decode content with JSONIC into typed
	 * beans, and a decode failure leaves obj null so the message is dropped. Every other type,
	 * including the default 0, is posted as a plain XGPushEntity_Content_PushMsg with the raw
	 * content.
	 */
	private void processCustomMessageDetails(Context context, String title_out, int message_type, String content,String time) {
		//聊天为10
		if(!StringUtils.isBlank(content)){
			Log.d("pushmsg",""+content);
			if(message_type==10 ){
				XGPushEntity_Content_Audio obj = null;
				try{
					obj = JSON.decode(content, XGPushEntity_Content_Audio.class);
				}catch(Exception ex){
					ex.printStackTrace();
					obj = null;
				}
				if(obj!=null){
					// Copies the outer message_type onto the decoded bean so listeners see it on
					// the object.
					obj.setMessage_type(message_type);
					if(App.getInstance()!=null){
						// The same bean is posted twice, as MainEvent_AudioMsg and
						// AudioEvent_AudioMsg, so listeners of either event type receive it; a
						// local notification carrying its group id follows.
						App.getInstance().getmBus().post(new MainEvent_AudioMsg("MainEvent_AudioMsg",1).setObject(obj));
						App.getInstance().getmBus().post(new AudioEvent_AudioMsg("AudioEvent_AudioMsg",1).setObject(obj));
					}
					Log.d(TAG, "[MyReceiver] xxxxx audioGroupId:"+obj.getGroupid() );
					Log.d(TAG, "[MyReceiver] xxxxx messageType:"+message_type );
					addLocalAudioMessage(context, "语音提醒", "您收到一条语音消息，请查收！", message_type,obj.getGroupid());
				}
			}else if(message_type==11 || message_type==12 || message_type==13){
				XGPushEntity_Content_Group obj = null;
				try{
					obj = JSON.decode(content, XGPushEntity_Content_Group.class);
				}catch(Exception ex){
					ex.printStackTrace();
					obj = null;
				}
				if(obj!=null){
					// Unlike the type-14 branch below, the group bean gets the outer message_type,
					// so listeners can tell 11, 12 and 13 apart.
					obj.setMessage_type(message_type);

					if(App.getInstance()!=null){
						App.getInstance().getmBus().post(new MainEvent_GroupMsg("MainEvent_GroupMsg",1).setObject(obj));
					}
					Log.d("myrece",""+"here");
				}
			}else if(message_type==14){
				//status【0-离线，1-在线】

				XGPushEntity_Content_DevStatus obj = null;
				try{
					obj = JSON.decode(content, XGPushEntity_Content_DevStatus.class);
				}catch(Exception ex){
					ex.printStackTrace();
					obj = null;
				}
				if(obj!=null){
					MainEvent_UpdateDevList event_mainfragmentlist = new MainEvent_UpdateDevList("MainEvent_UpdateDevList",1);
					event_mainfragmentlist.setObject(obj);

					if(App.getInstance()!=null){
						App.getInstance().getmBus().post(event_mainfragmentlist);
					}
				}
			}else{
				MainEvent_XGPushEntity_Content_PushMsg event_mainfragmentlist = new MainEvent_XGPushEntity_Content_PushMsg("MainEvent_XGPushEntity_Content_PushMsg",1);
				XGPushEntity_Content_PushMsg obj = new XGPushEntity_Content_PushMsg();
				// The numeric type is stored as text, for example 0 becomes "0".
				obj.setType(""+message_type);
				obj.setTitle(title_out);
				obj.setMsg(content);
				obj.setTime(time);
				event_mainfragmentlist.setObject(obj);

				if(App.getInstance()!=null){
					App.getInstance().getmBus().post(event_mainfragmentlist);
				}

			}
		}
	}

	/**
	 * Schedules a JPush local notification 5000 ms after now, with builder 0 and id 66666666. Its
	 * extras are a JSON string with values stored as text, for example
	 * {"message_type":"10","groupid":"3"}. org.json's getInt, as used in onReceive, accepts
	 * numeric strings like "3".
	 */
	public void addLocalAudioMessage(Context context, String title,String content,int message_type,int groupid){

		JPushLocalNotification ln = new JPushLocalNotification();
		ln.setBuilderId(0);

		ln.setContent(content);
		ln.setTitle(title);
		ln.setNotificationId(66666666);
		ln.setBroadcastTime(System.currentTimeMillis() + 5000);
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("message_type",""+message_type);
		map.put("groupid",""+groupid);
		JSONObject json_data = new JSONObject(map);
		ln.setExtras(json_data.toString());
		Log.d("pushtest", ""+Iflytek_BaseActivity.isBackground);
		if(Iflytek_BaseActivity.isBackground){
			JPushInterface.addLocalNotification(context, ln);
		}

	}

	/**
	 * Same scheduling as addLocalAudioMessage, but the extras hold only message_type.
	 */
	public void addLocalGroupMessage(Context context, String title,String content,int message_type){

		JPushLocalNotification ln = new JPushLocalNotification();
		ln.setBuilderId(0);

		ln.setContent(content);
		ln.setTitle(title);
		ln.setNotificationId(66666666);
		ln.setBroadcastTime(System.currentTimeMillis() + 5000);
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("message_type",""+message_type);
		JSONObject json_data = new JSONObject(map);
		ln.setExtras(json_data.toString());
		Log.d("pushtest", ""+Iflytek_BaseActivity.isBackground);
		if(Iflytek_BaseActivity.isBackground){
			JPushInterface.addLocalNotification(context, ln);
		}

	}

	/**
	 * Builds the text from the first entry in App.getInstance().getWatchList() whose watch id
	 * equals obj's. It uses the nickname if it is not blank, otherwise "手表" plus the id, and
	 * status 0 adds 离线, any other status 在线. Example: nickname "A" with status 1 gives "A的手表在线".
	 * With no match, content stays "", and no title is set.
	 */
	public void addLocalUpdateDeviceStateMessage(Context context, String title,XGPushEntity_Content_DevStatus obj ,int message_type){

		String content = "";

		for(int i =0;i<App.getInstance().getWatchList().length;i++){
			if(App.getInstance().getWatchList()[i] != null && obj.getWatchId().compareTo(App.getInstance().getWatchList()[i].getWatchId()) ==0){
					if(!StringUtils.isBlank(App.getInstance().getWatchList()[i].getNickName())){
						content = App.getInstance().getWatchList()[i].getNickName()+"的手表"+((obj.getStatus()==0)?"离线":"在线");
					}else{
						content = "手表"+obj.getWatchId()+((obj.getStatus()==0)?"离线":"在线");
					}
				break;
			}
		}

		JPushLocalNotification ln = new JPushLocalNotification();
		ln.setBuilderId(0);
		ln.setContent(content);
		ln.setNotificationId(66666666);
		ln.setBroadcastTime(System.currentTimeMillis() + 5000);
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("message_type",""+message_type);
		JSONObject json_data = new JSONObject(map);
		ln.setExtras(json_data.toString());
		Log.d("pushtest", ""+Iflytek_BaseActivity.isBackground);
		if(Iflytek_BaseActivity.isBackground){
			JPushInterface.addLocalNotification(context, ln);
		}

	}
}
