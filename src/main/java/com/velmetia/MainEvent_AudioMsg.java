/*
 * Event subclass holding one XGPushEntity_Content_Audio; MyReceiver fills it through chained
 * setObject for message_type 10 and posts it alongside AudioEvent_AudioMsg.
 */
package com.velmetia;

import android.util.Log;

import com.brinolor.www.bean.XGPushEntity_Content_Audio;

public class MainEvent_AudioMsg extends Event {

	public MainEvent_AudioMsg(String name, int status) {
		super(name, status);
	}

	@Override
	void todoSomething() {
		Log.e("zhai", "MainEvent todosomething");
	}

	private XGPushEntity_Content_Audio object = null;

	public XGPushEntity_Content_Audio getObject() {
		return object;
	}

	public MainEvent_AudioMsg setObject(
			XGPushEntity_Content_Audio object) {
		this.object = object;
		return this;
	}

}
