package com.qualatra.gw.base.map;

/**
 * 地图触摸动作的监听接口
 */
public interface NIMapTouchListener {
	/**
	 * 地图的触摸事件
	 */
	public void onTouchEvent();
	/**
	 * 地图的单击事件
	 * @param point 坐标
	 */
	public void onMapClick(NIWGS84 point);
	/**
	 * 地图的长按事件
	 * @param poiData 获取长按处的poi信息
	 */
	public void onMapLongClick(NIPoiInfo poiData);
}
