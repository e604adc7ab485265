/*
 * Stores the map's native control handle and passes it to static native getters and setters for
 * the screen mesh info.
 */
package com.qualatra.sdk.mapapi.fastmap;

import com.qualatra.sdk.mapapi.map.MapView;

/**
 * FastMap，对外接口类，用于设置并获取FastMap的相关参数
 */
public class FastMap {

	private int mapNaviCtrl = 0;
	public FastMap(MapView mapView) {
		mapNaviCtrl = mapView.getMapNaviCtrl().pMapNaviCtrl;
	}
	
	public void FastMapDestory() {
	}
	
	public ScreenNeedMeshInfo getScreenNeedMeshInfo() {
		// Instance form of the static native call, supplying the handle stored at construction.
		return getScreenNeedMeshInfo(mapNaviCtrl);
	}
	
	public void setScreenNeedMeshInfo(ScreenNeedMeshInfo meshinfo) {
		setScreenNeedMeshInfo(mapNaviCtrl, meshinfo);
	}
	
	public static native int McFastMapControlCreate(int mapNaviCtrl);
	
	public static native void McFastMapControlDestory(int fastMapControler);
	
	public static native ScreenNeedMeshInfo getScreenNeedMeshInfo(int fastMapControler);

	public static native void setScreenNeedMeshInfo(int fastMapControler, ScreenNeedMeshInfo meshInfo);
}
