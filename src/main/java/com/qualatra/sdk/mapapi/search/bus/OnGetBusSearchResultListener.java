/*
 * Callback interface that receives the BusSearchResult of a finished bus search.
 */
package com.qualatra.sdk.mapapi.search.bus;

public interface OnGetBusSearchResultListener {
    void onGetBusSearchResult(BusSearchResult result);
}
