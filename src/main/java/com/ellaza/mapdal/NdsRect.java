/*
 * Four integer edges of a rectangle in NDS coordinates.
 */
package com.ellaza.mapdal;

/**
 * NDS坐标矩形。
 */
public class NdsRect {
	public int left;
	public int top;
	public int right;
	public int bottom;
}
