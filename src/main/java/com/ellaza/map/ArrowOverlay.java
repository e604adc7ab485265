package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.navi.ArrowInfo;

/**
 * 箭头层
 */
public class ArrowOverlay extends Overlay {
	
	private static final String TAG = "[ArrowOverlay]";
	
	/**
	 * 构建箭头层
	 * <p>
	 * @param arrows 箭头信息
	 */
	public ArrowOverlay(ArrowInfo arrows) {
		// getPoints() is passed straight through as a native pointer, with getPointNumber() as its
		// count.
		super(nativeCreate(arrows.getPoints(), arrows.getPointNumber()));
		mCreated = true;
	}
	
	/**
	 * 构建箭头层, 使用屏幕坐标点
	 * <p>
	 * @param points 箭头顶点坐标
	 */
	public ArrowOverlay(Point[] points) {
		super(create(points, false));
		mCreated = true;
	}
	
	/**
	 * 构建箭头层
	 * <p>
	 * @param points 箭头顶点坐标
	 * @param isNds 是否是Nds坐标
	 */
	public ArrowOverlay(Point[] points, boolean isNds) {
		super(create(points, isNds));
		mCreated = true;
	}
	
	/**
	 * Splits the points into parallel x and y arrays, where index i of both is vertex i. An empty
	 * array gives two empty arrays. A null array throws before the native call.
	 */
	private static long create(Point[] points, boolean isNds) {
		int[] x = new int[points.length];
		int[] y = new int[points.length];
		for (int i = 0; i < points.length; i++) {
			x[i] = points[i].x;
			y[i] = points[i].y;
		}
		return nativeCreateWithPoints(x, y, isNds);
	}
	
	private static native long nativeCreate(long ptr, int size);
	
	private static native long nativeCreateWithPoints(int[] x, int[] y, boolean isNds);
	
	private static native float nativeGetWidth(long ptr);
	
	private static native void nativeSetWidth(long ptr, float width);
	
	/**
	 * 获取箭头总宽度
	 * <p>
	 * @return 箭头总宽度
	 */
	public float getWidth() {
		if ( mHandle == 0 ) {
			return 0;
		}
		synchronized (NativeEnv.SyncObject) {
			return nativeGetWidth(mHandle);
		}
	}
	
	/**
	 * 设置箭头总宽度
	 * <p>
	 * @param width 箭头总宽度
	 */
	public void setWidth(float width) {
		if ( mHandle == 0 ) {
			return;
		}
		synchronized (NativeEnv.SyncObject) {
			nativeSetWidth(mHandle, width);
		}
	}
}
