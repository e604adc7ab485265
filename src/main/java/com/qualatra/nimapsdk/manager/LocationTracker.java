/*
 * Shows the phone's position as one map marker, keeps it current from location updates and, in
 * mode 2, rotates the map to the compass heading. startTracking can place a first marker from a
 * map point, then calls restartLocation, which registers this object with the GPS and network
 * providers. Every fix goes through showPhone, which replaces the marker through
 * NIMapManager.showPoi, recenters the map when the mode is not 0 and notifies the
 * MapEventListener. The sensor side runs on its own: onSensorChanged acts only while the mode is
 * 2. Both restart methods unregister first, so calling them again leaves no duplicate
 * registrations.
 */
package com.qualatra.nimapsdk.manager;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.qualatra.nimapsdk.bean.GeoPoint;
import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.listener.MapEventListener;
import com.qualatra.nimapsdk.util.MapConfig;
import com.qualatra.nimapsdk.util.MapUtils;

/**
 * 手机位置跟踪：在地图上显示手机位置点(键值CDP_ID，类型2)，位置变化时更新并通知监听。
 * 模式0不跟随，模式1地图中心跟随手机位置，模式2同时按手机朝向旋转地图。
 */
public class LocationTracker implements LocationListener, SensorEventListener {
	/**
	 * Together with unique=true, this fixed ID is the key showPoi uses to remove the previous
	 * phone marker, so only one phone marker is ever on the map.
	 */
	private static final String PHONE_POI_ID = "CDP_ID";

	private final NIMapManager mapManager;
	private final LocationManager locationManager;
	private final SensorManager sensorManager;
	private MapEventListener mapEventListener = null;
	/**
	 * The last position shown. It stays null until a start point or the first fix arrives, and
	 * setMode uses it to recenter at once.
	 */
	private GeoPoint current = null;
	private int mode = 0;

	public LocationTracker(Context context, NIMapManager mapManager) {
		this.mapManager = mapManager;
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setMapEventListener(MapEventListener listener) {
		mapEventListener = listener;
	}

	/** 离开模式2时地图转回正北 */
	public void setMode(int mode) {
		// The old mode is checked before it is overwritten. For example, going from 2 to 1 turns
		// the map back to north and then keeps following the phone.
		if (this.mode == 2 && mode != 2) {
			mapManager.setHeading(0f);
		}
		this.mode = mode;
		// Switching to mode 0 only stops the following; it does not move the map.
		if (mode != 0 && current != null) {
			mapManager.setCenter(current);
		}
	}

	/** 从start(地图坐标)开始显示手机位置并开始定位 */
	public void startTracking(Point start) {
		if (start != null) {
			showPhone(MapUtils.pointToGeoPoint(start));
		}
		restartLocation();
	}

	private void showPhone(GeoPoint point) {
		current = point;
		NIPoiInfo info = new NIPoiInfo(point);
		info.setName(MapConfig.getPhoneLocationName());
		info.setPoiId(PHONE_POI_ID);
		info.setType(2);
		// The level becomes the annotation's z-level, which keeps the phone marker drawn above
		// lower-level POIs.
		info.setLevel(99);
		info.setUnique(true);
		mapManager.showPoi(info);
		// This runs on every fix, so in modes 1 and 2 the map recenters on each update and undoes
		// any panning the user has done.
		if (mode != 0) {
			mapManager.setCenter(point);
		}
		if (mapEventListener != null) {
			mapEventListener.onPoiChanged(info);
		}
	}

	public void restartLocation() {
		stopLocation();
		if (locationManager == null) {
			return;
		}
		// Each provider is tried on its own, so a missing permission or an absent provider on one
		// does not skip the other.
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			try {
				if (locationManager.isProviderEnabled(provider)) {
					// The minimum time is 2000 ms and the minimum distance is 0, so updates come
					// on a time basis only. Using the main looper delivers onLocationChanged on
					// the UI thread, where the map calls are made.
					locationManager.requestLocationUpdates(provider, 2000, 0, this, Looper.getMainLooper());
				}
			} catch (SecurityException | IllegalArgumentException e) {
				// 没有定位权限或设备没有该定位方式
			}
		}
	}

	public void stopLocation() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	public void startSensor() {
		restartSensor();
	}

	@SuppressWarnings("deprecation")
	public void restartSensor() {
		stopSensor();
		if (sensorManager != null) {
			// Uses the deprecated orientation sensor, hence the suppression. Devices without one
			// return null, and then mode 2 never rotates the map.
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			if (sensor != null) {
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
			}
		}
	}

	public void stopSensor() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		showPhone(new GeoPoint(location.getLongitude(), location.getLatitude()));
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[0]是手机朝向(相对正北的角度)
		if (mode == 2) {
			// values[0] is passed through in degrees as the map heading.
			mapManager.setHeading(event.values[0]);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
