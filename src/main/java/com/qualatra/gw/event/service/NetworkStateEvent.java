/*
 * Network-state service event with no payload beyond event type 264.
 */
package com.qualatra.gw.event.service;

/**
 * 网络监听事件
 */
public class NetworkStateEvent extends BaseEvent {
	@Override
	protected void initEventType() {
		eventType = 264;
	}

}
