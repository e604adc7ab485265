/*
 * The Java side of a native data-store manager. init hands native code one internal listener,
 * which passes each event and its object to every registered listener under a lock on the list.
 * Most other calls forward to native methods once init has run; before that they do nothing or
 * return null, false or -1. The order of use is: NativeEnv initialized, init, listeners
 * registered, then refresh, apply or delete, and finally cleanup.
 */
package com.ellaza.mapdal;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * All state is static even though callers go through an instance, so every instance shares the
 * listener list and the init flag.
 */
public class NaviDataManager {
	private static final String TAG = "[NaviDataManager]";

	/** 数据管理事件。 */
	public class Event {
		/** 刷新事务取消。 */
		public final static int datastoreRefreshCancel = 0;
		/** 刷新完成。 */
		public final static int datastoreRefreshed = 1;

		/** 刷新完成：工程列表发生了变化。 */
		public final static int dataEntitiesChanged = 3;
		/** 刷新失败。 */
		public final static int datastoreRefreshFailed = 2;

		/** 应用开始。 */
		public final static int applyStarted = 4;
		/** 应用进度变化。 */
		public final static int applyProgressChanged = 5;
		/** 应用成功。 */
		public final static int applySucceed = 6;
		/** 应用失败。 */
		public final static int applyFailed = 7;
	}

	/**
	 * This list is also the lock for every add, remove, clear and event dispatch.
	 */
	private static ArrayList<Listener> mListenerList = null;
	private static boolean mInited = false;
	private static Listener mInternalListener = null;

	/**
	 * The holder class is loaded on the first getInstance call, which is when the shared instance
	 * is built.
	 */
	private static class SingletonHolder {
		public static final NaviDataManager instance = new NaviDataManager();
	}

	/**
	 * Each construction assigns a new empty list to the static field, which drops any listeners
	 * held before.
	 */
	public NaviDataManager() {
		mListenerList = new ArrayList<Listener>();
	}

	public static NaviDataManager getInstance() {
		return SingletonHolder.instance;
	}

	public void init() throws InitializationException {
		NativeEnv.enforceMainThread();

		// NativeEnv must already be initialized, otherwise InitializationException is thrown. A
		// repeated init after a successful one does nothing.
		if (!NativeEnv.isInited()) {
			throw new InitializationException(
					"NativeEnv is not initialized, so that BusQuery cann't be initialized!");
		}

		if (!mInited) {
			mInternalListener = new Listener() {

				public void onNaviDataManagerEvent(int event, Object obj) {
					// Listeners run in registration order, on the thread native code calls from,
					// while the lock is held. Registering or unregistering from another thread
					// therefore waits until the dispatch finishes.
					synchronized (mListenerList) {
						Iterator<Listener> ite = mListenerList.iterator();
						while (ite.hasNext()) {
							ite.next().onNaviDataManagerEvent(event, obj);
						}
					}
				}

			};
			nativeInit(mInternalListener);
			mInited = true;
		}
	}

	public boolean isInited() {
		return mInited;
	}

	public interface Listener {
		public void onNaviDataManagerEvent(int event, Object obj);
	}

	/**
	 * Calls made before init and null listeners are ignored. A listener added twice is called
	 * twice per event, and each unregister removes one copy.
	 */
	public void registerListener(Listener l) {
		if (!mInited) {
			return;
		}
		if (l == null) {
			return;
		}
		synchronized (mListenerList) {
			mListenerList.add(l);
		}
	}

	public void unregisterListener(Listener l) {
		if (!mInited) {
			return;
		}
		if (l == null) {
			return;
		}
		synchronized (mListenerList) {
			mListenerList.remove(l);
		}
	}

	/**
	 * 刷新数据源（会改变工程对象列表）。
	 */
	public void refreshDataStore() {
		NativeEnv.enforceMainThread();
		if (!mInited) {
			return;
		}
		nativeRefreshDataStore();
	}

	/**
	 * 设置包含的Vip Id列表。
	 * 
	 * @param vip
	 *            (默认包含离线地图)。
	 */
	public void setPurchasedDataIds(String vip) {
		NativeEnv.enforceMainThread();
		if (!mInited) {
			return;
		}
		nativeSetPurchasedDataIds(vip);
	}

	/**
	 * 设置UrlBase。
	 */
	public void setUrlBase(String base) {
		NativeEnv.enforceMainThread();
		if (!mInited) {
			return;
		}
		nativeSetUrlBase(base);
	}

	public void cleanup() {
		if (!mInited) {
			return;
		}
		NativeEnv.enforceMainThread();
		// The flag drops first, so calls made during cleanup already see the manager as
		// uninitialized. The internal listener object is kept, and a later init builds a new one.
		mInited = false;
		synchronized (mListenerList) {
			mListenerList.clear();
		}
		nativeCleanup();
	}

	/**
	 * 获取工程对象，通过dataId
	 * 
	 * @param dataId
	 * @return
	 */
	public NaviDataEntity getEntityByDataId(String dataId) {
		if (!mInited) {
			return null;
		}
		NaviDataEntity entity = nativeGetEntityByDataId(dataId);
		// An entity whose name and dataId are both null is treated as not found and becomes null
		// here.
		return (entity.name != null || entity.dataId != null) ? entity : null;
	}

