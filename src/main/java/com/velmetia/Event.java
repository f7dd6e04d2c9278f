package com.velmetia;

/**
 * Base of every event posted on the app's bus: a name and a status.
 */
public abstract class Event {
	private String name;
	private int status;

	public Event(String name, int status) {
		this.name = name;
		this.status = status;
	}

	abstract void todoSomething();
}
