/*
 * Carries the settings that NavinfoLocationClient.start reads: locMode chooses between the system
 * GPS path and the Tencent path, millis becomes the Tencent request interval, and requestLevel and
 * coordinateType are passed through as plain ints to the Tencent request and manager.
 */
package com.qualatra.sdk.location;

/**
 * 定位请求的参数设置类
 *
 */
public class NavinfoLocationClientOption {
	/**
	 * The default coordinateType of 0 equals COORDINATE_TYPE_WGS84.
	 */
	public static final int COORDINATE_TYPE_WGS84=0;
	public static final int COORDINATE_TYPE_GCJ02=1;
	
	public static final int REQUEST_LEVEL_GEO=0;
	public static final int REQUEST_LEVEL_NAME=1;
	public static final int REQUEST_LEVEL_ADMIN_AREA=3;
	public static final int REQUEST_LEVEL_POI=4;
	
	private boolean allowCache = false;
	private long millis = 1000;
	/**
	 * The default of 0 equals REQUEST_LEVEL_GEO.
	 */
	private int requestLevel = 0;
	private int coordinateType = 0;
	/**
	 * Defaults to null, which start handles like a Tencent mode.
	 */
	public LocationMode locMode;
	public enum LocationMode {
		/**
		 * 省电模式：使用腾讯定位
		 */
		Battery_Saving,
		/** 
		 * 设备模式：使用系统GPS定位
		 */
		Device_Sensors,
		/**
		 * 精确模式：使用腾讯定位
		 */
		Hight_Accuracy
	}
	
	public LocationMode getLocMode() {
		return locMode;
	}
	public void setLocMode(LocationMode locMode) {
		this.locMode = locMode;
	}
	
	/**
	 * 是否允许返回缓存的定位结果，默认否
	 * @return  是否允许
	 */
	public boolean isAllowCache() {
		return allowCache;
	}
	public void setAllowCache(boolean allowCache) {
		this.allowCache = allowCache;
	}
	
	/**
	 * 获取定位的时间间隔
	 * @return  时间间隔
	 */
	public long getMillis() {
		return millis;
	}
	public void setMillis(long millis) {
		this.millis = millis;
	}
	
	/**
	 * 获取请求级别
	 * @return 请求级别
	 */
	public int getRequestLevel() {
		return requestLevel;
	}
	public void setRequestLevel(int requestLevel) {
		this.requestLevel = requestLevel;
	}
	/**
	 * 获取当前的坐标类型
	 * @return  返回设置的坐标类型
	 */
	public int getCoordinateType() {
		return coordinateType;
	}
	public void setCoordinateType(int coordinateType) {
		this.coordinateType=coordinateType;
	}
}
