/*
 * View contract for the electronic-fence detail screen. It covers the loading state and messages,
 * showing a fence or a POI, and moving or setting the map center.
 */
package com.qualatra.gw.listener.elecfence;

import com.qualatra.gw.bean.TSPElecfenceBean;
import com.qualatra.nimapsdk.bean.GeoPoint;
import com.qualatra.nimapsdk.bean.NIPoiInfo;

public interface ElecfenceInfoView {
    void showLoading();

    void hideLoading();

    void showMessage(String msg);

    /**
     * isScrollSysCenter is a boxed Boolean, so a null argument throws if an implementation unboxes
     * it.
     */
    void showElecfenceInfo(TSPElecfenceBean tspElecfenceBean,Boolean isScrollSysCenter);

    void showElecfenceAt(Boolean isSimpleMode, GeoPoint elecfenceCenter,TSPElecfenceBean tspElecfenceBean);

    void showPoiInfo(NIPoiInfo poiInfo);

    void showPoiInfoAt(NIPoiInfo poiInfo,int index);

    void setPoiCenterHint(String hint);

    void moveMapCenter(GeoPoint center);

    void setPoiMapCenter(GeoPoint center);
}
