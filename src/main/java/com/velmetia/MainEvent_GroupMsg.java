/*
 * Event subclass holding one XGPushEntity_Content_Group; MyReceiver fills it through chained
 * setObject with a decoded bean for message types 11 to 13.
 */
package com.velmetia;

import android.util.Log;

import com.brinolor.www.bean.XGPushEntity_Content_Group;

public class MainEvent_GroupMsg extends Event {

	public MainEvent_GroupMsg(String name, int status) {
		super(name, status);
	}

	@Override
	void todoSomething() {
		Log.e("zhai", "MainEvent todosomething");
	}

	private XGPushEntity_Content_Group object = null;

	public XGPushEntity_Content_Group getObject() {
		return object;
	}

	public MainEvent_GroupMsg setObject(
			XGPushEntity_Content_Group object) {
		this.object = object;
		return this;
	}

}
