package com.qualatra.sdk.mapnavictrl;

/** 引擎返回的当前比例尺: 级别号 scaleid (0..scalecount), scalePixels 像素代表 scaleMeters 米。 */
public class MapScaleInfo {
	public int scaleid;
	public int scalecount;
	public int scaleMeters;
	public int scalePixels;
}
