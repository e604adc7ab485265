/*
 * Request for the vehicle diagnosis call; it adds only the VIN to the fields of JsonBaseRequest.
 */
package com.qualatra.gw.model.haval.diagnose;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

/**
 * 外网车身健康检测请求类
 **/
public class SendDiagnoseRequest extends JsonBaseRequest {
    private String vin;
    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
