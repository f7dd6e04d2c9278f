/*
 * Event subclass holding one XGPushEntity_Content_Audio, null until setObject, which returns this
 * for chaining; MyReceiver posts it with the same bean as MainEvent_AudioMsg for type 10.
 */
package com.velmetia;

import android.util.Log;

import com.brinolor.www.bean.XGPushEntity_Content_Audio;

public class AudioEvent_AudioMsg extends Event {

	public AudioEvent_AudioMsg(String name, int status) {
		super(name, status);
	}

	@Override
	void todoSomething() {
		Log.e("zhai", "AudioEvent todosomething");
	}

	private XGPushEntity_Content_Audio object = null;

	public XGPushEntity_Content_Audio getObject() {
		return object;
	}

	public AudioEvent_AudioMsg setObject(
			XGPushEntity_Content_Audio object) {
		this.object = object;
		return this;
	}

}
