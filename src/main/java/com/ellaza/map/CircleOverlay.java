package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NaviCoreUtil;
import com.ellaza.mapdal.NdsPoint;

/**
 * 圆形层
 */
public class CircleOverlay extends Overlay {
	
	private static final String TAG = "[CircleOverlay]";
	/**
	 * 形状样式
	 */
	public class Style {
		/**
		 * 只有面
		 */
		public static final int areaOnly = 1;
		/**
		 * 只有边框
		 */
		public static final int borderOnly = 2;
		/**
		 * 面+边框
		 */
		public static final int both = Style.areaOnly | Style.borderOnly;
	}
	
	/**
	 * Java-side copy of the style, never read back from native. It holds Style bit flags: areaOnly
	 * 1, borderOnly 2, both 1|2 = 3.
	 */
	private int mStyle;
	
	/**
	 * 构建圆形层
	 * <p>
	 * @param center 中心位置
	 * @param radius 圆半径, 单位：米
	 */
	public CircleOverlay(Point center, float radius) {
		super(nativeCreate(center.x, center.y, radius, false));
		// Both public constructors put the circle on layer 0 and start with Style.both.
		setLayer(0);
		mCreated = true;
		mStyle = Style.both;
	}
	
	/**
	 * 构建圆形层
	 * <p>
	 * @param center 中心位置
	 * @param radius 圆半径, 单位：米, 内部换算为NDS长度
	 */
	public CircleOverlay(NdsPoint center, float radius) {
		// The radius is given in meters and converted to NDS length before creation. The screen
		// constructor instead passes meters unchanged with isNds false.
		super(nativeCreate(center.x, center.y, NaviCoreUtil.len2NdsLen(radius), true));
		setLayer(0);
		mCreated = true;
		mStyle = Style.both;
	}
	
	/**
	 * Leaves mStyle at 0, which matches none of the Style constants.
	 */
	private CircleOverlay(long ptr) {
		super(ptr);
	}
	
	private static native long nativeCreate(int x, int y, float radius, boolean isNds);
	
	private static native int nativeGetBorderColor(long ptr);
	
	private static native int nativeGetBorderStyle(long ptr);
	
	private static native float nativeGetBorderWidth(long ptr);
	
	private static native Object nativeGetCenter(long ptr, boolean isNds);
	
	private static native float nativeGetRadius(long ptr, boolean isNds);
	
	private static native void nativeSetBorderColor(long ptr, int borderColor);
	
	private static native void nativeSetBorderStyle(long ptr, int borderStyle);
	
	private static native void nativeSetBorderWidth(long ptr, float borderWidth);
	
	private static native void nativeSetCenter(long ptr, int x, int y, boolean isNds);
	
	private static native void nativeSetRadius(long ptr, float radius, boolean isNds);
	
	private static native void nativeSetStyle(long ptr, int style);
	
	/**
	 * 获取边框颜色
	 * <p>
	 * @return 边框颜色, 格式为<code>0xAARRGGBB</code>
	 */
	public int getBorderColor() {
		if ( mHandle == 0 ) {
			return 0;
		}
		synchronized (NativeEnv.SyncObject) {
			return nativeGetBorderColor(mHandle);
		}
	}
	
	/**
	 * 获取边框类型
	 * <p>
	 * @return 边框类型
	 */
	public int getBorderStyle() {
		if ( mHandle == 0 ) {
			// After release this returns 8, not 0 like the other getters.
			return 8;
		}
		synchronized (NativeEnv.SyncObject) {
			return nativeGetBorderStyle(mHandle);
		}
	}
	
	/**
	 * 获取边框宽度
	 * <p>
	 * @return 边框宽度
	 */
	public float getBorderWidth() {
		if ( mHandle == 0 ) {
			return 0;
		}
		synchronized (NativeEnv.SyncObject) {
			return nativeGetBorderWidth(mHandle);
		}
	}
	
	/**
	 * 获取中心点位置
	 * <p>
	 * @return 中心点位置
	 */
	public Point getCenter() {
		// Returns null after release. The cast relies on native returning a Point when isNds is
		// false.
		if ( mHandle == 0 ) {
			return null;
		}
		synchronized (NativeEnv.SyncObject) {
			return (Point) nativeGetCenter(mHandle, false);
		}
	}
	
