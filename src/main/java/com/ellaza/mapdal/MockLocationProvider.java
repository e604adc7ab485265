/*
 * Registers a test location provider and holds the static state that MockLocationPlayer reads: the
 * record reader, the LocationManager, the playback thread, the wait lock and the speed divisor.
 * getLocation turns one record into a Location. init must succeed before cleanup does anything,
 * and cleanup waits for the player before closing the reader.
 */
package com.ellaza.mapdal;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * 模拟位置提供者
 */
public class MockLocationProvider {
	private static final String TAG = "[MockLocationProvider]";

	public final static String PROVIDER = "mapbargps";

	static BufferedReader mFileReader = null;
	static LocationManager mLocationManager = null;
	static volatile Thread mThread = null;
	static volatile Object synObject = new Object();
	static int mPlaySpeed = 1;

	private static boolean mStarted = false;

	// 模拟位置提供者是否初始化
	private static volatile boolean mInited = false;

	public static void load(String path) {
	}

	public static int getSpeed() {
		return mPlaySpeed;
	}

	public static void setSpeed(int speed) {
	}

	/**
	 * Expects exactly 11 fields and returns null otherwise. Longitude is at index 1 and latitude
	 * at 2. The flags at 3, 5, 7 and 9 decide whether altitude, speed, bearing and accuracy at 4,
	 * 6, 8 and 10 are applied. A flag counts only when it reads "true", ignoring case.
	 */
	static Location getLocation(String[] params) {
		Location location = null;
		if (params.length != 11)
			return location;
		location = new Location(MockLocationProvider.PROVIDER);

		boolean altitudeSet = Boolean.parseBoolean(params[3]);
		boolean speedSet = Boolean.parseBoolean(params[5]);
		boolean bearingSet = Boolean.parseBoolean(params[7]);
		boolean accuracySet = Boolean.parseBoolean(params[9]);
		// The time comes from the current clock rather than field 0, which the player uses only
		// for pacing.
		location.setTime(System.currentTimeMillis());
		location.setLongitude(Double.parseDouble(params[1]));
		location.setLatitude(Double.parseDouble(params[2]));
		if (altitudeSet) {
			location.setAltitude(Double.parseDouble(params[4]));
		}
		if (speedSet) {
			location.setSpeed(Float.parseFloat(params[6]));
		}
		if (bearingSet) {
			location.setBearing(Float.parseFloat(params[8]));
		}
		if (accuracySet) {
			location.setAccuracy(Float.parseFloat(params[10]));
		}

		return location;
	}

	/**
	 * 开始模拟位置提供者（当前不可用）
	 * 
	 * @return 始终为 false
	 */
	public static boolean start() {
		return false;
	}

	/**
	 * 停止模拟位置提供者（当前为空操作）
	 */
	public static void stop() {
	}

	protected static void init(Context context) throws InitializationException {
		final String mockLocation = Settings.Secure.getString(
				context.getContentResolver(), "mock_location");
		// A missing or "0" mock-location setting fails here, before any provider is touched.
		if (mockLocation == null || mockLocation.equals("0")) {
			mInited = false;
			throw new InitializationException("Setting of Mock Location is off");
		}
		mLocationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// An existing provider of this name is removed first, so calling init again registers it
		// afresh.
		if (mLocationManager.getProvider(PROVIDER) != null) {
			mLocationManager.removeTestProvider(PROVIDER);
		}

		mLocationManager.addTestProvider(PROVIDER, false, false, false, false,
				true, true, true, Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
		mLocationManager.setTestProviderStatus(PROVIDER,
				LocationProvider.AVAILABLE, null, System.currentTimeMillis());
		mLocationManager.setTestProviderEnabled(PROVIDER, true);

		mInited = true;
	}

	protected static void cleanup() {
		if (!mInited) {
			return;
		}
		if (mThread != null) {
			try {
				// join blocks until the player's run returns. If the join is interrupted, mThread
				// stays set, and the reader is still closed below.
				mThread.join();
				mThread = null;
			} catch (InterruptedException e) {
			}
		}
		if (mFileReader != null) {
			try {
				mFileReader.close();
			} catch (IOException e) {
			}
			mFileReader = null;
		}
		mInited = false;
	}
}
