/*
 * Holds map defaults in static fields: three fixed GeoPoints, a default map type and three
 * location labels read through static getters. getInstance keeps the latest context in a static
 * field and builds one shared instance on the first call.
 */
package com.qualatra.nimapsdk.util;

import android.content.Context;

import com.qualatra.nimapsdk.bean.GeoPoint;

/**
 * 地图配置类
 *
 */
public class MapConfig {
	
	public static final GeoPoint DEFAULT_CENTER = new GeoPoint(116.447174,39.906687);
	public static final GeoPoint NEARBY_POINT = new GeoPoint(116.387174,39.904687);
	public static final GeoPoint TIANANMEN_POINT = new GeoPoint(116.39125, 39.90735); 
	//地图类型
	public static int defaultMapType = 2001;
	
	/**
	 * 默认位置名称
	 */
	private static String vehicleLocationName = "车辆位置";
	private static String phoneLocationName = "手机位置";
	private static String customLocationName = "自定义位置";
	
	private static MapConfig instance = null;
	private static Context appContext = null;
	
	/**
	 * 保存上下文并获取单例
	 * 
	 */
	public static MapConfig getInstance(Context context) {
		// Runs on every call, so the stored context is always the one from the most recent caller.
		appContext = context;
		if(instance == null) instance = new MapConfig();
		return instance;
	}
	

	public static String getVehicleLocationName() {
		return vehicleLocationName;
	}
	
	public static String getPhoneLocationName() {
		return phoneLocationName;
	}
	
	public static String getCustomLocationName() {
		return customLocationName;
	}
	
}
