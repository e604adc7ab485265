/*
 * Wraps a native bus route planner identified by an int handle from busSearcherCreate. busSearch
 * unpacks a BusSearchOption into four coordinates, the city, the subway flag and the sort ordinal
 * for one native call. Results come back through the private callback to the listener, and destroy
 * frees the native object.
 */
package com.qualatra.sdk.mapapi.search.bus;

/**
 * 公交搜索实现类
 *
 */
public class BusSearcher {

    static {
        System.loadLibrary("navinfoMapSDK");
    }

    private int mBusSearcherObj;

    private OnGetBusSearchResultListener listener;

    private BusSearcher() {
        this.mBusSearcherObj = busSearcherCreate();
    }

    public static BusSearcher newInstance() {
        return new BusSearcher();
    }

    private native int busSearcherCreate();

    private native void busSearcherDestroy(int busSearcherObj);

    private native boolean busSearchFromJNI(int busSearcherObj, double startLat, double startLon, double endLat,
                                            double endLon, String city, boolean subway, int sort);

    public boolean busSearch(BusSearchOption option) {
        // Each E6 value is divided by 3600000.0, so a latitudeE6 of 144000000 is passed as 40.0.
        // Latitude comes before longitude for both points.
        return this.busSearchFromJNI(this.mBusSearcherObj, option.getStart().getLatitudeE6() / 3600000.0,
                option.getStart().getLongitudeE6() / 3600000.0, option.getEnd().getLatitudeE6() / 3600000.0,
                option.getEnd().getLongitudeE6() / 3600000.0, option.getCity(), option.isSubway(), option.getSort().ordinal());
    }

    // 异步操作，通知回调函数时调用
    private void getBusSearchResultCallback(BusSearchResult result) {
        // If no listener is set, the result is dropped.
        if (listener != null) {
            listener.onGetBusSearchResult(result);
        }
    }

    // 异步操作，设置回调监听函数
    public void setOnGetBusSearchResultListener(OnGetBusSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        busSearcherDestroy(this.mBusSearcherObj);
    }
}