	public NaviDataEntity getEntityByIndex(int index) {
		if (!mInited) {
			return null;
		}
		NaviDataEntity entity = nativeGetEntityByIndex(index);
		return (entity.name != null || entity.dataId != null) ? entity : null;
	}

	/**
	 * 获取工程对象个数。
	 * 
	 * @return
	 */
	public int getEntityNumber() {
		if (!mInited) {
			// -1 marks the uninitialized state and is distinct from any count the native store
			// reports.
			return -1;
		}
		return nativeGetEntityNumber();
	}

	/**
	 * 获取当前UrlBase。
	 * 
	 * @return
	 */
	public String getUrlBase() {
		if (!mInited) {
			return null;
		}
		return nativeGetUrlBase();
	}

	/**
	 * 删除一个工程。
	 * 
	 * @param ent
	 *            仅用到dataId。
	 */
	public void deleteLocalData(NaviDataEntity ent) {
		if (!mInited) {
			return;
		}
		// Only ent.dataId reaches native code, and ent must not be null.
		nativeDeleteLocalDataById(ent.dataId);
	}

	public void deleteLocalDataByIndex(int index) {
		NativeEnv.enforceMainThread();
		if (!mInited) {
			return;
		}
		nativeDeleteLocalDataByIndex(index);
	}

	/**
	 * 应用一个工程。
	 * 
	 * @param ent
	 *            仅用到dataId。
	 */
	public boolean applyData(NaviDataEntity ent) {
		NativeEnv.enforceMainThread();
		if (!mInited) {
			return false;
		}
		// Before init this returns false without asking native code.
		return nativeApplyDataById(ent.dataId);
	}

	public boolean applyDataByIndex(int index) {
		NativeEnv.enforceMainThread();
		if (!mInited) {
			return false;
		}
		return nativeApplyDataByIndex(index);
	}

	private native static void nativeInit(Listener l);

	private native static void nativeCleanup();

	private native static void nativeSetPurchasedDataIds(String vip);

	private native static void nativeSetUrlBase(String base);

	private native static NaviDataEntity nativeGetEntityByIndex(int index);

	private native static int nativeGetEntityNumber();

	private native static NaviDataEntity nativeGetEntityByDataId(String name);

	private native static String nativeGetUrlBase();

	private native static void nativeRefreshDataStore();

	private native static void nativeDeleteLocalDataById(String dataId);

	private native static void nativeDeleteLocalDataByIndex(int index);

	private native static boolean nativeApplyDataById(String dataId);

	private native static boolean nativeApplyDataByIndex(int index);

	/** 应用错误码。 */
	public class ApplyErrorCode {
		/** 没有错误。 */
		public final static int noError = 0;

		/** 没有临时文件。 */
		public final static int noTmpFile = 1;

		/** 文件长度不匹配。 */
		public final static int fileLengthError = 2;

		/** 校验有误。 */
		public final static int md5Error = 3;

		/** 没有目标文件。 */
		public final static int noTarget = 4;

		/** 没有源文件。 */
		public final static int noSource = 5;

		/** 打开目标文件错误。 */
		public final static int openDestFailed = 6;

		/** 补丁添加错误。 */
		public final static int attachPatchFailed = 7;

		/** 提交事务失败。 */
		public final static int commitTransactionFailed = 8;

		/** 没有修改的列。 */
		public final static int noOperationColumn = 9;

		/** 复制表错误。 */
		public final static int copyTableFailed = 10;

		/** 插入或者更新错误。 */
		public final static int insertOrUpdateFailed = 11;

		/** 删除错误。 */
		public final static int deleteFailed = 12;

		/** 表的名称错误。 */
		public final static int tableNameError = 13;
	}
	
	/**
	 * The underscore-prefixed methods forward straight to native code without checking mInited or
	 * the calling thread.
	 */
	public Rect _getBoundingBox(int provinceId, int tableId){
		return _nativeGetBoundingBox(provinceId, tableId);
	}
	
	private static native Rect _nativeGetBoundingBox(int provinceId, int tableId);
	
	public int _getProvinceId(String name){
		return _nativeGetProvinceId(name);
	}
	
	private static native int _nativeGetProvinceId(String name);
	
	public int _getTableId(String name){
		return _nativeGetTableId(name);
	}
	
	private static native int _nativeGetTableId(String name);
	
	public void _loadDataStoreFromFile(String cityRet){
		_nativeLoadDataStoreFromFile(cityRet);
	}
	
	private static native void _nativeLoadDataStoreFromFile(String cityRet);
	
	public void _setVersionLimit(int lv){
		_nativeSetVersionLimit(lv);
	}
	
	private static native void _nativeSetVersionLimit(int lv);
	
	public int _getVersionLimit(){
		return _nativeGetVersionLimit();
	}
	
	private static native int _nativeGetVersionLimit();
	
	
}
