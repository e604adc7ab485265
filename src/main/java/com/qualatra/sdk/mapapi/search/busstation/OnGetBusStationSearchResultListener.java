/*
 * Callback interface with separate methods for by-name and by-id bus station results.
 */
package com.qualatra.sdk.mapapi.search.busstation;

public interface OnGetBusStationSearchResultListener {
    void onGetBusStationSearchByNameResult(BusStationSearchByNameResult result);

    void onGetBusStationSearchByIdResult(BusStationSearchByIdResult result);
}
