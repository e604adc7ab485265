/*
 * Map main-screen contract. onMapReady supplies the NIMapManager, while the other methods push POI
 * markers, String-keyed map data, status, messages, a location background resource and the
 * selected item.
 */
package com.qualatra.gw.listener.map.imp;

import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.manager.NIMapManager;

import java.util.Map;

public interface MapMainImp {

    void onMapReady(NIMapManager mapManager);

    void showPoiMarker(NIPoiInfo data);

    void showPoiMarkerAt(NIPoiInfo data, int flag);

    void showMapData(Map<String, Object> data);

    /**
     * The status flag is a free-form String, not an enum, so callers and implementations must
     * agree on its values.
     */
    void showMapStatus(boolean isSuccess, String flag);

    void setLocationgBg(int resId);

    void showMapMessage(String msg);

    void setSelectionItem(int tab_map);
}
