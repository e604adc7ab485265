/*
 * Singleton that starts and stops the engine's world data on the main thread and records whether
 * it is started.
 */
package com.ellaza.mapdal;

/**
 * 引擎的世界数据(行政区划、道路网)管理器，导航与检索共用，首个使用者初始化。
 */
public final class WorldManager {
	private static final WorldManager sInstance = new WorldManager();
	private boolean mInited = false;

	private WorldManager() {
	}

	public static WorldManager getInstance() {
		return sInstance;
	}

	public boolean isInited() {
		return mInited;
	}

	public void init() {
		// Throws IllegalStateException off the main thread before the engine is touched.
		NativeEnv.enforceMainThread();
		nativeInit();
		mInited = true;
	}

	public void cleanup() {
		NativeEnv.enforceMainThread();
		nativeCleanup();
		mInited = false;
	}

	private static native void nativeInit();
	private static native void nativeCleanup();
}
