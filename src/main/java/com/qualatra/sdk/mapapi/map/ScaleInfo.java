package com.qualatra.sdk.mapapi.map;

/** 当前比例尺: scalePixels 像素代表 scaleMeters 米, 级别 scaleid (0..scalecount)。 */
public class ScaleInfo {
	public int scaleid;
	public int scalecount;
	public int scaleMeters;
	public int scalePixels;
}
