/*
 * Callback interface that receives the RailSearchResult of a finished rail search.
 */
package com.qualatra.sdk.mapapi.search.rail;

public interface OnGetRailSearchResultListener {
    void onGetRailSearchResult(RailSearchResult result);
}
