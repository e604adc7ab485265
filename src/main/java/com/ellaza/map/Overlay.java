/*
 * Base for all native overlays: it stores the native handle, owns its cleanup, and exposes color,
 * layer, index, bounding box, hit testing and selection. Subclasses create the native object
 * inside their super call and then set mCreated. The finalizer destroys the native object only in
 * that case and zeroes the handle either way. Layer and StrokeStyle hold the int codes passed to
 * setLayer and to the border style setters.
 */
package com.ellaza.map;

import android.graphics.Point;
import android.graphics.Rect;

import com.ellaza.mapdal.Logger;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.mapdal.NdsRect;

/**
 * 遮盖物基类。Overlay类作为多种遮盖物的基类，可以方便用户在地图上增加绘制内容。
 */
public abstract class Overlay extends Mark {

	/**
	 * 遮盖物接口log类标志。
	 */
	private static final String TAG = "[Overlay]";

	/** 遮盖物的Layer层次定义 */
	public class Layer {
		/** 在底图之上 */
		public static final int aboveBase = 0;
		/** POI点之上 */
		public static final int abovePoi = 2;
		/** 建筑物之上 */
		public static final int aboveBuilding = 3;
		/** 标注之上 */
		public static final int aboveAnnotation = 4;
	}

	/** 笔的样式的定义 */
	public class StrokeStyle {
		/** 实心 */
		public static final int solid = 0;
		/** 实心，平头端点 */
		public static final int solidWithButt = 1;
		/** 10划一笔虚线 */
		public static final int l10 = 2;
		/** 31划一笔虚线 */
		public static final int l31 = 7;
		/** 63划一笔虚线 */
		public static final int l63 = 3;
		/** 铁路虚线 */
		public static final int railway = 4;
		/** 隧道虚线 */
		public static final int tunnel = 5;
		/** "路线"虚线。 */
		public static final int route = 6;
		/** 未知样式 */
		public static final int unknown = 8;
	}

	/**
	 * Package-private, so only classes in this package supply handles. mCreated starts false, and
	 * ownership is left to the subclass constructor that created the handle.
	 */
	Overlay(long handle) {
		mHandle = handle;
		mCreated = false;
	}

	/**
	 * 获取覆盖物的外接矩形。
	 * 
	 * @return 屏幕坐标矩形
	 */
	public Rect getBoundingBox() {
		Rect rect = null;
		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				// A single native getter serves both coordinate kinds through a flag: false must
				// yield a Rect and true an NdsRect, or the cast fails.
				rect = (Rect) nativeGetBoundingBox(mHandle, false);
			}
		} 

		return rect;
	}

	/**
	 * 获取覆盖物的外接Nds矩形。
	 * 
	 * @return Nds坐标矩形
	 */
	public NdsRect getBoundingBoxNds() {
		NdsRect rect = null;
		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				rect = (NdsRect) nativeGetBoundingBox(mHandle, true);
			}
		} 

		return rect;
	}

	/**
	 * 获取覆盖物颜色。
	 * 
	 * @return ARGB值
	 */
	public int getColor() {
		int rc = 0;

		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				rc = nativeGetColor(mHandle);
			}
		}

		return rc;
	}

	/**
	 * 获取覆盖物在地图图层的索引。
	 * 
	 * @return 地图索引值
	 */
	public int getIndex() {
		int rc = 0;
		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				rc = nativeGetIndex(mHandle);
			}
		}

		return rc;
	}

	/**
	 * 获取Overlay的显示层级。
	 * 
	 * @return 显示层级的值
	 */
	public int getLayer() {
		int rc = 0;

		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				rc = nativeGetLayer(mHandle);
			}
		}

		return rc;
	}

	/**
	 * Exposes the raw handle to other classes in the package without taking the lock or checking
	 * for zero.
	 */
	long getOverlay() {
		return mHandle;
	}

	/**
	 * 测试点击Overlay的返回值，并获得最短距离的那一点。
	 * 
	 * @param inPoint
	 *            要测试的点
	 * @param outPoint
	 *            如果点击点在区域外，返回最接近的那一点
	 * @return 测试结果
	 */
	public int hitTest(Point inPoint, Point outPoint) {
		int rc = 0;

		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				// The native side fills outPoint. When the handle is zero, outPoint is left
				// untouched and the result is 0.
				rc = nativeHitTest(mHandle, inPoint.x, inPoint.y, outPoint,
						false);
			}
		}

		return rc;
	}

	/**
	 * 测试点击Overlay的返回值，并获得最短距离的那一点（NDS坐标）。
	 * 
	 * @param inPointNds
	 *            要测试的点
	 * @param outPointNds
	 *            如果点击点在区域外，返回最接近的那一点
	 * @return 测试结果
	 */
	public int hitTestNds(Point inPointNds, NdsPoint outPointNds) {
		int rc = 0;

		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				// The input is a plain Point read as NDS coordinates, while the output must be an
				// NdsPoint because the flag is true.
				rc = nativeHitTest(mHandle, inPointNds.x, inPointNds.y,
						outPointNds, true);
			}
		}

		return rc;
	}

	/**
	 * 设置覆盖物的颜色。
	 * 
	 * @param color
	 *            ARGB值
	 */
	public void setColor(int color) {
		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				nativeSetColor(mHandle, color);
			}
		} else {
			// Unlike the other setters, this one logs a zero handle.
			Logger.e(TAG, "[setColor] -> Native Object is null!");
		}
	}

	/**
	 * 设置Overlay的显示层级。
	 * 
	 * @param layer
	 *            显示层级的值
	 * @see Overlay.Layer 遮盖物的Layer层次定义
	 */
	public void setLayer(int layer) {
		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				nativeSetLayer(mHandle, layer);
			}
		}
	}

	/**
	 * 设置当前Overlay是否为选中状态。
	 * 
	 * @param selected
	 *            true -> 选中，false -> 未选中
	 */
	public void setSelected(boolean selected) {
		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				nativeSetSelected(mHandle, selected);
			}
		}
	}

	/*=======================================================
	 * Native Methods
	 * ======================================================*/
	private native static void nativeDestroy(long handler);

	private native static Object nativeGetBoundingBox(long handler,
			boolean isNds);

	private native static int nativeGetColor(long handler);

	private native static int nativeGetIndex(long handler);

	private native static int nativeGetLayer(long handler);

	private native static int nativeHitTest(long handler, int x, int y,
			Object outPoint, boolean isNds);

	private native static void nativeSetColor(long handler, int color);

	private native static void nativeSetLayer(long handler, int layer);

	private native static void nativeSetSelected(long handler, boolean sel);
	
	@Override
	protected void finalize() throws Throwable {

		try {
			// The lock is taken before the handle check, so no other native call can use the
			// handle while it is being destroyed.
			synchronized (NativeEnv.SyncObject) {
				if (0 != mHandle) {
					if (mCreated) {
						Overlay.nativeDestroy(mHandle);
						// Clearing both fields makes a second finalize call a no-op instead of
						// destroying the same native object twice.
						mCreated = false;
					}
					mHandle = 0;
				}
			}
		} finally {
			// Runs even if the native destroy throws.
			super.finalize();
		}
	}
}
