package com.velmetia;

import android.util.Log;

public class MainEvent_Login extends Event {

	public MainEvent_Login(String name, int status) {
		super(name, status);
	}

	@Override
	void todoSomething() {
		Log.e("zhai", "MainEvent todosomething");
	}

}
