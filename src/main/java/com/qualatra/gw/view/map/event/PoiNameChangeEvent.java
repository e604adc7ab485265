/*
 * Carries the new POI name and a change type under event type 513; an unset change type is 0, the
 * case that updates the detail title.
 */
package com.qualatra.gw.view.map.event;

/**
 * POI名称已按收藏中的名称更新，类型0时更新详情标题。
 */
public class PoiNameChangeEvent extends BaseMapEvent {
	private String poiName;
	private int poiNameChangeType;

	@Override
	protected void initEventType() {
		eventType = 513;
	}

	public String getPoiName() {
		return poiName;
	}

	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}

	public int getPoiNameChangeType() {
		return poiNameChangeType;
	}

	public void setPoiNameChangeType(int poiNameChangeType) {
		this.poiNameChangeType = poiNameChangeType;
	}
}
