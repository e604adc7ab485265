/*
 * The int field hashCode is the key that MapOverlayRemoveItem matches, and it is unrelated to
 * Object.hashCode().
 */
package com.qualatra.sdk.mapoverlay;

import android.graphics.Bitmap;

import com.qualatra.sdk.mapnavictrl.Position;

/** 交给引擎的一个标注: 位置、图片、锚点、方向和可见性。 */
public class MapOverlayItem {
	public int hashCode;
	public Position position;
	public Bitmap pMarker;
	public float anchorX;
	public float anchorY;
	public float direction;
	public int priority;
	public boolean visiable;
}
