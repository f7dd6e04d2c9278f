package com.velmetia;

import android.util.Log;

import com.brinolor.www.bean.WatchListEntity;

/**
 * Bus event carrying one WatchListEntity. The payload stays null until setObject, which returns
 * this for chaining.
 */
public class MainEvent_WatchListEntitySel extends Event {

	public MainEvent_WatchListEntitySel(String name, int status) {
		super(name, status);
	}

	@Override
	void todoSomething() {
		Log.e("zhai", "MainEvent todosomething");
	}

	private WatchListEntity object = null;

	public WatchListEntity getObject() {
		return object;
	}

	public MainEvent_WatchListEntitySel setObject(
			WatchListEntity object) {
		this.object = object;
		return this;
	}

}
