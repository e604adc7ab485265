/*
 * Wraps a native bus line searcher held by an int handle. Both lookups, by name and by id, take a
 * city and go to the same native object. Their results come back through a single private callback
 * to one listener. The static block loads the library before any native call, and destroy frees
 * the native object.
 */
package com.qualatra.sdk.mapapi.search.busline;

/**
 * 公交线路搜索实现类
 *
 */
public class BusLineSearcher {

    static {
        System.loadLibrary("navinfoMapSDK");
    }

    private int mBusLineSearcherObj;

    private OnGetBusLineSearchResultListener listener;

    private BusLineSearcher() {
        this.mBusLineSearcherObj = busLineSearcherCreate();
    }

    public static BusLineSearcher newInstance() {
        return new BusLineSearcher();
    }

    private native int busLineSearcherCreate();

    private native void busLineSearcherDestroy(int busLineSearcherObj);

    private native boolean busLineSearchByNameFromJNI(int busLineSearcherObj, String city, String name);

    private native boolean busLineSearchByIdFromJNI(int busLineSearcherObj, String city, String id);

    public boolean busLineSearchByName(BusLineSearchByNameOption option) {
        // The option's city and name are passed through unchanged, and the boolean is returned
        // just as the native call gives it.
        return this.busLineSearchByNameFromJNI(this.mBusLineSearcherObj, option.getCity(), option.getName());
    }

    public boolean busLineSearchById(BusLineSearchByIdOption option) {
        return this.busLineSearchByIdFromJNI(this.mBusLineSearcherObj, option.getCity(), option.getId());
    }

    // 异步操作，通知回调函数时调用
    private void getBusLineSearchResultCallback(BusLineSearchResult result) {
        // If no listener is set, the result is discarded.
        if (listener != null) {
            listener.onGetBusLineSearchResult(result);
        }
    }

    // 异步操作，设置回调监听函数
    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        busLineSearcherDestroy(this.mBusLineSearcherObj);
    }
}
