package com.qualatra.gw.business.car.sendvehiclestatus;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;

/**
 * Bean with the fields its callers set and read.
 */
public class NISendVehicleStatusRequestData extends NIJsonBaseRequestData {

    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
