/*
 * Base for service events whose integer type each subclass fixes at construction.
 */
package com.qualatra.gw.event.service;

public abstract class BaseEvent {
	protected int eventType;

	public BaseEvent() {
		// Runs before subclass field initializers, so initEventType should only assign eventType
		// and read no subclass fields.
		initEventType();
	}

	protected abstract void initEventType();

	public int getEventType() {
		return eventType;
	}

}
