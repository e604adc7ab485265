/*
 * Subclasses set eventType in initEventType, which this constructor calls before any subclass
 * field initializer runs.
 */
package com.qualatra.gw.view.map.event;

/**
 * 地图页面内部事件(EventBus)的基类，事件类型码513起，MapMainActivity按类型码分发。
 */
public abstract class BaseMapEvent {
	protected int eventType;

	public BaseMapEvent() {
		initEventType();
	}

	protected abstract void initEventType();

	public int getEventType() {
		return eventType;
	}
}
