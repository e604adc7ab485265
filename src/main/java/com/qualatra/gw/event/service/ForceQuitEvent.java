/*
 * Forced-quit service event that carries nothing beyond event type 263.
 */
package com.qualatra.gw.event.service;

/**
 * 强制退出业务处理事件
 */
public class ForceQuitEvent extends BaseEvent {

	@Override
	protected void initEventType() {
		eventType = 263;
	}
}
