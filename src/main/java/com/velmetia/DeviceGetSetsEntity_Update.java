package com.velmetia;

import android.util.Log;

import com.brinolor.www.bean.DeviceGetSetsEntity;

/**
 * Bus event carrying one DeviceGetSetsEntity. The payload stays null until setObject, which
 * returns this for chaining.
 */
public class DeviceGetSetsEntity_Update extends Event {

	public DeviceGetSetsEntity_Update(String name, int status) {
		super(name, status);
	}

	@Override
	void todoSomething() {
		Log.e("zhai", "MainEvent todosomething");
	}

	private DeviceGetSetsEntity object = null;

	public DeviceGetSetsEntity getObject() {
		return object;
	}

	public DeviceGetSetsEntity_Update setObject(
			DeviceGetSetsEntity object) {
		this.object = object;
		return this;
	}

}
