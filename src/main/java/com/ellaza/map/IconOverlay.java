/*
 * Wraps a native icon overlay, created either from an Android bitmap or from an image name, and
 * forwards each getter and setter to a static native call keyed by the handle in mHandle. Every
 * call first checks that the handle is nonzero and then runs inside the NativeEnv.SyncObject lock.
 * With a zero handle the setters do nothing and the getters return 0.0f, false or null. Position
 * reads and writes go through this class's own native methods rather than the ones inherited from
 * Mark.
 */
package com.ellaza.map;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;

/**
 * 图标遮盖物。
 */
public class IconOverlay extends Overlay {

	/**
	 * IconOverlay类的log Tag
	 */
	private static final String TAG = "[IconOverlay]";

	/**
	 * 构造方法。
	 * 
	 * @param img
	 *            图标
	 * @param overGuiElement
	 *            是否在路线之上
	 */
	public IconOverlay(Bitmap img, boolean overGuiElement) {
		// The native handle must exist before the Overlay constructor runs, so creation happens
		// inside the super call. Setting mCreated afterwards makes Overlay's finalizer destroy the
		// native object.
		super(nativeCreateWithBitmap(img, overGuiElement));
		mCreated = true;
	}

	/**
	 * Wraps an existing handle without setting mCreated, so the finalizer clears the handle but
	 * never destroys the native object.
	 */
	private IconOverlay(long handle) {
		super(handle);
	}

	/**
	 * 构造方法。
	 * 
	 * @param imageName
	 *            图片名字
	 * @param overGuiElement
	 *            是否在路线之上
	 */
	public IconOverlay(String imageName, boolean overGuiElement) {
		super(nativeCreate(imageName, overGuiElement));
		mCreated = true;
	}

	/**
	 * 获取方位角。
	 * 
	 * @return 方位角
	 */
	public float getOrientAngle() {
		// This value is returned unchanged when the handle is zero, so 0.0f can mean either an
		// invalid overlay or a real angle of zero.
		float rc = 0.0f;
		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				rc = nativeGetOrientAngle(mHandle);
			}
		}

		return rc;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ellaza.map.Mark#getPosition()
	 */
	@Override
	public Point getPosition() {
		Point position = null;
		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				// Uses this class's single-argument native instead of Mark's flagged one;
				// getPositionNds is not overridden and still goes through Mark.
				position = IconOverlay.nativeGetPosition(mHandle);
			}
		}

		return position;
	}

	/**
	 * 获取缩放比。
	 * 
	 * @return 缩放比例
	 */
	public float getScaleFactor() {
		float rc = 0.0f;
		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				rc = nativeGetScaleFactor(mHandle);
			}
		}

		return rc;
	}

	/**
	 * 是否在地图放缩时保持一致的尺寸。
	 * 
	 * @return <b>true</b> 保持 <b>false</b> 不保持
	 */
	public boolean isKeepSizeDespiteDistance() {
		// An invalid overlay reports false, which is the same answer as an overlay that does not
		// keep its size.
		boolean rc = false;
		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				rc = nativeIsKeepSizeDespiteDistance(mHandle);
			}
		}

		return rc;
	}

	/**
	 * 设置是否根据地图放缩一致的尺寸。
	 * 
	 * @param keepDepsiteDistance
	 *            是否始终保持一致的尺寸。<b>true</b> 保持 <b>false</b> 不保持
	 */
	public void keepSizeDespiteDistance(boolean keepDepsiteDistance) {
		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				nativeKeepSizeDespiteDistance(mHandle, keepDepsiteDistance);
			}
		}
	}

	/**
	 * 标记该遮盖为动画遮盖。
	 * 
	 * @param playInterval
	 *            播放时间
	 * @param dirTexName
	 *            贴图名称
	 */
	public void markAsAnimated(int playInterval, String dirTexName) {
		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				nativeMarkAsAnimated(mHandle, playInterval, dirTexName);
			}
		}
	}

	/**
	 * 更新Overlay的贴图。
	 * 
	 * @param imageName
	 *            贴图名称
	 */
	public void setImage(String imageName) {
		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				nativeSetImage(mHandle, imageName);
			}
		}
	}

	/**
	 * 设置方位角。
	 * 
	 * @param angle
	 *            方位角
	 */
	public void setOrientAngle(float angle) {
		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				nativeSetOrientAngle(mHandle, angle);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ellaza.map.Mark#setPosition(android.graphics.Point)
	 */
	@Override
	public void setPosition(Point pos) {
		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				// pos is dereferenced only when the handle is nonzero, so a null point throws only
				// on a live overlay.
				nativeSetPosition(mHandle, pos.x, pos.y);
			}
		}
	}

	/**
	 * 设置缩放比例。
	 * 
	 * @param factor
	 *            缩放比例
	 */
	public void setScaleFactor(float factor) {
		if (0 != mHandle) {
			synchronized (NativeEnv.SyncObject) {
				nativeSetScaleFactor(mHandle, factor);
			}
		}
	}
	
	/*=======================================================
	 * Native Methods
	 * ======================================================*/
	private native static float nativeGetOrientAngle(long handler);

	private native static Point nativeGetPosition(long handler);

	private native static float nativeGetScaleFactor(long handler);

	private native static boolean nativeIsKeepSizeDespiteDistance(long handler);

	private native static void nativeKeepSizeDespiteDistance(long handler,
			boolean keepDespiteDistance);

	private native static void nativeMarkAsAnimated(long handler, int playInterval,
			String dirTexName);

	private native static void nativeSetImage(long handler, String imageName);

	private native static void nativeSetOrientAngle(long handler, float angle);

	private native static void nativeSetPosition(long handler, int x, int y);

	private native static void nativeSetScaleFactor(long handler, float factor);

	private native static long nativeCreate(String imageName,
			boolean overGuiElement);

	private native static long nativeCreateWithBitmap(Bitmap img,
			boolean overGuiElement);
	
}
