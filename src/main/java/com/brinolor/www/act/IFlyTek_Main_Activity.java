package com.brinolor.www.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetia.Event;
import com.velmetia.GXPushClientIDEntity;
import com.velmetia.MainEvent_XGPushEntity_Content_PushMsg;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galverex.mytools.utils.MyRequestCallBack;
import com.galverex.mytools.utils.StringUtils;
import com.galverex.mytools.utils.T;
import com.brinolor.www.App;
import com.brinolor.www.Globe;
import com.brinolor.www.Iflytek_BaseActivity;
import com.brinolor.www.R;
import com.brinolor.www.bean.WatchListEntity;
import com.brinolor.www.bean.XGPushEntity_Content;
import com.brinolor.www.bean.XGPushEntity_Content_PushMsg;

import java.util.ArrayList;
import java.util.List;

import net.arnx.jsonic.JSON;

/**
 * Main screen. onCreate registers on the shared bus, requests the watch list and opens a chat when
 * launched with newMsgGroupId. Push messages are collected in msgList, newest first. They come
 * from the unread-message request, broadcasts, parsed push JSON and bus events, and other screens
 * read them through the static instance. The default watch is the first entry of the list stored
 * in App.
 */
public class IFlyTek_Main_Activity extends Iflytek_BaseActivity {

	private String tag = IFlyTek_Main_Activity.class.getSimpleName();
	/**
	 * Set in onCreate. onDestroy clears it only if it still points at this activity, so an older
	 * instance being destroyed does not wipe a newer one.
	 */
	private static IFlyTek_Main_Activity instance = null;

	@ViewInject(R.id.textview_watchname)
	private TextView textview_watchname;
	@ViewInject(R.id.imageview_contacts_dot)
	private ImageView imageview_contacts_dot;

	// 通讯录有新联系人时显示红点
	public boolean isHaveNewContact = false;
	// 推送消息，最新的在前
	private List<XGPushEntity_Content_PushMsg> msgList = new ArrayList<XGPushEntity_Content_PushMsg>();

