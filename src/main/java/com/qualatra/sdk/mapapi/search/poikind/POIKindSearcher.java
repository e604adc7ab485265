/*
 * Wraps a native POI category searcher through an int handle that the private constructor gets
 * from poiKindSearcherCreate. search and destroy pass that handle back to native code, and
 * getPOIKindSearchResultCallback hands a result to the listener set through
 * setOnGetPOIKindSearchResultListener. The only way to get an instance is newInstance.
 */
package com.qualatra.sdk.mapapi.search.poikind;

/**
 * POI分类检索
 */
public class POIKindSearcher {
    private int mPOIKindSearcherObj;

    static {
        // Runs once when the class is initialized, so the native library is loaded before the
        // constructor makes its first native call.
        System.loadLibrary("navinfoMapSDK");
    }

    private POIKindSearcher() {
        mPOIKindSearcherObj = poiKindSearcherCreate();
    }

    /**
     * create searcher
     *
     * @return the new searcher
     */
    public static POIKindSearcher newInstance() {
        return new POIKindSearcher();
    }

    public boolean search() {
        return searchFromJNI(mPOIKindSearcherObj);
    }

    /**
     * set search result call back
     */
    public void setOnGetPOIKindSearchResultListener(OnGetPOIKindSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        poiKindSearcherDestroy(mPOIKindSearcherObj);
    }

    private native int poiKindSearcherCreate();

    private native boolean searchFromJNI(int searcherObj);

    private native void poiKindSearcherDestroy(int searcherObj);


    // search result call back obj
    private OnGetPOIKindSearchResultListener listener;

    /**
     * Drops the result when no listener has been set.
     */
    private void getPOIKindSearchResultCallback(POIKindSearchResult result) {
        if (listener != null) {
            listener.onGetPOIKindSearchResult(result);
        }
    }
}
