package com.velmetia;

import android.util.Log;

import com.brinolor.www.bean.XGPushEntity_Content_DevStatus;

/**
 * Carries a watch's online state, which MyReceiver posts for message type 14.
 */
public class MainEvent_UpdateDevList extends Event {

	public MainEvent_UpdateDevList(String name, int status) {
		super(name, status);
	}

	@Override
	void todoSomething() {
		Log.e("zhai", "MainEvent todosomething");
	}

	/**
	 * Stays null until setObject is called, so readers must allow for an event posted without a
	 * payload.
	 */
	private XGPushEntity_Content_DevStatus object = null;

	public XGPushEntity_Content_DevStatus getObject() {
		return object;
	}

	/**
	 * Returns this so the payload can be set in the same expression that constructs the event.
	 */
	public MainEvent_UpdateDevList setObject(
			XGPushEntity_Content_DevStatus object) {
		this.object = object;
		return this;
	}

}
