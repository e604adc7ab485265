/*
 * Plain record of one ground image for the engine; every field is public and is read or written
 * directly, with no checks.
 */
package com.qualatra.sdk.mapapi.map;

import android.graphics.Bitmap;

import com.qualatra.sdk.mapnavictrl.Position;

/** 交给引擎的一张地面图片: 图片、四角/中心位置、尺寸、锚点和方向。 */
public class GroundOverlayItem {
	public Bitmap pMarker;
	public Position leftBottom;
	public Position rightTop;
	public Position posCenter;
	public int MakWidth;
	public int MakHeight;
	public float anchorX;
	public float anchorY;
	/**
	 * A public field with this name; it does not override Object.hashCode().
	 */
	public int hashCode;
	public boolean visiable;
	public float direction;
}
