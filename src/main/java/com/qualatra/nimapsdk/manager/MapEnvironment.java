/*
 * Starts the native map engine once and records its authorization result, per instance in status
 * and globally in authorized. init returns early when the engine is already running, restoring
 * status 0 only if a success was recorded earlier. setOnNINaviteEnvListener replays a known status
 * at once, so a listener registered after the callback still learns the result. cleanup resets
 * both fields so the next init begins again.
 */
package com.qualatra.nimapsdk.manager;

import android.content.Context;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NativeEnvParams;

/**
 * 地图引擎环境：初始化引擎并记录鉴权结果；地图页面只有在鉴权成功后才显示地图。
 */
public class MapEnvironment {

	/** 鉴权状态监听，status为0表示成功 */
	public interface EnvListener {
		void onEnvStatus(int status);
	}

	/** 尚未收到鉴权结果 */
	private static final int STATUS_UNKNOWN = -1;

	private static MapEnvironment instance = null;
	private static boolean authorized = false;

	private int status = STATUS_UNKNOWN;
	private EnvListener envListener = null;

	public MapEnvironment() {
		// Every construction replaces the shared instance, so getInstance returns the most
		// recently constructed object.
		instance = this;
	}

	public static MapEnvironment getInstance() {
		if (instance == null) {
			instance = new MapEnvironment();
		}
		return instance;
	}

	public static boolean isAuthorized() {
		return authorized;
	}

	/**
	 * 初始化引擎(已初始化时只保留旧结果)。鉴权结果由引擎回调，没有密钥。
	 */
	public void init(Context context) {
		if (NativeEnv.isInited()) {
			if (authorized) {
				status = 0;
			}
			return;
		}
		NativeEnvParams params = new NativeEnvParams(context.getFilesDir().getAbsolutePath(), "navicore",
				context.getResources().getDisplayMetrics().densityDpi, null, new NativeEnv.AuthCallback() {
					@Override
					public void onSdkAuthComplete(int errorCode) {
						status = errorCode;
						// Any non-zero errorCode counts as failure and clears authorized.
						authorized = errorCode == 0;
						if (envListener != null) {
							envListener.onEnvStatus(errorCode);
						}
					}
				});
		NativeEnv.init(context, params);
	}

	/** 结果已经到达时立即通知 */
	public void setOnNINaviteEnvListener(EnvListener listener) {
		envListener = listener;
		if (listener != null && status != STATUS_UNKNOWN) {
			listener.onEnvStatus(status);
		}
	}

	/** 释放引擎，之后需要重新init */
	public void cleanup() {
		NativeEnv.cleanup();
		authorized = false;
		status = STATUS_UNKNOWN;
	}
}
