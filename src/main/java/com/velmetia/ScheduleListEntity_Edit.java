package com.velmetia;

import android.util.Log;

import com.brinolor.www.bean.ScheduleListEntity;

/**
 * Bus event carrying one ScheduleListEntity. The payload stays null until setObject, which returns
 * this for chaining.
 */
public class ScheduleListEntity_Edit extends Event {

	public ScheduleListEntity_Edit(String name, int status) {
		super(name, status);
	}

	@Override
	void todoSomething() {
		Log.e("zhai", "MainEvent todosomething");
	}

	private ScheduleListEntity object = null;

	public ScheduleListEntity getObject() {
		return object;
	}

	public ScheduleListEntity_Edit setObject(
			ScheduleListEntity object) {
		this.object = object;
		return this;
	}

}
