package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent location SDK (no device positioning here). The position comes from
 * setLocation (a test) or the system property "tencent.location" = "lat,lon[,name]" (a run);
 * each registered listener gets it on the main looper when it registers and whenever it is set.
 * With no position set, listeners get nothing.
 */
public class TencentLocationManager {

	private static TencentLocationManager sInstance;
	private static TencentLocation sLocation = fromProperty(System.getProperty("tencent.location"));

	private final List<TencentLocationListener> listeners = new ArrayList<TencentLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int coordinateType;

	public static synchronized TencentLocationManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new TencentLocationManager();
		}
		return sInstance;
	}

	/** Sets (null clears) the current position and reports it to the registered listeners. */
	public static synchronized void setLocation(TencentLocation location) {
		sLocation = location;
		if (sInstance != null && location != null) {
			for (TencentLocationListener l : new ArrayList<TencentLocationListener>(sInstance.listeners)) {
				sInstance.deliver(l, location);
			}
		}
	}

	public void setCoordinateType(int coordinateType) {
		this.coordinateType = coordinateType;
	}

	/** Registers the listener; returns 0 (success). */
	public synchronized int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		if (sLocation != null) {
			deliver(listener, sLocation);
		}
		return 0;
	}

	public synchronized void removeUpdates(TencentLocationListener listener) {
		listeners.remove(listener);
	}

	private void deliver(final TencentLocationListener listener, final TencentLocation location) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listeners.contains(listener)) {
					listener.onLocationChanged(location, 0, "OK");
				}
			}
		});
	}

	private static TencentLocation fromProperty(String value) {
		if (value == null || value.isEmpty()) {
			return null;
		}
		String[] parts = value.split(",");
		return new TencentLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
				parts.length > 2 ? parts[2].trim() : "", "");
	}
}
