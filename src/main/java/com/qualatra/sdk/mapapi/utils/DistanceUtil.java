/*
 * Computes the great-circle distance between two GeoPoints with the haversine formula. The
 * coordinates are first turned from GeoPoint units into radians.
 */
package com.qualatra.sdk.mapapi.utils;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/**
 * 两点间的球面距离 (米, 地球半径 6378137)。
 */
public class DistanceUtil {

	private static final double R = 6378137.0;
	/**
	 * GeoPoint units per degree, so a latitude value of 3,600,000 is one degree.
	 */
	private static final double UNIT = 3.6E06;

	public static double getDistance(GeoPoint p1, GeoPoint p2) {
		double lat1 = Math.toRadians(p1.getLatitudeE6() / UNIT), lat2 = Math.toRadians(p2.getLatitudeE6() / UNIT);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians((p2.getLongitudeE6() - p1.getLongitudeE6()) / UNIT);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		// Two points on one meridian one degree apart give a = sin²(0.5°) ≈ 7.6e-5 and a distance
		// of about 111,319 m. Math.min keeps the argument of asin at most 1 when rounding pushes
		// it above 1 for nearly opposite points.
		return 2 * R * Math.asin(Math.min(1, Math.sqrt(a)));
	}
}
