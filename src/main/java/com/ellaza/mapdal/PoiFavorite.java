/*
 * A place with a world-coordinate position, a name and an address; RoutePlan reads it for route
 * points.
 */
package com.ellaza.mapdal;

import android.graphics.Point;

/**
 * 一个兴趣点：位置(世界坐标)、名称和地址，可作为路线的起点、终点和途经点。
 */
public class PoiFavorite {
	public Point pos;
	public String name;
	public String address;

	public PoiFavorite(Point pos) {
		this.pos = pos;
	}
}
