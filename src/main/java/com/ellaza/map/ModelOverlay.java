/*
 * Wraps a native 3D model overlay loaded by model name and exposes its heading, scale factor and
 * size. Each call is handle-checked and runs under the NativeEnv.SyncObject lock. With a zero
 * handle the setters do nothing and the getters return 0.
 */
package com.ellaza.map;

import com.ellaza.mapdal.NativeEnv;

/**
 * 模型遮盖物类
 */
public class ModelOverlay extends Overlay {

	/**
	 * ModelOverlay的log tag
	 */
	private static final String TAG = "[ModelOverlay]";

	/**
	 * 构造方法
	 * 
	 * @param modelName
	 *            模型文件名
	 * @param overGuiElement
	 *            模型是否显示在路线之上
	 */
	public ModelOverlay(String modelName, boolean overGuiElement) {
		// The native model is created before the Overlay constructor runs. Setting mCreated
		// afterwards gives the finalizer ownership of it.
		super(nativeCreate(modelName, overGuiElement));

		mCreated = true;
	}

	/**
	 * Wraps a handle without claiming ownership, so finalize clears the handle but does not
	 * destroy the native model.
	 */
	private ModelOverlay(long handle) {
		super(handle);
	}

	/**
	 * 获取模型的朝向信息
	 * 
	 * @return 模型的朝向信息
	 */
	public int getHeading() {
		// Heading is an int here, unlike IconOverlay's float angle, and 0 is both the
		// invalid-handle default and a valid heading.
		int rc = 0;

		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				rc = nativeGetHeading(mHandle);
			}
		}

		return rc;
	}

	/**
	 * 获取模型的缩放比例
	 * 
	 * @return 模型的缩放比例
	 */
	public float getScaleFactor() {
		float rc = 0.0f;

		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				rc = nativeGetScaleFactor(mHandle);
			}
		}

		return rc;
	}

	/**
	 * 获取模型尺寸
	 * 
	 * @return 模型尺寸
	 */
	public int getSize() {
		int rc = 0;

		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				rc = nativeGetSize(mHandle);
			}
		}

		return rc;
	}

	/**
	 * 设置模型的朝向信息
	 * 
	 * @param heading
	 *            模型的朝向信息
	 */
	public void setHeading(int heading) {
		// The value is passed through unchanged; no range check is done on this side.
		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				nativeSetHeading(mHandle, heading);
			}
		}
	}

	/**
	 * 设置模型的缩放比例
	 * 
	 * @param factor
	 *            模型的缩放比例
	 */
	public void setScaleFactor(float factor) {
		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				nativeSetScaleFactor(mHandle, factor);
			}
		}
	}

	/**
	 * 设置模型尺寸
	 * 
	 * @param size
	 *            模型尺寸
	 */
	public void setSize(int size) {
		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				nativeSetSize(mHandle, size);
			}
		}
	}
	
	/*=======================================================
	 * Native Methods
	 * ======================================================*/
	private native static int nativeGetHeading(long handler);

	private native static float nativeGetScaleFactor(long handler);

	private native static int nativeGetSize(long handler);

	private native static void nativeSetHeading(long handler, int heading);

	private native static void nativeSetScaleFactor(long handler, float factor);

	private native static void nativeSetSize(long handler, int size);

	private native static long nativeCreate(String modelName,
			boolean overGuiElement);
	
}
