/*
 * Progress-status service event; its only content is event type 260.
 */
package com.qualatra.gw.event.service;

/**
 *执行远程操作进度条的状态变化事件
 */
public class ControlStatusUpdateEvent extends BaseEvent {

	@Override
	protected void initEventType() {
		eventType = 260;
	}

}
