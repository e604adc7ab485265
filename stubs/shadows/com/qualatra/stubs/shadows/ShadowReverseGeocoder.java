package com.qualatra.stubs.shadows;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.ellaza.poiquery.ReverseGeocoder;
import com.ellaza.poiquery.ReverseGeocoderDetail;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Constructor;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the current map engine's reverse geocoding (com.ellaza.poiquery; the engine and its
 * address data are not here). A request succeeds on the main looper, as the engine's answer comes
 * back after start() returns; its result is the requested point itself, its address being that
 * point's longitude and latitude as text (no place names). Registered in robolectric.properties.
 */
@Implements(ReverseGeocoder.class)
public class ShadowReverseGeocoder {
	private static final Map<Long, Object> handlers = new ConcurrentHashMap<Long, Object>();
	private static final Map<Long, Point> results = new ConcurrentHashMap<Long, Point>();
	private static final Map<Long, Runnable> pending = new ConcurrentHashMap<Long, Runnable>();
	private static long lastHandle = 0;

	@Implementation
	protected static synchronized long nativeAlloc(
			@ClassName("com.ellaza.poiquery.ReverseGeocoder$InternalEventHandler") Object eventHandler) {
		handlers.put(++lastHandle, eventHandler);
		return lastHandle;
	}

	@Implementation
	protected static void nativeStart(final long handle, final int x, final int y) {
		nativeCancel(handle);
		Runnable answer = new Runnable() {
			@Override
			public void run() {
				if (!pending.remove(handle, this)) {
					return; // cancelled
				}
				results.put(handle, new Point(x, y));
				ReflectionHelpers.callInstanceMethod(handlers.get(handle), "onReverseGeoRequest",
						ClassParameter.from(int.class, ReverseGeocoder.Event.succeeded),
						ClassParameter.from(int.class, ReverseGeocoder.Error.none));
			}
		};
		pending.put(handle, answer);
		new Handler(Looper.getMainLooper()).post(answer);
	}

	@Implementation
	protected static void nativeCancel(long handle) {
		pending.remove(handle);
	}

	@Implementation
	protected static void nativeDestory(long handle) {
		nativeCancel(handle);
		handlers.remove(handle);
		results.remove(handle);
	}

	@Implementation
	protected static ReverseGeocoderDetail nativeGetResult(long handle) throws Exception {
		Point p = results.get(handle);
		if (p == null) {
			return null;
		}
		String text = String.format(Locale.US, "%.5f,%.5f", p.x / 100000.0, p.y / 100000.0);
		for (Constructor<?> c : ReverseGeocoderDetail.class.getDeclaredConstructors()) {
			if (c.getParameterCount() == 19) { // the engine's own constructor
				c.setAccessible(true);
				return (ReverseGeocoderDetail) c.newInstance(p.x, p.y, 0, 0, p.x, p.y, 0, null, null, null, null, null,
						null, null, null, text, null, null, null);
			}
		}
		return null;
	}

	@Resetter
	public static void reset() {
		handlers.clear();
		results.clear();
		pending.clear();
	}
}
