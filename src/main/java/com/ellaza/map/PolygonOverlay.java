/*
 * Builds a native polygon from screen or NDS points and exposes its fill style, border color,
 * border style and border width. Each constructor flattens the points into parallel x and y arrays
 * for one native create call. It then puts the polygon on the base layer before marking it owned.
 * Later getters and setters follow the shared pattern of a handle check inside the
 * NativeEnv.SyncObject lock.
 */
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;

/**
 * 多边形遮盖物。可以用多边形轮廓勾勒出来一个区域，这个区域可以填充一种颜色。
 */
public class PolygonOverlay extends Overlay {

	/**
	 * PolygonOverlay的log tag。
	 */
	private static final String TAG = "[PolygonOverlay]";

	/**
	 * 多边形勾勒区域的样式定义。
	 */
	public class Style {
		/** 仅仅填充区域，不画边界。 */
		public static final int areaOnly = 1;
		/** 仅仅画边界，不填充区域。 */
		public static final int borderOnly = 2;
		/** 既画边界，又填充区域。 */
		public static final int both = 3;
	};

	/**
	 * Wraps an existing handle; mCreated stays false and no layer is set.
	 */
	private PolygonOverlay(long handler) {
		super(handler);
	}

	/**
	 * 使用点数组来构造一个多边形遮盖物。
	 * 
	 * @param points
	 *            多边形的点数组
	 */
	public PolygonOverlay(Point[] points) {
		super(create(points));
		// Runs after the native object exists. If creation returned 0, setLayer's own handle check
		// skips the call.
		this.setLayer(Layer.aboveBase);
		mCreated = true;
	}

	/**
	 * 使用Nds点数组来构造一个多边形遮盖物。
	 * 
	 * @param pointsNds
	 *            多边形的点数组
	 */
	public PolygonOverlay(NdsPoint[] pointsNds) {
		super(create(pointsNds));
		this.setLayer(Layer.aboveBase);
		mCreated = true;
	}

	/**
	 * 获取多边形边界线的颜色。
	 * 
	 * @return 边界线的颜色。
	 * @see #setBorderColor(int)
	 */
	public int getBorderColor() {
		// 0 is returned for an invalid polygon, which is the same value as fully transparent black
		// in ARGB.
		int color = 0;

		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				color = nativeGetBorderColor(mHandle);
			}
		}

		return color;
	}

	/**
	 * 获取多边形边界线的绘制样式。
	 * 
	 * @return 边界线的绘制样式。
	 * @see #setBorderStyle(int)
	 */
	public int getBorderStyle() {
		int style = 0;

		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				style = nativeGetBorderStyle(mHandle);
			}
		}

		return style;
	}

	/**
	 * 获取多边形边界线的宽度。
	 * 
	 * @return 边界线的宽度。
	 * @see #setBorderWidth(float)
	 */
	public float getBorderWidth() {
		float width = 0;

		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				width = nativeGetBorderWidth(mHandle);
			}
		}

		return width;
	}

	/**
	 * 获取由多边形勾勒的区域的样式。
	 * 
	 * @return 区域的样式。
	 * @see #setStyle(int)
	 */
	public int getStyle() {
		int style = 0;

		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				style = nativeGetStyle(mHandle);
			}
		}

		return style;
	}

	/**
	 * 设置该区域的边界线颜色。
	 * 
	 * @param borderColor
	 *            ARGB格式的颜色值
	 * @see #getBorderColor()
	 * @see #setColor(int)
	 */
	public void setBorderColor(int borderColor) {
		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				nativeSetBorderColor(mHandle, borderColor);
			}
		}
	}

	/**
	 * 设置该区域的边界线显示样式。
	 * 
	 * @param borderStyle
	 *            边界线的显示样式
	 * @see Overlay.StrokeStyle
	 */
	public void setBorderStyle(int borderStyle) {
		// Takes a code from Overlay.StrokeStyle, as the docs above say; the value is passed
		// through unchecked.
		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				nativeSetBorderStyle(mHandle, borderStyle);
			}

		}
	}

	/**
	 * 设置该区域的边界线宽度。
	 * 
	 * @param width
	 *            边界线宽度
	 */
	public void setBorderWidth(float width) {
		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				nativeSetBorderWidth(mHandle, width);
			}
		}
	}

	/**
	 * 设置该区域的样式。
	 * 
	 * @param style
	 *            区域样式
	 * @see PolygonOverlay.Style
	 */
	public void setStyle(int style) {
		// Expects one of the Style codes 1 to 3; the value is not checked here.
		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				nativeSetStyle(mHandle, style);
			}
		}
	}
	
	/*=======================================================
	 * Native Methods
	 * ======================================================*/
	private static long create(Point[] points) {

		// Splits the points into two arrays of equal length: for (10,20) and (30,40), x becomes
		// [10,30] and y becomes [20,40]. An empty array yields two empty arrays, and a null
		// element throws NullPointerException.
		int count = points.length;
		int[] x = new int[count];
		int[] y = new int[count];

		for (int i = 0; i < count; i++) {
			x[i] = points[i].x;
			y[i] = points[i].y;
		}

		// false tells the native side that the values are screen coordinates.
		return PolygonOverlay.nativeCreate(x, y, false);
	}

	private static long create(NdsPoint[] pointsNds) {

		int count = pointsNds.length;
		int[] x = new int[count];
		int[] y = new int[count];

		for (int i = 0; i < count; i++) {
			x[i] = pointsNds[i].x;
			y[i] = pointsNds[i].y;
		}

		// Same split as the screen version, with true selecting NDS coordinates.
		return PolygonOverlay.nativeCreate(x, y, true);
	}

	private native static int nativeGetBorderColor(long handler);

	private native static int nativeGetBorderStyle(long handler);

	private native static float nativeGetBorderWidth(long handler);

	private native static int nativeGetStyle(long handler);

	private native static void nativeSetBorderColor(long handler, int color);

	private native static void nativeSetBorderStyle(long handler, int style);

	private native static void nativeSetBorderWidth(long handler, float width);

	private native static void nativeSetStyle(long handler, int style);

	private native static long nativeCreate(int[] p, int[] q, boolean useNds);
	
}
