/*
 * Holds a native map-layer handle created from the map view's control and forwards POI loading,
 * refreshing, updating and lookup to MapLayerJni with that handle. The icon bitmap lives on the
 * Java side and is passed with its width, height and density on each refresh.
 */
package com.qualatra.sdk.mapapi.layer;

import android.graphics.Bitmap;

import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.maplayer.MapLayerJni;
import com.qualatra.sdk.maplayer.POI;

import java.util.List;

/**
 * POILayer图层
 * 
 */

public class POILayer {

	private Bitmap icons;
	private MapView mapView;
	private int pMapLayer;

	public Bitmap getIcons() {
		return icons;
	}

	public void setIcons(Bitmap icons) {
		this.icons = icons;
	}

	public MapView getMapView() {
		return mapView;
	}

	public void setMapView(MapView mapView) {
		this.mapView = mapView;
	}

	
	/**
	 * POILayer构造函数	
	* @param mapView 地图控件
	 */
	public POILayer(MapView mapView){
		this.mapView = mapView;
		// This handle is used by every later call until destroy releases it.
		pMapLayer = MapLayerJni.MapLayer_Create(mapView.getMapNaviCtrl().pMapNaviCtrl);
	}
	
	/**
	 * 销毁
	 */
	public void destroy(){
		MapLayerJni.MapLayer_Destroy(pMapLayer);
	}
	
	/**
	 * 加载POI数据
	 * @param sPath 数据文件路径
	 */
	public void LoadData(String sPath){
		MapLayerJni.MapLayer_LodaData(pMapLayer, sPath);
	}
	
	/**
	 * 加载POI数据
	 * @param alPOIs POI数据列表
	 */
	public void LoadData(List<POI> alPOIs){
		MapLayerJni.MapLayer_LodaData2(pMapLayer, alPOIs);		
	}
	
	/**
	 * 刷新POI图层
	 */
	public void refreshLayer(){
		// setIcons must be called first: with icons null, getWidth throws NullPointerException.
		MapLayerJni.MapLayer_Refresh(pMapLayer, icons, icons.getWidth(), icons.getHeight(), icons.getDensity());
	}
	
	/**
	 * 更新POI
	 * @param sIndex 更新的POI索引号
	 * @param sPoiInfo 该POI的信息
	 */
	public void updatePOI(String sIndex, String sPoiInfo){
		MapLayerJni.MapLayer_UpdatePOI(pMapLayer, sIndex, sPoiInfo);
	}
	
	public POI getPOI(String sTag){
		return MapLayerJni.MapLayer_GetPOI(pMapLayer, sTag);
	}
}
