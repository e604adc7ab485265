/*
 * Read-only engine handle and point count for a junction arrow's points.
 */
package com.ellaza.navi;

/**
 * 路口放大箭头：引擎中箭头点串的句柄与点数。
 */
public class ArrowInfo {
	private long mPoints;
	private int mPointNumber;

	public long getPoints() {
		return mPoints;
	}

	public int getPointNumber() {
		return mPointNumber;
	}
}
