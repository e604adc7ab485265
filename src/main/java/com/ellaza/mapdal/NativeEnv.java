/*
 * A static engine environment. init stores the application context and the calling thread id,
 * builds a main-looper Handler, starts the engine and reports its result to the optional callback,
 * all under SyncObject. The Handler runs engine work posted as Messages whose obj is an Object
 * array ending with a RunFunctionInMainThread; it stores the result on that object, marks it
 * notified and wakes any waiting threads. isInited gates the creation of engine objects such as
 * MapRenderer, and enforceMainThread compares the current thread with the recorded id.
 */
package com.ellaza.mapdal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 引擎运行环境：保存上下文和主线程，初始化引擎并把鉴权结果交给回调。
 */
public final class NativeEnv {

	/** 所有引擎对象调用时共用的锁。 */
	public static final Object SyncObject = new Object();

	/** 鉴权回调，errorCode为0表示成功(见{@link Auth.Error})。 */
	public interface AuthCallback {
		void onSdkAuthComplete(int errorCode);
	}

	private static Context sContext = null;
	/**
	 * Starts as the main looper's thread and is replaced by the thread that calls init.
	 */
	private static long sMainThreadId = Looper.getMainLooper().getThread().getId();
	private static boolean sInited = false;
	private static Handler sHandler = null;

	private NativeEnv() {
	}

	/**
	 * 初始化引擎环境，须在主线程调用；鉴权结果通过params.callback返回。
	 */
	public static void init(Context context, NativeEnvParams params) {
		synchronized (SyncObject) {
			sContext = context.getApplicationContext();
			sMainThreadId = Thread.currentThread().getId();
			// Bound to the main looper, so posted work runs on the main thread.
			sHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					Object[] objs = (Object[]) msg.obj;
					// The last array element is the waiting object and the first is the parameter;
					// a middle element is passed only when the array has more than two entries.
					RunFunctionInMainThread func = (RunFunctionInMainThread) objs[objs.length - 1];
					synchronized (func) {
						func.setReturnValue(nativeRunInMainThread(objs[0], objs.length > 2 ? objs[1] : null));
						func.mNotified = true;
						func.notifyAll();
					}
				}
			};
			int err = nativeInit(params.appPath, params.appName, params.dpi, params.packetLoc, params.key,
					params.wgetAdditionalData, params.sdkAuthOfflineOnly, params.audioStreamType);
			// Set regardless of the returned code; an authorisation result is reported only
			// through the callback.
			sInited = true;
			if (params.callback != null) {
				params.callback.onSdkAuthComplete(err);
			}
		}
	}

	public static void cleanup() {
		synchronized (SyncObject) {
			// A second cleanup skips the engine call because the flag is already false.
			if (sInited) {
				nativeCleanup();
			}
			sInited = false;
		}
	}

	public static boolean isInited() {
		return sInited;
	}

	public static Context getContext() {
		return sContext;
	}

	/** 引擎的数据根目录，未设置时为"" */
	public static String getRootDirectory() {
		String dir = nativeGetRootDirectory();
		return dir != null ? dir : "";
	}

	public static long getMainThreadId() {
		return sMainThreadId;
	}

	/** 引擎对象只能在主线程使用。 */
	public static void enforceMainThread() {
		if (Thread.currentThread().getId() != sMainThreadId) {
			throw new IllegalStateException("It must be called in main thread!");
		}
	}

	static void sendRunInMainThreadMessage(Message msg) {
		sHandler.sendMessage(msg);
	}

	static void sendRunInMainThreadMessageInJava(Message msg) {
		sHandler.sendMessage(msg);
	}

	private static native int nativeInit(String appPath, String appName, int dpi, int packetLoc, String key,
			String wgetAdditionalData, boolean sdkAuthOfflineOnly, int audioStreamType);

	private static native void nativeCleanup();

	private static native String nativeGetRootDirectory();

	private static native int nativeRunInMainThread(Object param, Object counter);
}
