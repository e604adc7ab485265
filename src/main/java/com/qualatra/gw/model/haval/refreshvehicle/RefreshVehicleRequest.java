/*
 * Request for the vehicle state refresh call; it adds only the VIN to the fields of
 * JsonBaseRequest.
 */
package com.qualatra.gw.model.haval.refreshvehicle;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

/**
 * 请求刷新车辆状态请求类
 **/
public class RefreshVehicleRequest extends JsonBaseRequest {
    private String vin;
    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
