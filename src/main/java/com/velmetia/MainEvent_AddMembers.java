package com.velmetia;

import android.util.Log;

import com.brinolor.www.bean.GroupMembersEntity;

/**
 * Bus event carrying a GroupMembersEntity array. setObject keeps the caller's array itself, so
 * later changes to it show through.
 */
public class MainEvent_AddMembers extends Event {

	public MainEvent_AddMembers(String name, int status) {
		super(name, status);
	}

	@Override
	void todoSomething() {
		Log.e("zhai", "MainEvent todosomething");
	}

	private com.brinolor.www.bean.GroupMembersEntity object[] = null;

	public com.brinolor.www.bean.GroupMembersEntity[] getObject() {
		return this.object;
	}

	public MainEvent_AddMembers setObject(
			com.brinolor.www.bean.GroupMembersEntity object[]) {
		this.object = object;
		return this;
	}
}
