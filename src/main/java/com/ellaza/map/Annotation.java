package com.ellaza.map;

import android.graphics.Point;
import android.graphics.Rect;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;

/**
 * 动画标注
 */
public class Annotation extends Mark {
	
	private static final String TAG = "[Annotation]";
	/**
	 * 标注所在地图上的区域
	 */
	public class Area {
		/**
		 * 非图标区
		 */
		public static final int none = 0;
		/**
		 * 图标区
		 */
		public static final int icon = 1;
		/**
		 * 左侧刺点图标区
		 */
		public static final int leftButton = 2;
		/**
		 * 中间刺点图标区
		 */
		public static final int middleButton = 3;
		/**
		 * 右侧气泡刺点图标区
		 */
		public static final int rightButton = 4;
	}
	
	/**
	 * 构造函数
	 * <p>
	 * @param iconId
	 *            图标
	 * @param pos
	 *            屏幕坐标
	 * @param zLevel
	 * @param anchor
	 *            图标对准哪个位置
	 */
	public Annotation(int iconId, Point pos, int zLevel, Vector2DF anchor) {
		// isNds false marks x and y as screen coordinates. mCreated true makes this object the
		// owner, so freeNativeMemeory will destroy the native annotation.
		mHandle = nativeCreate(iconId, pos.x, pos.y, zLevel, anchor.getX(), anchor.getY(), false);
		mCreated = true;
	}
	
	/**
	 * 构造函数
	 * <p>
	 * @param iconId
	 *            图标
	 * @param pos
	 *            NDS唯一坐标
	 * @param zLevel
	 * @param anchor
	 *            图标对准哪个位置
	 */
	public Annotation(int iconId, NdsPoint pos, int zLevel, Vector2DF anchor) {
		mHandle = nativeCreate(iconId, pos.x, pos.y, zLevel, anchor.getX(), anchor.getY(), true);
		mCreated = true;
	}
	
	/**
	 * Wraps a handle this object does not own. mCreated false means freeNativeMemeory only clears
	 * the handle and never destroys the native object.
	 */
	Annotation(long ptr) {
		mHandle = ptr;
		mCreated = false;
	}
	
	private static native long nativeCreate(int iconId, int x, int y, int zLevel, float x1,
			float y1, boolean isNds);
	
	private static native void nativeDestroy(long ptr);
	
	private static native void nativeEnableDrop(long ptr, boolean enabled);
	
	private static native int nativeGetIconId(long ptr);
	
	private static native String nativeGetIconText(long ptr);
	
	private static native int nativeGetZLevel(long ptr);
	
	private static native int nativeHitTest(long ptr, int left, int top, int right, int bottom);
	
	private static native boolean nativeIsDropEnabled(long ptr);
	
	private static native void nativeSetIcon(long ptr, int iconId, float x, float y);
	
	private static native void nativeSetIconText(long ptr, String text, int anchor, float x, float y);
	
	private static native void nativeSetIconTextSize(long ptr, int iconTextSize);
	
	private static native void nativeSetSelected(long ptr, boolean selected);
	
	private static native void nativeSetZLevel(long ptr, int zlevel);
	
