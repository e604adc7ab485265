/*
 * Static helpers that copy between GeoPoint and Position without rescaling, convert a Position to
 * whole-metre spherical Mercator values and back, and read the screen size from the app context's
 * display metrics on each call.
 */
package com.qualatra.sdk.tools;

import android.util.DisplayMetrics;

import com.qualatra.sdk.api.Const;
import com.qualatra.sdk.mapnavictrl.Mercator;
import com.qualatra.sdk.mapnavictrl.Position;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/**
 * 坐标换算: GeoPoint/Position (度 * 3.6E06) 与球面墨卡托 (米, 地球半径 6378137)。
 */
public class LocationTools {

	private static final double UNIT = 3.6E06;
	private static final double R = 6378137.0;

	public static Position GeoPointToPosition(GeoPoint point) {
		Position pos = new Position();
		pos.lat = point.getLatitudeE6();
		pos.lon = point.getLongitudeE6();
		return pos;
	}

	public static GeoPoint PositionToGeoPoint(Position pos) {
		return new GeoPoint(pos.lat, pos.lon);
	}

	public static Mercator PositionToMercator(Position pos) {
		Mercator m = new Mercator();
		m.ix = (int) Math.round(R * Math.toRadians(pos.lon / UNIT));
		// Latitude 0 gives ln(tan(π/4)) = 0, so the equator maps to iy 0. At ±90 degrees the
		// tangent term has no finite value.
		m.iy = (int) Math.round(R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(pos.lat / UNIT) / 2)));
		return m;
	}

	public static Position MercatorToPosition(Mercator m) {
		Position pos = new Position();
		// ix and iy are whole metres, so a round trip from Position can shift a point by up to
		// half a metre. In longitude that is about 16 units of 1/3,600,000 degree.
		pos.lon = (int) Math.round(Math.toDegrees(m.ix / R) * UNIT);
		pos.lat = (int) Math.round(Math.toDegrees(2 * Math.atan(Math.exp(m.iy / R)) - Math.PI / 2) * UNIT);
		return pos;
	}

	public static int getScreenWidth() {
		return metrics().widthPixels;
	}

	public static int getScreenHeight() {
		return metrics().heightPixels;
	}

	private static DisplayMetrics metrics() {
		return Const.getAppContext().getResources().getDisplayMetrics();
	}
}
