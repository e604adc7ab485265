/*
 * Plain value holder for a map view's camera state: world center, heading, zoom level, elevation,
 * viewport rectangle and view shift, all public and mutable.
 */
package com.ellaza.map;

import android.graphics.Point;
import android.graphics.Rect;

public final class MapState {
	public Point worldCenter;
	public float heading;
	public float zoomLevel;
	public float elevation;
	public Rect viewport;
	public float viewShift;
	
	public MapState(int cx, int cy, float heading, float zoomLevel, float elev, int left, int top, 
			int right, int bottom, float viewShift) {
		worldCenter = new Point(cx, cy);
		this.heading = heading;
		this.zoomLevel = zoomLevel;
		this.elevation = elev;
		// The four edge ints become a Rect in left, top, right, bottom order; for example 0, 0,
		// 800, 480 gives an 800 by 480 viewport.
		viewport = new Rect(left, top, right, bottom);
		this.viewShift = viewShift;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("MapState [worldCenter=");
		sb.append(worldCenter);
		sb.append(", heading=");
		sb.append(heading);
		sb.append(", zoomLevel=");
		sb.append(zoomLevel);
		sb.append(", elevation=");
		sb.append(elevation);
		sb.append(", viewport=");
		sb.append(viewport);
		sb.append(", viewShift=");
		sb.append(viewShift);
		sb.append("]");
		return sb.toString();
	}
}
