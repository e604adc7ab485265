/*
 * Message-timeout service event, identified solely by event type 259.
 */
package com.qualatra.gw.event.service;

/**
 * 获取消息超时事件
 */
public class GetMessageTimeOutEvent extends BaseEvent {

	@Override
	protected void initEventType() {
		eventType = 259;
	}

}
