/*
 * Callback interface that receives the POIKindSearchResult of a finished POI category search.
 */
package com.qualatra.sdk.mapapi.search.poikind;

public interface OnGetPOIKindSearchResultListener {
    void onGetPOIKindSearchResult(POIKindSearchResult result);
}
