/*
 * Wraps a native rail searcher through an int handle that the private constructor gets from
 * railSearcherCreate. railSearch passes the option's user id, version and converted coordinates to
 * native code with that handle, and destroy releases it. getRailSearchResultCallback forwards a
 * result to the listener if one is set.
 */
package com.qualatra.sdk.mapapi.search.rail;

public class RailSearcher {
    private int mRailSearcherObj;
    private OnGetRailSearchResultListener listener;

    static {
        System.loadLibrary("navinfoMapSDK");
    }

    private RailSearcher() {
        this.mRailSearcherObj = this.railSearcherCreate();
    }

    public static RailSearcher newInstance() {
        return new RailSearcher();
    }

    /**
     * Divides each E6 value by 3,600,000, so a latitude E6 of 144,000,000 is sent as 40.0. Throws
     * NullPointerException if the option is null or setLocation was never called on it.
     */
    public boolean railSearch(RailSearchOption railSearchOption) {
        return this.RailSearchFromJNI(this.mRailSearcherObj,
                railSearchOption.getUserid(),
                railSearchOption.getVersion(),
                railSearchOption.getLocation().getLatitudeE6() / 3600000.0D,
                railSearchOption.getLocation().getLongitudeE6() / 3600000.0D);
    }

    public void setOnGetRailSearchResultListener(OnGetRailSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        this.railSearcherDestroy(this.mRailSearcherObj);
    }

    private native int railSearcherCreate();

    private native boolean RailSearchFromJNI(int searcherObj, String userid, String version, double latitude, double longitude);

    private native void railSearcherDestroy(int searcherObj);

    private void getRailSearchResultCallback(RailSearchResult railSearchResult) {
        if (this.listener != null) {
            this.listener.onGetRailSearchResult(railSearchResult);
        }

    }
}
