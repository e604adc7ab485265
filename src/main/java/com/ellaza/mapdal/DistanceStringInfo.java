/*
 * Holds a distance already formatted as text, split from its unit.
 */
package com.ellaza.mapdal;

/**
 * 距离的文字表示：数值与单位。
 */
public class DistanceStringInfo {
	public String distance;
	public String unit;
}
