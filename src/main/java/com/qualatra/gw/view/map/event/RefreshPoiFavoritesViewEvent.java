/*
 * Holds no data; receivers act on its type code, 517, alone.
 */
package com.qualatra.gw.view.map.event;

/**
 * 收藏已变化，收藏列表需要刷新。
 */
public class RefreshPoiFavoritesViewEvent extends BaseMapEvent {

	@Override
	protected void initEventType() {
		eventType = 517;
	}
}
