/*
 * A process-wide singleton forwards platform location and satellite updates to the engine and
 * remembers its option switches. init stores the LocationManager and starts the engine side, and
 * cleanup drops the manager and stops it. Location and satellite updates are passed on only while
 * GPS is enabled, a flag kept in Java alone. The speed-zero and accuracy options are both stored
 * here and sent to the engine. Platform GpsSatellite lists are first copied into
 * MapbarGpsSatellite objects and then follow the same path as lists built by callers.
 */
package com.ellaza.mapdal;

import android.location.GpsSatellite;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;

/**
 * GPS信号跟踪：保存开关和策略设置，把定位和卫星状态交给引擎。
 */
public final class GpsTracker {
	private static final GpsTracker sInstance = new GpsTracker();
	private LocationManager mLocationManager = null;
	private boolean mUseNaviCoreGps = false;
	private boolean mGpsEnabled = true;
	private boolean mSpeedZeroPolicy = false;
	private boolean mExperienceAccuracy = false;

	private GpsTracker() {
	}

	public static GpsTracker getInstance() {
		return sInstance;
	}

	public void init(LocationManager locationManager, boolean useNaviCoreGps, boolean debugMode) {
		mLocationManager = locationManager;
		mUseNaviCoreGps = useNaviCoreGps;
		nativeInit(useNaviCoreGps, debugMode);
	}

	public void cleanup() {
		mLocationManager = null;
		nativeCleanup();
	}

	public void enableGps(boolean enable) {
		// Changes only the Java flag; the engine is not told.
		mGpsEnabled = enable;
	}

	public boolean isGpsEnabled() {
		return mGpsEnabled;
	}

	public void enableSpeedZeroPolicy(boolean enable) {
		mSpeedZeroPolicy = enable;
		nativeSetOption(1, enable);
	}

	public boolean isSpeedZeroPolicyEnabled() {
		return mSpeedZeroPolicy;
	}

	public void useExperienceAccuracy(boolean use) {
		mExperienceAccuracy = use;
		nativeSetOption(2, use);
	}

	public boolean isUsingExperienceAccuracy() {
		return mExperienceAccuracy;
	}

	public void setSignalLostDelay(int delay) {
		nativeSetSignalLostDelay(delay);
	}

	/** GPS关闭时丢弃定位 */
	public void onLocationChanged(Location location) {
		// A null location is ignored as well; the location's time is passed through in
		// milliseconds.
		if (mGpsEnabled && location != null) {
			nativeOnLocation(location.getLongitude(), location.getLatitude(), location.getSpeed(),
					location.getBearing(), location.getAltitude(), location.getAccuracy(), location.getTime());
		}
	}

	public void onSatelliteStatusChanged(Iterable<GpsSatellite> satellites) {
		ArrayList<MapbarGpsSatellite> list = new ArrayList<MapbarGpsSatellite>();
		// Copies each satellite's fields so the engine receives plain objects.
		for (GpsSatellite s : satellites) {
			MapbarGpsSatellite m = new MapbarGpsSatellite();
			m.prn = s.getPrn();
			m.snr = s.getSnr();
			m.azimuth = s.getAzimuth();
			m.elevation = s.getElevation();
			m.usedInFix = s.usedInFix();
			list.add(m);
		}
		onSatelliteStatusChanged(list);
	}

	public void onSatelliteStatusChanged(ArrayList<MapbarGpsSatellite> satellites) {
		// The list is copied into an array, so later changes to the list do not reach the engine.
		if (mGpsEnabled) {
			nativeOnSatellites(satellites.toArray(new MapbarGpsSatellite[0]));
		}
	}

	private static native void nativeInit(boolean useNaviCoreGps, boolean debugMode);
	private static native void nativeCleanup();
	private static native void nativeSetOption(int option, boolean value);
	private static native void nativeSetSignalLostDelay(int delay);
	private static native void nativeOnLocation(double lon, double lat, float speed, float bearing, double altitude,
			float accuracy, long time);
	private static native void nativeOnSatellites(MapbarGpsSatellite[] satellites);
}
