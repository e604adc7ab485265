/*
 * Mutable integer x and y pair in engine NDS coordinates.
 */
package com.ellaza.mapdal;

/**
 * NDS坐标点(引擎内部整数坐标)。
 */
public class NdsPoint {
	public int x;
	public int y;

	public NdsPoint() {
	}

	public NdsPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
