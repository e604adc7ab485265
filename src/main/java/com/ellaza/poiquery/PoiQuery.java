/*
 * Wraps a native POI search engine behind a lazily created singleton whose only state is two
 * static fields: an init flag and a lock object. init must succeed first. It needs NativeEnv
 * initialized, starts WorldManager if it is not running, and hands the PoiQueryInitParams values
 * to native code. Until then, and again after cleanup, every other method skips its native call
 * and returns 0, false, null or -1. Each native call runs inside a block synchronized on the
 * shared lock, so calls from different threads are serialized. Queries take a Point center and an
 * opaque userData object. Results are then read by index, paged and sorted through further calls.
 */
package com.ellaza.poiquery;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.mapdal.InitializationException;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.WorldManager;

public class PoiQuery {
	/**
	 * Implemented by the caller and given to the native layer either as
	 * PoiQueryInitParams.callback during init or later through setCallback.
	 */
	public interface EventHandler {
        public void onPoiQuery(int event, int error, Object arg);
    }
	
	/**
	 * Static, so it is shared by the singleton and every caller. It becomes true only at the end
	 * of a successful init and false at the start of cleanup. Every other public method checks it
	 * before touching native code.
	 */
	private static boolean mInited = false;
	/**
	 * Guards every native call except nativeInit. Holding it means only one thread is inside the
	 * native engine through this class at a time.
	 */
	private static Object mSyncObject = new Object();	
	private final static String TAG = "[PoiQuery]";
	
	private PoiQuery() {

    }
	
	/**
	 * Holder idiom: the JVM creates the instance when getInstance first touches this class, with
	 * no explicit locking.
	 */
	private static class SingletonHolder {
        public static final PoiQuery  instance = new PoiQuery();
    }

	public static PoiQuery getInstance() {
        return SingletonHolder.instance;
    }
	
	public class Mode {
		public static final int online = 0;
		public static final int offline = 1;
	};
	
	public class HostType {
		public static final int query = 1;
		public static final int nearby = 2;
		public static final int alongRoute = 3;
	};
	
	public class Error {
		public static final int none = 0;
		public static final int canceled = 1;
		public static final int noResult = 2;
		public static final int noData = 3;
		public static final int notSupport = 4;
		public static final int netError = 5;
		public static final int noPermission = 6;
	};
	
	public class Event {
		public static final int none = 0;
		public static final int start = 1;
		public static final int failed = 2;
		public static final int succ = 3;
		public static final int pageLoaded = 4;
		public static final int pageFailed = 8;
	};
	
	/**
	 * Keys for the type argument of setQueryParams, which passes each key and one int value
	 * unchanged to native code.
	 */
	public class PoiQueryParamsType {
		public static final int pageSize = 1;
		public static final int offlineMemorySize = 2;
		public static final int offlineMaxResultNumber = 3;
		public static final int offlineRange = 4;
		public static final int offlineMaxOrthogonalDistance = 5;	
		public static final int offlineMaxQueryDistance = 6;
		public static final int onlineRange = 7;
		public static final int onlineMg = 8;
		public static final int onlinePp = 9;
		public static final int onlineVer = 10;
		public static final int onlineMe = 11;
		public static final int onlineSbp = 12;
		public static final int onlineQas = 13;
		public static final int onlineSs = 14;
		public static final int onlineIsf = 15;
		public static final int onlineNavipoi = 16;
		public static final int onlineAddress = 17;
		public static final int onlineStr = 18;
	};
	
	public class KeywordType {
		public static final int normal = 0;
		public static final int nearby = 1;
	};
	
	/**
	 * Returns null in two cases: when the module is uninitialized, and when the native result's
	 * fav.name is null or empty. A result with no name is treated as no special result.
	 */
	public PoiFavoriteInfo getOnlineSpecialResult(){
		PoiFavoriteInfo result = null;
		
		if (mInited) {
			synchronized (mSyncObject) {
				result = nativeGetOnlineSpecialResult();
			}
			if(TextUtils.isEmpty(result.fav.name)) {
				result = null;
			}
		}
		
		return result;
	
	}
	
