/*
 * Callback for selected POI markers: one POI, or several stacked at the same spot along with their
 * list positions.
 */
package com.qualatra.nimapsdk.listener;

import com.qualatra.nimapsdk.bean.NIPoiInfo;

import java.util.List;

/**
 * 地图上POI标注的选中监听：单个标注，或同一位置的多个标注(在列表中的序号和总数)。
 */
public interface PoiSearchListener2 {
	void onPoiFound(NIPoiInfo info);

	/**
	 * indexes holds each POI's position in the manager's marker list, and only the first
	 * totalCount entries are filled.
	 */
	void onPoisFound(List<NIPoiInfo> infos, int[] indexes, int totalCount);
}
