package com.velmetia;

import android.util.Log;

import com.brinolor.www.bean.GetCardNumberEntity;

/**
 * Bus event carrying one GetCardNumberEntity. The payload stays null until setObject, which
 * returns this for chaining.
 */
public class GetCardNumberEntity_Delete extends Event {

	public GetCardNumberEntity_Delete(String name, int status) {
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

	public GetCardNumberEntity_Delete setObject(
			GetCardNumberEntity object) {
		this.object = object;
		return this;
	}
}
