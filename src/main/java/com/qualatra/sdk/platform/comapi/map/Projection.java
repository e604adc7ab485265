/*
 * Contract for converting between GeoPoint coordinates and screen pixels, plus a length in metres
 * expressed as pixels at the equator.
 */
package com.qualatra.sdk.platform.comapi.map;

import android.graphics.Point;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/** 地理坐标与屏幕像素的换算。 */
public interface Projection {
	float metersToEquatorPixels(float meters);

	Point toPixels(GeoPoint in, Point out);

	GeoPoint fromPixels(int x, int y);
}