	/**
	 * 获取中心点Nds坐标位置
	 * <p>
	 * @return 中心点NDS坐标位置
	 */
	public NdsPoint getCenterNds() {
		if ( mHandle == 0 ) {
			return null;
		}
		synchronized (NativeEnv.SyncObject) {
			return (NdsPoint) nativeGetCenter(mHandle, true);
		}
	}
	
	/**
	 * 获取圆形半径
	 * <p>
	 * @return 半径，米为单位
	 */
	public float getRadius() {
		if ( mHandle == 0 ) {
			return 0;
		}
		synchronized (NativeEnv.SyncObject) {
			// The isNds flag picks the unit: false gives meters, true gives NDS length (see
			// getRadiusNds).
			return nativeGetRadius(mHandle, false);
		}
	}
	
	/**
	 * 获取圆形半径
	 * <p>
	 * @return 半径Nds坐标
	 */
	public float getRadiusNds() {
		if ( mHandle == 0 ) {
			return 0;
		}
		synchronized (NativeEnv.SyncObject) {
			return nativeGetRadius(mHandle, true);
		}
	}
	
	/**
	 * 获取形状样式
	 * <p>
	 * @return 圆形样式
	 */
	public int getStyle() {
		return mStyle;
	}
	
	/**
	 * 设置边框颜色
	 * <p>
	 * @param color 边框颜色, 格式为<code>0xAARRGGBB</code>
	 * @see #getBorderColor()
	 */
	public void setBorderColor(int color) {
		if ( mHandle == 0 ) {
			return;
		}
		synchronized (NativeEnv.SyncObject) {
			nativeSetBorderColor(mHandle, color);
		}
	}
	
	/**
	 * 设置线的虚线类型
	 * <p>
	 * @param borderStyle
	 */
	public void setBorderStyle(int borderStyle) {
		if ( mHandle == 0 ) {
			return;
		}
		synchronized (NativeEnv.SyncObject) {
			nativeSetBorderStyle(mHandle, borderStyle);
		}
	}
	
	/**
	 * 设置边框宽度
	 * <p>
	 * @param width 边框宽度
	 */
	public void setBorderWidth(float width) {
		if ( mHandle == 0 ) {
			return;
		}
		synchronized (NativeEnv.SyncObject) {
			nativeSetBorderWidth(mHandle, width);
		}
	}
	
	/**
	 * 设置中心点位置
	 * <p>
	 * @param center 中心点位置
	 * @see #getCenter()
	 */
	public void setCenter(Point center) {
		if ( mHandle == 0 ) {
			return;
		}
		synchronized (NativeEnv.SyncObject) {
			nativeSetCenter(mHandle, center.x, center.y, false);
		}
	}
	
	/**
	 * 设置中心点Nds坐标
	 * <p>
	 * @param center 中心点Nds坐标
	 * @see #getCenterNds()
	 */
	public void setCenterNds(NdsPoint center) {
		if ( mHandle == 0 ) {
			return;
		}
		synchronized (NativeEnv.SyncObject) {
			nativeSetCenter(mHandle, center.x, center.y, true);
		}
	}
	
	/**
	 * 设置圆形半径
	 * <p>
	 * @param radius 半径, 单位：米
	 * @see #getRadius()
	 */
	public void setRadius(float radius) {
		if ( mHandle == 0 ) {
			return;
		}
		synchronized (NativeEnv.SyncObject) {
			nativeSetRadius(mHandle, radius, false);
		}
	}
	
	/**
	 * 设置圆形半径
	 * <p>
	 * @param radius 半径, 单位：Nds坐标
	 * @see #getRadiusNds()
	 */
	public void setRadiusNds(float radius) {
		if ( mHandle == 0 ) {
			return;
		}
		synchronized (NativeEnv.SyncObject) {
			// The value is taken as NDS length with no conversion, unlike the NDS constructor,
			// which converts from meters.
			nativeSetRadius(mHandle, radius, true);
		}
	}
	
	/**
	 * 设置圆形样式
	 * <p>
	 * @param style 圆形样式
	 * @see Style
	 * @see #getStyle()
	 */
	public void setStyle(int style) {
		if ( mHandle == 0 ) {
			return;
		}
		// An unchanged style skips the native call. mStyle is updated only after the native call,
		// so a released overlay keeps its old cached style.
		if ( style == mStyle ) {
			return;
		}
		synchronized (NativeEnv.SyncObject) {
			nativeSetStyle(mHandle, style);
		}
		mStyle = style;
	}
}
