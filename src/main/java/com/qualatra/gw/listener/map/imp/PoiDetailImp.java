/*
 * POI detail view contract for favorites, alerts, address, clearing and editor visibility.
 */
package com.qualatra.gw.listener.map.imp;

public interface PoiDetailImp {
    void setFavoritesIvVisible(boolean visible);

    String getPoiId();

    /**
     * The parameter is a boxed Boolean, so null can be passed.
     */
    void setFavorite(Boolean isSuccess);

    void showDetailAlert(boolean isSuccess, String message);

    void setAddress(String address);

    void clearDetail();

    void setPoiDetailEditorVisible(boolean visible);
}
