/*
 * Request body for GW.M.GET_LAST_POINT; vin names the vehicle whose latest position is asked for.
 */
package com.qualatra.gw.model.elecfencemap.getlastpoint;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

public class GetLastPointRequest extends JsonBaseRequest {

    /**
     * 车辆vin
     */
    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
