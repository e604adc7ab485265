/*
 * Mutable value type for a coordinate pair stored as scaled ints. Two points are equal exactly
 * when both ints match, and the hash is built from the same two ints, so it agrees with equals.
 * Setters change a point in place, so any holder sees the change.
 */
package com.qualatra.sdk.platform.comapi.basestruct;

/**
 * 地理坐标点: 纬度、经度以 1/3600000 度为单位 (度 * 3.6E06)。
 */
public class GeoPoint {

	private int mLatitudeE6;
	private int mLongitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		mLatitudeE6 = latitudeE6;
		mLongitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return mLatitudeE6;
	}

	public void setLatitudeE6(int latitudeE6) {
		mLatitudeE6 = latitudeE6;
	}

	public int getLongitudeE6() {
		return mLongitudeE6;
	}

	public void setLongitudeE6(int longitudeE6) {
		mLongitudeE6 = longitudeE6;
	}

	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) returns false without a separate check.
		return o instanceof GeoPoint && ((GeoPoint) o).mLatitudeE6 == mLatitudeE6
				&& ((GeoPoint) o).mLongitudeE6 == mLongitudeE6;
	}

	@Override
	public int hashCode() {
		// Example: latitude 1 and longitude 2 hash to 31*1+2 = 33. Because a point is mutable,
		// calling a setter on a point used as a hash key can make later lookups miss it.
		return 31 * mLatitudeE6 + mLongitudeE6;
	}

	@Override
	public String toString() {
		return "GeoPoint: Latitude: " + mLatitudeE6 + ", Longitude: " + mLongitudeE6;
	}
}
