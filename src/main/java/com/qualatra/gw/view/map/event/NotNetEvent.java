/*
 * A data-free event whose only content is its type code, 519.
 */
package com.qualatra.gw.view.map.event;

/**
 * 没有网络，搜索未发出。
 */
public class NotNetEvent extends BaseMapEvent {

	@Override
	protected void initEventType() {
		eventType = 519;
	}
}
