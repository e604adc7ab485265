package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;

/**
 * 彩虹线（分段显示不同颜色）
 */
public class ColorfulPolylineOverlay extends PolylineOverlay {
	
	private static final String TAG = "[ColorfulPolylineOverlay]";
	
	/**
	 * Unpacks screen points into parallel x and y arrays. segColorIndices, pallette and mergeMode
	 * are passed unchanged from the param, which must be non-null or this throws before the native
	 * call.
	 */
	private static long create(Point[] points, ColorSpecifyParam colorSpecifyParam, boolean bRetina) {
		int[] x = new int[points.length];
		int[] y = new int[points.length];
		for (int i = 0, l = points.length; i < l; i++) {
			x[i] = points[i].x;
			y[i] = points[i].y;
		}
		return nativeCreate(x, y, colorSpecifyParam.segColorIndices, colorSpecifyParam.pallette,
				colorSpecifyParam.mergeMode, bRetina, false);
	}
	
	/**
	 * Same as the screen variant except the last flag, isNds true.
	 */
	private static long create(NdsPoint[] points, ColorSpecifyParam colorSpecifyParam,
			boolean bRetina) {
		int[] x = new int[points.length];
		int[] y = new int[points.length];
		for (int i = 0, l = points.length; i < l; i++) {
			x[i] = points[i].x;
			y[i] = points[i].y;
		}
		return nativeCreate(x, y, colorSpecifyParam.segColorIndices, colorSpecifyParam.pallette,
				colorSpecifyParam.mergeMode, bRetina, true);
	}
	
	private static native long nativeCreate(int[] x, int[] y, byte[] segColorIndices,
			int[] pallette, int mergeMode, boolean isRetina, boolean isNds);
	
	private static native int[] nativeGetPallette(long ptr);
	
	private static native void nativeSetPallette(long ptr, int[] pallette);
	
	/**
	 * 构建彩虹线
	 * <p>
	 * @param points
	 *            顶点列表屏幕坐标
	 * @param ColorSpecifyParam
	 *            彩色线渲染参数
	 * @param bRetina
	 *            是否Retina屏
	 * @see ColorSpecifyParam
	 */
	public ColorfulPolylineOverlay(Point[] points, ColorSpecifyParam ColorSpecifyParam,
			boolean bRetina) {
		super(create(points, ColorSpecifyParam, bRetina));
		mCreated = true;
	}
	
	/**
	 * 构建彩虹线
	 * <p>
	 * @param points
	 *            顶点列表Nds坐标
	 * @param ColorSpecifyParam
	 *            彩色线渲染参数
	 * @param bRetina
	 *            是否Retina屏
	 * @see ColorSpecifyParam
	 */
	public ColorfulPolylineOverlay(NdsPoint[] points, ColorSpecifyParam ColorSpecifyParam,
			boolean bRetina) {
		super(create(points, ColorSpecifyParam, bRetina));
		mCreated = true;
	}
	
	/**
	 * Returns null after release.
	 */
	public int[] getPallette() {
		if ( mHandle == 0 ) {
			return null;
		}
		synchronized (NativeEnv.SyncObject) {
			return nativeGetPallette(mHandle);
		}
	}
	
	/**
	 * The array is handed straight to native with no Java-side copy. After release the call does
	 * nothing.
	 */
	public void setPallette(int[] pallette) {
		if ( mHandle == 0 ) {
			return;
		}
		synchronized (NativeEnv.SyncObject) {
			nativeSetPallette(mHandle, pallette);
		}
	}
}
