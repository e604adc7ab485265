/*
 * Holds the new licence plate number and the VIN of the vehicle it belongs to; the caller sets
 * both before handing it to UpdateCarNumberModel.submit.
 */
package com.qualatra.gw.model.mine.carnumber;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

/**
 * 设置车牌号 <br>
 * GW.M.SET_LICNUM
 */
public class UpdateCarNumberRequest extends JsonBaseRequest {
    
    private String licenseNumber;// F / LicenseNumber /车牌号码
    
    private String vin;// F / VIN /vin
    
    public String getLicenseNumber() {
        return licenseNumber;
    }
    
    public String getVin() {
        return vin;
    }
    
    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }
    
    public void setVin(String vin) {
        this.vin = vin;
    }
    
}