	public static IFlyTek_Main_Activity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iflytek_activity_main);
		ViewUtils.inject(this);
		instance = this;
		Globe.containers.add(this);
		// Must be matched by the unregister in onDestroy, or the bus keeps delivering to a
		// destroyed activity.
		App.getInstance().getmBus().register(this);
		DoRequestGetWatchList();
		openChat(getIntent());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume because other screens may change isHaveNewContact through
		// getInstance.
		imageview_contacts_dot.setVisibility(isHaveNewContact ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.getInstance().getmBus().unregister(this);
		if (instance == this) {
			instance = null;
		}
	}

	// 从推送通知进入时打开对应的聊天
	private void openChat(Intent intent) {
		if (intent.hasExtra("newMsgGroupId")) {
			Intent chat = new Intent(this, IFlyTek_Chat_Activity.class);
			chat.putExtra("newMsgGroupId", intent.getIntExtra("newMsgGroupId", -1));
			startActivity(chat);
		}
	}

	public WatchListEntity getDefaultWatchEntity() {
		WatchListEntity[] watchList = App.getInstance().getWatchList();
		// Returns null for an empty list; onContactsClick uses that null to refuse opening the
		// contacts screen.
		return watchList.length > 0 ? watchList[0] : null;
	}

	public List<XGPushEntity_Content_PushMsg> getMsgList() {
		return msgList;
	}

	@OnClick(R.id.btn_contacts)
	public void onContactsClick(View v) {
		if (getDefaultWatchEntity() == null) {
			T.showShort(this, "暂无手表");
		} else {
			startActivity(new Intent(this, IFlyTek_DeviceContacts_Activity.class));
		}
	}

	@OnClick(R.id.btn_step)
	public void onStepClick(View v) {
		startActivity(new Intent(this, IFlyTek_SportsStep_Activity.class));
	}

	private void showDefaultWatch() {
		WatchListEntity watch = getDefaultWatchEntity();
		if (watch != null) {
			// A blank nickname falls back to "手表" followed by the watch id.
			textview_watchname.setText(StringUtils.isBlank(watch.getNickName()) ? "手表" + watch.getWatchId()
					: watch.getNickName());
		}
	}

	public void DoRequestGetWatchList() {
		RequestParams params = new RequestParams();
		// Uses the user id stored at sign-in, and an empty token.
		params.addBodyParameter("userid", App.getInstance().getLoginResult(this).getUserid());
		params.addBodyParameter("token", "");
		App.getInstance().getHttp().send(HttpRequest.HttpMethod.POST,
				"http://twatch.example/v1/device/getWatchList.gz", params, new MyRequestCallBack<String>() {

					@Override
					public void onStart() {
						// Shown here and hidden in both onSuccess and onFailure, so every request
						// path closes it.
						showProgress();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						hideProgress();
						WatchListEntity[] result = null;
						try {
							// A parse error leaves result null and shows the same toast as a
							// network failure; the previously stored list is kept.
							result = JSON.decode(StringUtils.getStringValueEx(responseInfo.result),
									WatchListEntity[].class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (result == null) {
							T.showShort(IFlyTek_Main_Activity.this, "获取手表列表失败");
						} else {
							// Replaces the whole cached list, and the default watch is read again
							// from index 0.
							App.getInstance().setWatchList(result);
							showDefaultWatch();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
						hideProgress();
						T.showShort(IFlyTek_Main_Activity.this, "获取手表列表失败");
					}
				});
	}

	// 上传推送的设备标识
	public void DoRequestSetdevidentity(String token) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", App.getInstance().getLoginResult(this).getUserid());
		params.addBodyParameter("devidentity", token);
		params.addBodyParameter("token", "");
		App.getInstance().getHttp().send(HttpRequest.HttpMethod.POST,
				"http://twatch.example/v1/user/setdevidentity.gz", params, new MyRequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d(tag, "setdevidentity onSuccess:" + responseInfo);
					}
				});
	}

	// 获取未读消息
	public void DoRequestUserUnreadMsg() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", App.getInstance().getLoginResult(this).getUserid());
		params.addBodyParameter("token", "");
		App.getInstance().getHttp().send(HttpRequest.HttpMethod.POST,
				"http://twatch.example/v1/user/getUserUnreadMsg.gz", params, new MyRequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						XGPushEntity_Content_PushMsg[] result = null;
						try {
							result = JSON.decode(StringUtils.getStringValueEx(responseInfo.result),
									XGPushEntity_Content_PushMsg[].class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (result != null) {
							for (XGPushEntity_Content_PushMsg msg : result) {
								// Inserting each at index 0 reverses the array: [a,b,c] puts c
								// first, then b, then a, ahead of older messages.
								msgList.add(0, msg);
							}
						}
					}
				});
	}

	// 系统消息
	public void ReceiveBroadcastMsg(String title, String content, String time) {
		XGPushEntity_Content_PushMsg msg = new XGPushEntity_Content_PushMsg();
		// System messages always get type "4".
		msg.setType("4");
		msg.setTitle(title);
		msg.setMsg(content);
		msg.setTime(time);
		msgList.add(0, msg);
		new AlertDialog.Builder(this).setMessage(msg.getContent()).setPositiveButton("确定", null).show();
	}

	public void parseXgPushMsg(String content) {
		XGPushEntity_Content result = null;
		try {
			result = JSON.decode(content, XGPushEntity_Content.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Undecodable JSON, or JSON without a pushmsg, is dropped silently.
		if (result != null && result.getPushmsg() != null) {
			msgList.add(0, result.getPushmsg());
			T.showShort(this, result.getPushmsg().getContent());
		}
	}

	/**
	 * Called by the bus on the main thread for each Event posted. Only two subtypes are handled
	 * and others are ignored.
	 */
	public void onEventMainThread(Event event) {
		if (event instanceof GXPushClientIDEntity) {
			DoRequestSetdevidentity(((GXPushClientIDEntity) event).getClientID());
		} else if (event instanceof MainEvent_XGPushEntity_Content_PushMsg) {
			msgList.add(0, ((MainEvent_XGPushEntity_Content_PushMsg) event).getObject());
		}
	}
}
