package com.qualatra.stubs.shadows;

import android.os.Handler;
import android.os.Looper;

import com.qualatra.sdk.mapapi.search.geocode.GeoCoder;
import com.qualatra.sdk.mapapi.search.geocode.ReverseGeoCodeResult;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Locale;

/**
 * Stand-in for the older map engine's reverse geocoding (navinfoMapSDK; the engine and its address
 * data are not here). A request succeeds on the main looper, as the engine calls back after the
 * request returns; its result is the requested point itself, the address being that point's
 * longitude and latitude as text and the administrative names empty (no place names). Registered
 * in robolectric.properties.
 */
@Implements(GeoCoder.class)
public class ShadowGeoCoder {
	@RealObject
	private GeoCoder geoCoder;

	@Implementation
	protected boolean reverseGeoCodeFromJNI(int geoCoderObj, double latitude, double longitude) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		result.status = 0;
		result.location = new GeoPoint((int) Math.round(latitude * 3600000), (int) Math.round(longitude * 3600000));
		result.address = String.format(Locale.US, "%.6f,%.6f", longitude, latitude);
		result.adminregion = new ReverseGeoCodeResult.AdminRegion();
		result.adminregion.provname = "";
		result.adminregion.cityname = "";
		result.adminregion.distname = "";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ReflectionHelpers.callInstanceMethod(geoCoder, "getReverseGeoCodeResultCallback",
						ClassParameter.from(ReverseGeoCodeResult.class, result));
			}
		});
		return true;
	}
}
