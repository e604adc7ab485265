/*
 * Integer screen pixel position used by the MapBaseController projections.
 */
package com.qualatra.sdk.mapnavictrl;

/** 屏幕像素点。 */
public class Point {
	public int x;
	public int y;
}
