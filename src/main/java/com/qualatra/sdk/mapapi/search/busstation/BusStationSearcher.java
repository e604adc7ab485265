/*
 * Wraps a native bus station searcher held by an int handle, offering lookups by name or by id
 * within a city. There are two private callbacks, one for each result type. Both forward to the
 * same listener, but through different listener methods. The static block loads the native library
 * once per class initialization, and destroy frees the native object.
 */
package com.qualatra.sdk.mapapi.search.busstation;

/**
 * 公交站点搜索实现类
 *
 */
public class BusStationSearcher {

    static {
        System.loadLibrary("navinfoMapSDK");
    }

    private int mBusStationSearcherObj;

    private OnGetBusStationSearchResultListener listener;

    private BusStationSearcher() {
        this.mBusStationSearcherObj = busStationSearcherCreate();
    }

    public static BusStationSearcher newInstance() {
        return new BusStationSearcher();
    }

    private native int busStationSearcherCreate();

    private native void busStationSearcherDestroy(int busStationSearcherObj);

    private native boolean busStationSearchByNameFromJNI(int busStationSearcherObj, String city, String name);

    private native boolean busStationSearchByIdFromJNI(int busStationSearcherObj, String city, String id);

    public boolean busStationSearchByName(BusStationSearchByNameOption option) {
        return this.busStationSearchByNameFromJNI(this.mBusStationSearcherObj, option.getCity(), option.getName());
    }

    public boolean busStationSearchById(BusStationSearchByIdOption option) {
        return this.busStationSearchByIdFromJNI(this.mBusStationSearcherObj, option.getCity(), option.getId());
    }

    // 异步操作，通知回调函数时调用
    private void getBusStationSearchResultByNameCallback(BusStationSearchByNameResult result) {
        // Delivers only name-search results; id-search results arrive through the callback below.
        // If no listener is set, the result is dropped.
        if (listener != null) {
            listener.onGetBusStationSearchByNameResult(result);
        }
    }

    /**
     * Makes the same null check as the name callback, but calls the listener's by-id method.
     */
    private void getBusStationSearchResultByIdCallback(BusStationSearchByIdResult result) {
        if (listener != null) {
            listener.onGetBusStationSearchByIdResult(result);
        }
    }

    // 异步操作，设置回调监听函数
    public void setOnGetBusStationSearchResultListener(OnGetBusStationSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        // The int handle keeps its value after this call.
        busStationSearcherDestroy(this.mBusStationSearcherObj);
    }
}
