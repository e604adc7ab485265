/*
 * Wraps an engine route-plan object created in the constructor; the start, end and waypoints are
 * each sent straight to it with the POI's position and name.
 */
package com.ellaza.navi;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.PoiFavorite;

/**
 * 路线规划条件：起点、终点和途经点，保存在引擎中的规划对象里。
 */
public class RoutePlan {
	private final long mHandle;

	public RoutePlan() {
		synchronized (NativeEnv.SyncObject) {
			mHandle = nativeCreate();
		}
	}

	public long getRoutePlan() {
		return mHandle;
	}

	public void setStartPoint(PoiFavorite poi) {
		// Kinds 0, 1 and 2 mark start, end and waypoint; poi.pos must be non-null.
		nativeSetPoint(mHandle, 0, poi.pos.x, poi.pos.y, poi.name);
	}

	public boolean setEndPoint(PoiFavorite poi) {
		nativeSetPoint(mHandle, 1, poi.pos.x, poi.pos.y, poi.name);
		return true;
	}

	public void addWayPoint(PoiFavorite poi) {
		nativeSetPoint(mHandle, 2, poi.pos.x, poi.pos.y, poi.name);
	}

	private static native long nativeCreate();
	private static native void nativeSetPoint(long handle, int kind, int x, int y, String name);
}
