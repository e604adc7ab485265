/*
 * Carries a POI data map and its source type under event type 518; both stay null and 0 until set,
 * and an unset type reads as 0, the search-result source.
 */
package com.qualatra.gw.view.map.event;

import java.util.Map;

/**
 * 打开一个POI的详情：POI数据和来源类型(0搜索结果、1收藏、其它为历史)。
 */
public class JumToPoiDetailEvent extends BaseMapEvent {
	private Map<String, Object> poiResultData;
	private int type;

	@Override
	protected void initEventType() {
		eventType = 518;
	}

	public Map<String, Object> getPoiResultData() {
		return poiResultData;
	}

	public void setPoiResultData(Map<String, Object> poiResultData) {
		this.poiResultData = poiResultData;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
