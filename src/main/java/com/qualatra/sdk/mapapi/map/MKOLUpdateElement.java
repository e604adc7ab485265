/*
 * One city in CityMapManager's download list, which it persists as JSON. size is derived from
 * serversize and ratio: 2000 at ratio 50 gives 1000.
 */
package com.qualatra.sdk.mapapi.map;

/**
 * 一个离线城市的下载状态: 进度 ratio (0-100)、大小 (字节) 和数据版本。
 */
public class MKOLUpdateElement {
	public static final int DOWNLOADING = 1;
	public static final int WAITING = 2;
	public static final int SUSPENDED = 3;
	public static final int FINISHED = 4;
	public static final int eOLDSNetError = 5;

	public int cityID;
	public String cityName;
	public int status;
	public int ratio;
	public int size;
	public int serversize;
	public int ver;
}
