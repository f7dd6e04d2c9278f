package com.velmetia;

import android.util.Log;

import com.brinolor.www.bean.GetCardNumberEntity;

/**
 * Bus event carrying one GetCardNumberEntity. The payload stays null until setObject, which
 * returns this for chaining.
 */
public class GetCardNumberEntity_Add extends Event {

	public GetCardNumberEntity_Add(String name, int status) {
		super(name, status);
	}

	@Override
	void todoSomething() {
		Log.e("zhai", "MainEvent todosomething");
	}

	private GetCardNumberEntity object = null;

	public GetCardNumberEntity getObject() {
		return object;
	}

	public GetCardNumberEntity_Add setObject(
			GetCardNumberEntity object) {
		this.object = object;
		return this;
	}

}
