/*
 * Each instance owns one native reverse-geocoding handle, allocated in the constructor and
 * registered in a static ConcurrentHashMap. A handle is released exactly once, either by finalize
 * or by cleanupAllInternalHandles, which PoiQuery.cleanup calls. Each path destroys a handle only
 * if it is the one that removes that handle from the map. An internal callback object adapts
 * native events into the public EventHandler, adding the sender and the stored userData. If
 * allocation returned 0, every method skips native code and returns null or Mode.online.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReverseGeocoder {
	private static final String TAG = "[ReverseGeocoder]";
	
	private long mHandle = 0;
	private Object mUserData = null;
	private EventHandler mEventHandler = null;
	private InternalEventHandler mInternalEventHandler = null;
	
	public interface EventHandler {
		void onReverseGeoRequest(ReverseGeocoder sender, int event, int error, Object userData);
	}
	
	/**
	 * This narrower handler is what native code receives. It carries only the event and error
	 * codes, and the instance's anonymous implementation supplies the rest.
	 */
	private interface InternalEventHandler {
		void onReverseGeoRequest(int event, int error);
	}
	
	private static class SingletonHolder {
		/**
		 * Keys are the live native handles. The values are always 0 and are never read.
		 */
		static ConcurrentHashMap<Long, Integer> mInternalHandleMap = 
				new ConcurrentHashMap<Long, Integer>();
	}
	
	public class Event {
		public static final int none = 0;
		public static final int started = 1;
		public static final int succeeded = 2;
		public static final int failed = 3;
		public static final int canceled = 4;
	}
	
	/**
	 * These codes differ from PoiQuery.Error (netError is 4 here and 5 there), so the two sets
	 * must not be mixed.
	 */
	public class Error {
		public static final int none = 0;
		public static final int noResult = 2;
		public static final int noData = 3;
		public static final int netError = 4;
		public static final int noPermission = 5;
	}
	
	public class Mode {
		public static final int online = 0;
		public static final int offline = 1;
	}
	
	public ReverseGeocoder(EventHandler eventHandler) {
		this(eventHandler, null);
	}
	
	public ReverseGeocoder(EventHandler eventHandler, Object userData) {
		mEventHandler = eventHandler;
		// mEventHandler and mUserData are read each time the callback fires, not captured at
		// construction, so the callback uses their current values.
		mInternalEventHandler = new InternalEventHandler() {
			@Override
			public void onReverseGeoRequest(int event, int error) {
				if (mEventHandler != null) {
					mEventHandler.onReverseGeoRequest(ReverseGeocoder.this, event, error, mUserData);
				}
			}
		};
		mHandle = nativeAlloc(mInternalEventHandler);
		mUserData = userData;
		// A handle of 0 is not registered, so neither cleanup path will ever pass it to
		// nativeDestory.
		if (mHandle != 0) {
			SingletonHolder.mInternalHandleMap.put(mHandle, 0);
		}
	}
	
	/*
	 * this interface is only supposed to called by PoiQuery#cleanup()
	 */
	static void cleanupAllInternalHandles() {
		// Removing entries while iterating is allowed on a ConcurrentHashMap. Its iterator is
		// weakly consistent and throws no ConcurrentModificationException.
		Iterator<Map.Entry<Long, Integer>> iter = SingletonHolder.mInternalHandleMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Long, Integer> entry = iter.next();
			long key = entry.getKey();
			// remove returns non-null only for the caller that actually removed the key. That
			// stops this loop and a concurrent finalize from both destroying the same handle.
			if (SingletonHolder.mInternalHandleMap.remove(key) != null) {
				nativeDestory(key);
			}
		}
		SingletonHolder.mInternalHandleMap.clear();
	}
	
	public void cancel() {
		if (mHandle != 0) {
			nativeCancel(mHandle);
		}
	}
	
	public static String getDefaultHostUrl() {
		return nativeGetDefaultHostUrl();
	}
	
	@Override
	protected void finalize() throws Throwable {
		try {
			if (mHandle != 0) {
				// This is the same remove-then-destroy check as in cleanupAllInternalHandles, so a
				// handle already released there is not destroyed a second time.
				if (SingletonHolder.mInternalHandleMap.remove(mHandle) != null) {
					nativeDestory(mHandle);
				}
				mHandle = 0;
			}
		} finally {
			super.finalize();
		}
		
	}
	
	public String getHostUrl() {
		return mHandle == 0 ? null : nativeGetHostUrl(mHandle);
	}
	
	public int getMode() {
		return mHandle == 0 ? Mode.online : nativeGetMode(mHandle);
	}
	
	public ReverseGeocoderDetail getResult() {
		return mHandle == 0 ? null : nativeGetResult(mHandle);
	}
	
	public void setHostUrl(String hostUrl) {
		if (mHandle != 0) {
			nativeSetHostUrl(mHandle, hostUrl);
		}
	}
	
	public void setMode(int mode) {
		if (mHandle != 0) {
			nativeSetMode(mHandle, mode);
		}
	}
	
	/**
	 * pt is unpacked into x and y with no null branch, so a Point is required. The call does
	 * nothing when the handle is 0.
	 */
	public void start(Point pt) {
		if (mHandle != 0) {
			nativeStart(mHandle, pt.x, pt.y);
		}
	}
	
	private static native long nativeAlloc(InternalEventHandler eventHandler);
	
	private static native void nativeCancel(long handle);
	
	private static native void nativeDestory(long handle);
	
	private static native String nativeGetDefaultHostUrl();
	
	private static native String nativeGetHostUrl(long handle);
	
	private static native int nativeGetMode(long handle);
	
	private static native ReverseGeocoderDetail nativeGetResult(long handle);
	
	private static native void nativeSetHostUrl(long handle, String hostUrl);
	
	private static native void nativeSetMode(long handle, int mode);
	
	private static native void nativeStart(long handle, int x, int y);
}
