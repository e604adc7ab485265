/*
 * Map popup contract: supply the POI ID, set an address and set the charging detail event.
 */
package com.qualatra.gw.listener.map.imp;

import com.qualatra.gw.view.map.event.BaseMapEvent;

public interface MapPopImp {

    String getPoiId();

    void setAddress(String add);

    void setPoiChargingDetail(BaseMapEvent poiChargingDetail);

}
