package com.velmetia;

import android.util.Log;

public class MainEvent_GroupUpdate extends Event {

	public MainEvent_GroupUpdate(String name, int status) {
		super(name, status);
	}

	@Override
	void todoSomething() {
		Log.e("zhai", "MainEvent todosomething");
	}

}
