/*
 * Event subclass holding one XGPushEntity_Content_PushMsg; MyReceiver posts it for any
 * message_type other than 10 to 14 with non-blank content, after filling type, title, message and
 * time.
 */
package com.velmetia;

import android.util.Log;

import com.brinolor.www.bean.XGPushEntity_Content_PushMsg;

public class MainEvent_XGPushEntity_Content_PushMsg extends Event {

	public MainEvent_XGPushEntity_Content_PushMsg(String name, int status) {
		super(name, status);
	}

	@Override
	void todoSomething() {
		Log.e("zhai", "MainEvent todosomething");
	}

	private XGPushEntity_Content_PushMsg object = null;

	public XGPushEntity_Content_PushMsg getObject() {
		return object;
	}

	public MainEvent_XGPushEntity_Content_PushMsg setObject(
			XGPushEntity_Content_PushMsg object) {
		this.object = object;
		return this;
	}

}
