/*
 * Plain mutable holder of a map line's drawing style, its width and Symbol color, with unvalidated
 * getters and setters.
 */
package com.qualatra.gw.base.map;

import com.qualatra.sdk.mapapi.map.Symbol;

/**
 * 线路实体类
 */
public class NILineItem {

	/**
	 * 线的宽度
	 */
	private int width = 1;
	
	/**
	 * 线颜色(默认蓝色)
	 */
	private Symbol.Color color = new Symbol.Color(0xFF0000FF);
	
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
	
	public Symbol.Color getColor() {
		return color;
	}

	public void setColor(Symbol.Color color) {
		this.color = color;
	}
}