	public void cancel() {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeCancel();
			}
		}
	}
	
	public int classifyKeyword(String keyword, Object userData) {
		int result = 0;
		if (mInited) {
			synchronized (mSyncObject) {
				result = nativeClassifyKeyword(keyword, userData);
			}
		}
		return result;
	}
	
	/**
	 * The order matters. mInited is cleared first, so any later call on this class skips native
	 * code. Then the native engine is torn down. WorldManager is cleaned up only if it reports
	 * itself initialized. Finally every ReverseGeocoder native handle still registered is
	 * destroyed, so ReverseGeocoder objects must not be used after this.
	 */
	public void cleanup() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			synchronized (mSyncObject) {
				mInited = false;
				nativeCleanup();
			}
			if (WorldManager.getInstance().isInited())
				WorldManager.getInstance().cleanup();
			ReverseGeocoder.cleanupAllInternalHandles();
		}
	}
	
	public void clearResult() {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeClearResult();
			}
		}
	}
	
	
	public PoiFavoriteInfo getResultAsPoiFavoriteInfo(int index) {
		PoiFavoriteInfo result = null;
		if (mInited) {
			synchronized (mSyncObject) {
				result = nativeGetResultAsPoiFavoriteInfo(index);
			}
		}
		return result;
	}
	
	public int getResultNumber() {
		int resultNumber = 0;
		if (mInited) {
			synchronized (mSyncObject) {
				resultNumber = nativeGetResultNumber();
			}
		}
		return resultNumber;
	}
	
	/**
	 * The native layer returns a raw int array, and only its first two entries are used. For
	 * example, {57, 1} becomes new SideInfo(57, 1). A null array or one shorter than two entries
	 * gives null, as does an uninitialized module.
	 */
	public SideInfo getResultRoutePosition(int index) {
		SideInfo result = null;
		if (mInited) {
			int [] rawData = null;
			synchronized (mSyncObject) {
				rawData = nativeGetResultRoutePosition(index);
			}
			if (rawData != null && rawData.length >= 2) {
				result = new SideInfo(rawData[0], rawData[1]);
			}
		}
		return result;
	}
	
	/**
	 * A null and an empty string from native code both come back as null, so callers only need a
	 * null check. getHostUrl below follows the same rule.
	 */
	public String getDefaultHostUrl(int type) {
		String result = null;
		if (mInited) {
			synchronized (mSyncObject) {
				result = nativeGetDefaultHostUrl(type);
			}
			if (result == null || TextUtils.isEmpty(result)) {
				result = null;
			}
		}
		return result;
	}
	
	public String getHostUrl(int type) {
		String result = null;
		if (mInited) {
			synchronized (mSyncObject) {
				result = nativeGetHostUrl(type);
			}
			if (result == null || TextUtils.isEmpty(result)) {
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * When uninitialized this returns 0, which equals Mode.online, so the result alone cannot tell
	 * an online engine from an uninitialized one.
	 */
	public int getMode() {
		int result = 0;
		if (mInited) {
			synchronized (mSyncObject) {
				result = nativeGetMode();
			}
		}
		return result;
	}
	
	public int getTotalResultNumber() {
		int resultNumber = 0;
		if (mInited) {
			synchronized (mSyncObject) {
				resultNumber = nativeGetTotalResultNumber();
			}
		}
		return resultNumber;
	}
	
	/**
	 * This method and the two after it return 0 when uninitialized, and 0 is also a valid index,
	 * so check isInited to tell the two cases apart.
	 */
	public int getCurrentPageIndex() {
		int result = 0;
		if (mInited) {
			synchronized (mSyncObject) {
				result = nativeGetCurrentPageIndex();
			}
		}
		return result;
	}
	
	public int getCurrentPageFirstResultIndex() {
		int result = 0;
		if (mInited) {
			synchronized (mSyncObject) {
				result = nativeGetCurrentPageFirstResultIndex();
			}
		}
		return result;
	}
	
	public int getCurrentPageLastResultIndex() {
		int result = 0;
		if (mInited) {
			synchronized (mSyncObject) {
				result = nativeGetCurrentPageLastResultIndex();
			}
		}
		return result;
	}
	
	public boolean hasNextPage() {
		boolean result = false;
		if (mInited) {
			synchronized (mSyncObject) {
				result = nativeHasNextPage();
			}
		}
		return result;
	}
	
	/**
	 * Throws InitializationException before doing anything else if NativeEnv is not initialized. A
	 * second call after a successful init does nothing, so changed params are ignored until
	 * cleanup runs.
	 */
	public void init(PoiQueryInitParams params) throws InitializationException {
		if (!NativeEnv.isInited()) {
			throw new InitializationException("NativeEnv is not initialized, " +
					"so that PoiQuery cann't be initialized!");
		}
		if (!mInited) {
			NativeEnv.enforceMainThread();
			if (!WorldManager.getInstance().isInited()) {
				WorldManager.getInstance().init();
			}
					
			// The fields are passed in the same order as nativeInit's parameter list. Most of them
			// are ints, so swapping two would compile without error and give the engine the wrong
			// values.
			nativeInit(params.desiredMemorySize, params.maxResultNumber, 
					params.searchRange, params.mode, params.callback, params.pageSize,
					params.maxOrthogonalDistance, params.maxQueryDistance, params.rulesFilePath);
			// Set only after WorldManager.init and nativeInit have returned. If either throws, the
			// flag stays false and init can be called again.
			mInited = true;
		}
}
	
	public boolean isInited() {
		return mInited;
	}
	
	/**
	 * userData is passed through to native code untouched. The same applies to every query method
	 * below.
	 */
	public void loadNextPage(Object userData) {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeLoadNextPage(userData);
			}
		}
	}
	
	public void loadPreviousPage(Object userData) {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeLoadPreviousePage(userData);
			}
		}
	}
	
	/**
	 * center is unpacked into x and y here with no null branch, so a Point is required.
	 * queryByKeyword is the one query method that accepts a null center.
	 */
	public void queryByInitial(String initial, Point center, Object userData) {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeQueryByInitial(initial, center.x, center.y, userData);
			}
		}
	}
	
	public void queryByKeyword(String keyword, Point center, Object userData) {
		if (mInited) {
			synchronized (mSyncObject) {
				// A null center selects the native keyword search without a position, instead of
				// reading coordinates.
				if (center == null) {
					nativeQueryByKeywordWithoutCenter(keyword, userData);
				}
				else {
					nativeQueryByKeyword(keyword, center.x, center.y, userData);
				}
			}
		}
	}
	
	public void queryNearby(Point center, int type, Object userData) {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeQueryNearby(center.x, center.y, type, userData);
			}
		}
	}
	
	public void queryNearbyKeyword(String keyword, Point center, Object userData) {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeQueryNearbyKeyword(keyword, center.x, center.y, userData);
			}
		}
	}
	
	public void setCallback(EventHandler callback) {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeSetCallback(callback);
			}
		}
	}
	
	/**
	 * type takes the HostType codes query, nearby or alongRoute. The address is stored natively
	 * and later read back through getHostUrl.
	 */
	public void setHostUrl(int type, String address) {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeSetHostUrl(type, address);
			}
		}
	}
	
	public void setMode(int mode) {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeSetMode(mode);
			}
		}
	}
	
	public void setQueryParams(int type, int param) {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeSetQueryParams(type, param);
			}
		}
		
	}
	
	/**
	 * Returns false without calling native code when uninitialized. Otherwise it returns the
	 * native result for the region name.
	 */
	public boolean setRegion(String regionName) {    
		boolean result = false;
		if (mInited) {
			synchronized (mSyncObject) {
				result = nativeSetRegion(regionName);
			}
		}
		return result;
	}
	
	public boolean setWmrId(int wmrId) {    
		boolean result = false;
		if (mInited) {
			synchronized (mSyncObject) {
				result = nativeSetWmrId(wmrId);
			}
		}
		return result;
	}
	
	public void setWmrNationWide() {    
		if (mInited) {
			synchronized (mSyncObject) {
				nativeSetWmrNationWide();
			}
		}
	}
	
	public void sortByDefault() {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeSortByDefault();
			}
		}
	}

	public void sortByDistance() {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeSortByDistance();
			}
		}
	}
	
	public void queryByAddress(String address, Point center, Object userData) {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeQueryByAddress(address, center.x, center.y, userData);
			}
		}
	}
	
	/**
	 * rpId is passed as the native rp argument along with the unpacked center coordinates.
	 */
	public void queryByCurrrentRoute(int rpId, Point center, Object userData) {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeQueryByRoute(rpId, center.x, center.y, userData);
			}
		}
	}
	
	public void queryBusStations(String keyword, Point center, Object userData) {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeQueryBusStations(keyword, center.x, center.y, userData);
			}
		}
	}
	
	public void queryCrossRoads(String keyword, Point center, Object userData) {
		if (mInited) {
			synchronized (mSyncObject) {
				nativeQueryCrossRoads(keyword, center.x, center.y, userData);
			}
		}
	}
	
	public String getRwd(String keyword) {
		String result = null;
		if (mInited) {
			synchronized (mSyncObject) {
				result = nativeGetRwd(keyword);
			}
		}
		return result;
	}
	
	/**
	 * Defaults to -1 rather than 0 when uninitialized, unlike the other int getters in this class.
	 */
	public int getWmrId() {
		int result = -1;
		if (mInited) {
			synchronized (mSyncObject) {
				result = nativeGetWmrId();
			}
		}
		return result;
	}
	
	/**
	 * The native methods are static and take no instance handle, so the engine's state lives on
	 * the native side, not in the singleton object.
	 */
	private static native void nativeCancel();
	
	private static native int nativeClassifyKeyword(String keyword, Object userData);
	
	private static native void nativeCleanup();
	
	private static native void nativeClearResult();
	
	private static native PoiFavoriteInfo nativeGetOnlineSpecialResult();
	
	private static native PoiFavoriteInfo nativeGetResultAsPoiFavoriteInfo(int index);
	
	private static native int nativeGetResultNumber();
	
	private static native int []nativeGetResultRoutePosition(int index);
	
	private static native int nativeGetTotalResultNumber();
	
	private static native String nativeGetDefaultHostUrl(int index);
	
	private static native String nativeGetHostUrl(int index);
	
	private static native int nativeGetMode();
	
	private static native int nativeGetCurrentPageFirstResultIndex();
	
	private static native int nativeGetCurrentPageIndex();
	
	private static native int nativeGetCurrentPageLastResultIndex();
	
	private static native boolean nativeHasNextPage();
	
	private static native void nativeInit(int desiredMemorySize, int maxResultNumber, int searchRange,
			int mode, EventHandler callback, int pageSize, int maxOrthogonalDistance, int maxQueryDistance,
			String rulesFilePath);
	
	private static native void nativeLoadNextPage(Object userData);
	
	private static native void nativeLoadPreviousePage(Object userData);
	
	private static native void nativeQueryByInitial(String initial, int x, int y, Object userData);
	
	private static native void nativeQueryByKeyword(String keyword, int x, int y, Object userData);
	
	private static native void nativeQueryByKeywordWithoutCenter(String keyword, Object userData);
	
	private static native void nativeQueryNearby(int x, int y, int type, Object userData);
	
	private static native void nativeQueryNearbyKeyword(String keyword, int x, int y, Object userData);
	
	private static native void nativeSetCallback(EventHandler callback);
	
	private static native void nativeSetHostUrl(int type, String address);
	
	private static native void nativeSetMode(int mode);
	
	private static native void nativeSetQueryParams(int type, final int param);

	private static native boolean nativeSetRegion(String regionName);
	
	private static native boolean nativeSetWmrId(int wmrId);
	
	private static native void nativeSetWmrNationWide();
	
	private static native void nativeSortByDefault();
	
	private static native void nativeSortByDistance();
	
	private static native void nativeQueryByAddress(String keyword, int x, int y, Object userData);
	
	private static native void nativeQueryByRoute(int rp, int x, int y, Object userData);
	
	private static native boolean nativeQueryBusStations(String keyword, int x, int y, Object userData);
	
	private static native boolean nativeQueryCrossRoads(String keyword, int x, int y, Object userData);
	
	private static native String nativeGetRwd(String keyword);
	
	private static native int nativeGetWmrId();
}
