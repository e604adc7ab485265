/*
 * Carries no data; receivers act on its event type, 521, alone.
 */
package com.qualatra.gw.view.map.event;

/**
 * 需要登录后才能继续。
 */
public class JumpToLoginEvent extends BaseMapEvent {

	@Override
	protected void initEventType() {
		eventType = 521;
	}
}
