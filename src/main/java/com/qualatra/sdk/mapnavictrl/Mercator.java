/*
 * Integer Mercator x and y, so fractions of a meter are lost when a value is stored.
 */
package com.qualatra.sdk.mapnavictrl;

/** 墨卡托平面坐标, 单位米。 */
public class Mercator {
	public int ix;
	public int iy;
}
