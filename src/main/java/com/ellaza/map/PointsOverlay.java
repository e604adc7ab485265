package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;

/**
 * 点标注遮盖物。允许你在一个zoom level的范围内添加一系列点标注。
 */
public class PointsOverlay extends Overlay {

	/**
	 * PointsOverlay的log tag
	 */
	private static final String TAG = "[PointsOverlay]";

	/**
	 * 构造方法 。
	 * 
	 * @param maxCount
	 *            此遮盖物上最大点标注数量。
	 * @param multitagIds
	 *            是否使用多标签。
	 * @param zoomMin
	 *            zoom的最小值。
	 * @param zoomMax
	 *            zoom的最大值。
	 */
	public PointsOverlay(int maxCount, boolean multitagIds, int zoomMin,
			int zoomMax) {
		// The elevation range defaults to -32768 to 32767, the signed 16-bit limits, passed as
		// floats.
		super(nativeCreate(maxCount, multitagIds, zoomMin, zoomMax, -32768.0f,
				(float) 32767.0f));
		// Ownership is set after super, because the Overlay constructor clears it.
		mCreated = true;
	}

	/**
	 * 构造方法。
	 * 
	 * @param maxCount
	 *            此遮盖物上最大点标注数量。
	 * @param multitagIds
	 *            是否使用多标签。
	 * @param zoomMin
	 *            zoom的最小值。
	 * @param zoomMax
	 *            zoom的最大值。
	 * @param elevMin
	 *            最小高度。
	 * @param elevMax
	 *            最大高度。
	 */
	public PointsOverlay(int maxCount, boolean multitagIds, int zoomMin,
			int zoomMax, float elevMin, float elevMax) {
		super(nativeCreate(maxCount, multitagIds, zoomMin, zoomMax, elevMin,
				elevMax));
		mCreated = true;
	}

	/**
	 * 添加点标注。
	 * 
	 * @param point
	 *            要添加的标注的位置坐标。
	 * @param tag
	 *            要添加的标注的标签。
	 * @param info
	 *            要添加的标注信息。
	 */
	public void addPoint(Point point, int tag, String info) {
		// A null point throws only when the handle is valid. info goes to native unchecked.
		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				nativeAddPoint(mHandle, point.x, point.y, tag, info);
			}
		}

	}

	/**
	 * 添加点标注。
	 * 
	 * @param points
	 *            要添加的标注的位置坐标。
	 * @param infos
	 *            要添加的标注信息。
	 * @param tag
	 *            要添加的标注的标签。
	 */
	public void addPoints(Point[] points, String[] infos, int tag) {
		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				// infos must be at least as long as points, or the loop throws
				// ArrayIndexOutOfBoundsException. Points added before the failure stay added.
				// Extra infos are ignored, and all points share one tag.
				int len = points.length;
				// The lock is held for the whole batch, so no other native call can interleave. An
				// empty array adds nothing.
				for (int i = 0; i < len; i++) {
					nativeAddPoint(mHandle, points[i].x, points[i].y, tag, infos[i]);
				}
			}
		}
	}

	/**
	 * 清除此遮盖物上的所有点标注。
	 */
	public void clearPoints() {
		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				nativeClearPoints(mHandle);
			}
		}
	}

	/*=======================================================
	 * Native Methods
	 * ======================================================*/
	private native static void nativeAddPoint(long handler, int x, int y, int tag,
			String text);

	private native static void nativeClearPoints(long handler);

	private native static long nativeCreate(int maxCount, boolean multitagIds,
			int zoomMin, int zoomMax, float elevMin, float elevMax);
	
}
