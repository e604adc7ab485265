/*
 * Passes the orientation sensor's first value, its angle about the vertical axis, to one
 * registered listener. The SensorManager and sensor are looked up through Const's app context on
 * each call, so the context must be set first. Registering stores the listener even on devices
 * without the sensor, in which case no angles ever arrive.
 */
package com.qualatra.sdk.api;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 手机朝向: 由方向传感器取得绕竖轴的角度 (度, 0 为正北) 交给监听者。
 */
public class SensorHelper implements SensorEventListener {

	public interface GyroscopeListener {
		void onRotationAngleChanged(float angle);
	}

	private GyroscopeListener mListener = null;

	private static SensorManager manager() {
		return (SensorManager) Const.getAppContext().getSystemService(Context.SENSOR_SERVICE);
	}

	@SuppressWarnings("deprecation")
	private static Sensor sensor() {
		SensorManager m = manager();
		// Returns null when there is no SensorManager or the device lacks the deprecated
		// orientation sensor.
		return m == null ? null : m.getDefaultSensor(Sensor.TYPE_ORIENTATION);
	}

	public static boolean isSupportOrientationSensor() {
		return sensor() != null;
	}

	public void registerGyroscopeListener(GyroscopeListener listener) {
		mListener = listener;
		Sensor s = sensor();
		if (s != null) {
			// The UI delay rate keeps updates frequent enough for rotating the display.
			manager().registerListener(this, s, SensorManager.SENSOR_DELAY_UI);
		}
	}

	public void unregisterListener() {
		mListener = null;
		// The listener is cleared first, so an event that arrives during unregistration is
		// dropped.
		manager().unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (mListener != null) {
			// values[0] is the azimuth in degrees.
			mListener.onRotationAngleChanged(event.values[0]);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
