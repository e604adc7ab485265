/*
 * Callback interface that receives the AWSearchResult of a finished search request.
 */
package com.qualatra.sdk.mapapi.search.awsearch;

public interface OnGetAWSearchResultListener {
    void onGetAWSearchResult(AWSearchResult result);
}
