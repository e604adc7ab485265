/*
 * Holds the vin sent with the vehicle switch request; selectCar passes the whole object to the URL
 * or body builder.
 */
package com.qualatra.gw.model.mine.selectcar;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

public class SelectCarRequest extends JsonBaseRequest {
    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
