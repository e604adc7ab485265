package com.qualatra.gw.base.map;

/**
 * 地图自身动作的监听接口
 */
public interface NIMapViewListener {
	/**
	 * 地图开始移动
	 */
	public void onMapMoveStart();
	/**
	 * 地图指南针事件
	 */
	public void  onMapCompass();
	/**
	 * 地图加载完毕
	 */
    public void onMapLoadFinish();
}
