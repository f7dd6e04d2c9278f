package com.velmetia;

import android.util.Log;

/**
 * Carries the push registration id, which the main screen sends to the server.
 */
public class GXPushClientIDEntity extends Event {

	public GXPushClientIDEntity(String name, int status) {
		super(name, status);
	}

	@Override
	void todoSomething() {
		Log.e("zhai", "MainEvent todosomething");
	}

	private String clientID = null;

	public String getClientID() {
		return clientID;
	}

	public GXPushClientIDEntity setClientID(String clientID) {
		this.clientID = clientID;
		return this;
	}

}