	/**
	 * 是否允许刺点
	 * <p>
	 * @param enable
	 *            true 允许 false 禁止
	 */
	public void enableDrop(boolean enable) {
		if ( mHandle == 0 ) {
			return;
		}
		// Every native call checks for a zero handle first and runs while holding
		// NativeEnv.SyncObject. Once released, getters return 0, "" or false and setters do
		// nothing.
		synchronized (NativeEnv.SyncObject) {
			nativeEnableDrop(mHandle, enable);
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		try {
			// Releases an owned native object the caller never freed. super.finalize sits in
			// finally so it runs even if the release throws.
			freeNativeMemeory();
		} finally {
			super.finalize();
		}
	}
	
	/**
	 * 释放内存
	 */
	public void freeNativeMemeory() {
		// Safe to call more than once: after the first call the handle is 0 and this returns at
		// once.
		synchronized (NativeEnv.SyncObject) {
			if ( mHandle == 0 ) {
				return;
			}
			if ( mCreated ) {
				nativeDestroy(mHandle);
				mCreated = false;
			}
			// The handle is cleared whether or not it was owned, so the object is inert from here on.
			mHandle = 0;
		}
	}
	
	/**
	 * Raw native handle; 0 after release.
	 */
	long getAnnotation() {
		return mHandle;
	}
	
	/**
	 * 获取图标
	 * <p>
	 * @return 图标
	 */
	public int getIconId() {
		if ( mHandle == 0 ) {
			return 0;
		}
		synchronized (NativeEnv.SyncObject) {
			return nativeGetIconId(mHandle);
		}
	}
	
	/**
	 * 获取图标文本
	 * <p>
	 * @return 图标文本
	 */
	public String getIconText() {
		if ( mHandle == 0 ) {
			return "";
		}
		synchronized (NativeEnv.SyncObject) {
			return nativeGetIconText(mHandle);
		}
	}
	
	/**
	 * 获取标注层次
	 * <p>
	 * @return 标注层次
	 */
	public int getZLevel() {
		if ( mHandle == 0 ) {
			return 0;
		}
		synchronized (NativeEnv.SyncObject) {
			return nativeGetZLevel(mHandle);
		}
	}
	
	/**
	 * 测试指定区域与标注图标（几何形状为多边形）、标注气泡位图（几何形状为矩形）相交的情况
	 * <p>
	 * @param rect
	 *            指定的测试区
	 * @return 返回与指定区域相交区域的的标识，如果全不相交将返回<code>0</code>
	 * @see Area
	 */
	public int hitTest(Rect rect) {
		// Returns one of the Area constants. Area.none (0) means no intersection or a released
		// annotation.
		if ( mHandle == 0 ) {
			return 0;
		}
		synchronized (NativeEnv.SyncObject) {
			return nativeHitTest(mHandle, rect.left, rect.top, rect.right, rect.bottom);
		}
	}
	
	/**
	 * 查询标注是否允许刺点
	 * <p>
	 * @return true 允许 false 禁止
	 */
	public boolean isDropEnabled() {
		if ( mHandle == 0 ) {
			return false;
		}
		synchronized (NativeEnv.SyncObject) {
			return nativeIsDropEnabled(mHandle);
		}
	}
	
	/**
	 * 设置标注图标
	 * <p>
	 * @param iconId
	 *            图标
	 * @param anchorPoint
	 *            对齐点
	 */
	public void setIcon(int iconId, Vector2DF anchorPoint) {
		if ( mHandle == 0 ) {
			return;
		}
		synchronized (NativeEnv.SyncObject) {
			nativeSetIcon(mHandle, iconId, anchorPoint.getX(), anchorPoint.getY());
		}
	}
	
	/**
	 * 设置图标文本
	 * <p>
	 * @param iconText
	 *            图标文本
	 * @param iconTextSize
	 *            文字大小
	 * @param anchorPoint
	 *            对齐点
	 */
	public void setIconText(String iconText, int iconTextSize, Vector2DF anchorPoint) {
		if ( mHandle == 0 ) {
			return;
		}
		synchronized (NativeEnv.SyncObject) {
			nativeSetIconText(mHandle, iconText, iconTextSize, anchorPoint.getX(), anchorPoint.getY());
		}
	}
	
	/**
	 * 设置图标文本文字大小
	 * <p>
	 * @param iconTextSize
	 *            文字大小
	 */
	public void setIconTextSize(int iconTextSize) {
		if ( mHandle == 0 ) {
			return;
		}
		synchronized (NativeEnv.SyncObject) {
			nativeSetIconTextSize(mHandle, iconTextSize);
		}
	}
	
	/**
	 * 是否选中标注
	 * <p>
	 * @param selected
	 *            true选中 false没选中
	 */
	public void setSelected(boolean selected) {
		if ( mHandle == 0 ) {
			return;
		}
		synchronized (NativeEnv.SyncObject) {
			nativeSetSelected(mHandle, selected);
		}
	}
	
	/**
	 * 设置标注层次
	 * <p>
	 * @param level
	 *            标注层次
	 */
	public void setZLevel(int level) {
		if ( mHandle == 0 ) {
			return;
		}
		synchronized (NativeEnv.SyncObject) {
			nativeSetZLevel(mHandle, level);
		}
	}
}
