/*
 * Callback interface with one method for forward geocode results and one for reverse geocode
 * results.
 */
package com.qualatra.sdk.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
