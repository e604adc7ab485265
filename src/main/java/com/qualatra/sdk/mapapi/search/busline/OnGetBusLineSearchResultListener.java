/*
 * Callback interface that receives the BusLineSearchResult of a finished bus line search.
 */
package com.qualatra.sdk.mapapi.search.busline;

public interface OnGetBusLineSearchResultListener {
    void onGetBusLineSearchResult(BusLineSearchResult result);
}
