/*
 * Request payload adding a vin and one NITspElecFenceData fence to what NIJsonBaseRequestData
 * carries.
 */
package com.qualatra.gw.business.car.createelecfence;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;
import com.qualatra.gw.business.car.getelecfencelist.NITspElecFenceData;

/**
 * Bean with the fields its callers set and read.
 */
public class NICreateElecFenceRequestData extends NIJsonBaseRequestData {

    private String vin;
    /**
     * The fence has its own vin field, and this class does not keep it in step with the vin above.
     */
    private NITspElecFenceData elecFence;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public NITspElecFenceData getElecFence() {
        return elecFence;
    }

    public void setElecFence(NITspElecFenceData elecFence) {
        this.elecFence = elecFence;
    }
}
