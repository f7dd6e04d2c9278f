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

	private GroupMembersEntity object[] = null;

	public GroupMembersEntity[] getObject() {
		return this.object;
	}

	public MainEvent_AddMembers setObject(
			GroupMembersEntity object[]) {
		this.object = object;
		return this;
	}
}
