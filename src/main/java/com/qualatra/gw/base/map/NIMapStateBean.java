/*
 * Mutable snapshot of map view state: the POI list, the center point, the zoom scale, a nullable
 * pop flag and the selected POI index. The list, center and pop start as null and the numbers as
 * 0, so a reader must handle a state that was never set.
 */
package com.qualatra.gw.base.map;

import java.util.List;

/**
 * 地图状态缓存
 */
public class NIMapStateBean {
	
	/**
	 * POI列表
	 */
	private List<NIPoiInfo> pois = null;
	/**
	 * 地图中心点
	 */
	private NIWGS84 mapCenter = null;
	/**
	 * 地图缩放比例
	 */
	private float scale = 0;

	/**
	 * 是否显示pop
	 */
	private Integer pop = null; 
	
	/**
	 * 表示当前选中详情的poi点的index
	 */
	private int curIndex = 0; 
	
	public int getCurIndex() {
		return curIndex;
	}
	public void setCurIndex(int curIndex) {
		this.curIndex = curIndex;
	}
	public List<NIPoiInfo> getPois() {
		return pois;
	}
	/**
	 * The list is stored and returned by reference, so later changes to the caller's list show up
	 * here.
	 */
	public void setPois(List<NIPoiInfo> pois) {
		this.pois = pois;
	}
	public NIWGS84 getMapCenter() {
		return mapCenter;
	}
	public void setMapCenter(NIWGS84 mapCenter) {
		this.mapCenter = mapCenter;
	}
	public float getScale() {
		return scale;
	}
	public void setScale(float scale) {
		this.scale = scale;
	}
	public Integer getPop() {
		return pop;
	}
	public void setPop(Integer pop) {
		this.pop = pop;
	}
}
