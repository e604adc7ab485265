/*
 * Wraps one native geocoder object. The constructor creates that object and keeps the int it
 * returns. reverseGeoCode converts a GeoPoint to degrees and passes it to the native call. The two
 * private callback methods forward results to the single listener set by
 * setOnGetGeoCodeResultListener, and destroy releases the native object.
 */
package com.qualatra.sdk.mapapi.search.geocode;

/**
 * 地理编码与逆地理编码检索; 结果由引擎回调到监听器。
 */
public class GeoCoder {

    static {
        // Runs once when the class initializes, before any native method of this class is called.
        System.loadLibrary("navinfoMapSDK");
    }

    private int mGeoCoderObj;

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
        this.mGeoCoderObj = geoCoderCreate();
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    private native int geoCoderCreate();

    private native void geoCoderDestroy(int geoCoderObj);

    private native boolean reverseGeoCodeFromJNI(int geoCoderObj, double latitude, double longitude);

    /** 按坐标查地址; 返回请求是否已发出。 */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        // GeoPoint units are degrees times 3,600,000, so latE6 108000000 gives 30.0. Latitude is
        // passed before longitude. A null option or a null location throws NullPointerException.
        return reverseGeoCodeFromJNI(mGeoCoderObj, option.getLocation().getLatitudeE6() / 3600000.0,
                option.getLocation().getLongitudeE6() / 3600000.0);
    }

    /**
     * With no listener set, the result is dropped without notice.
     */
    private void getGeoCodeResultCallback(GeoCodeResult result) {
        if (listener != null) {
            listener.onGetGeoCodeResult(result);
        }
    }

    private void getReverseGeoCodeResultCallback(ReverseGeoCodeResult result) {
        if (listener != null) {
            listener.onGetReverseGeoCodeResult(result);
        }
    }

    /**
     * Replaces any earlier listener, and both result kinds go to this one object.
     */
    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        geoCoderDestroy(mGeoCoderObj);
    }
}
