/*
 * New-message service event, identified only by event type 261.
 */
package com.qualatra.gw.event.service;

/**
 * 新消息事件
 * 
 *
 */
public class NewMessageEvent extends BaseEvent {

	@Override
	protected void initEventType() {
		eventType = 261;
	}
}
