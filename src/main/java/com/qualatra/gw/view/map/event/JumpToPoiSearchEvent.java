/*
 * Carries a bundle and a search type under event type 516; searchType defaults to 0, so an event
 * whose type was never set means a nearby search by the bundle's coordinates.
 */
package com.qualatra.gw.view.map.event;

import android.os.Bundle;

/**
 * 打开搜索面板：类型0为以bundle中的坐标做周边搜索，1为用bundle中的关键词搜索。
 */
public class JumpToPoiSearchEvent extends BaseMapEvent {
	private Bundle bundle;
	private int searchType;

	@Override
	protected void initEventType() {
		eventType = 516;
	}

	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}
}
