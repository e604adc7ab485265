/*
 * Carries one shape and its style to GraphicsOverlay. The public int field hashCode is the key
 * used for removal, and it is separate from Object.hashCode(), so setting one does not change the
 * other.
 */
package com.qualatra.sdk.mapoverlay;

import com.qualatra.sdk.mapnavictrl.Position;

import java.util.ArrayList;

/** 交给引擎的一个几何图形 (见 Geometry.type) 及其样式。 */
public class GraphicsOverlayItem {
	public int type;
	public int hashCode;
	public ArrayList<Position> geoPoints;
	public int radiusORpixel;
	public int color;
	public int arrowColor;
	public boolean showArrow;
	public int status;
	public int linewidth;
	public int strokeColor;
	public int strokeWidth;
}
