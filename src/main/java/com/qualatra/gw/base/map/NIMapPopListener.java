package com.qualatra.gw.base.map;

import java.util.List;

/**
 * 地图Poi Popbar展现的事件的监听接口
 */
public interface NIMapPopListener {
	/**
	 * poi点的Popup点击事件
	 * @param poiData poi点信息
	 */
	public void onPoiPopClick(NIPoiInfo poiData);

	/**
	 * Overload for a popup covering several POIs: the whole list, an index array and an int.
	 */
	public void onPoiPopClick(List<NIPoiInfo> poiDatas, int[] locationClickIndex, int i);

	/**
	 * poi点的Popup的气泡点击事件
	 * @param poiData poi点信息
	 */
	public void onPoiPopBarClick(NIPoiInfo poiData);
}
