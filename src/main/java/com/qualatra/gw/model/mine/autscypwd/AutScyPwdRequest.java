/*
 * Carries the security password the user typed and the vehicle's VIN; the caller sets both before
 * passing it to AutScyPwdModel.submit.
 */
package com.qualatra.gw.model.mine.autscypwd;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

/**
 * 验证安防密码 <br>
 * GW.M.AUT_SCYPWD
 */
public class AutScyPwdRequest extends JsonBaseRequest {
    
    private String scyPwd;// F / Password /用户输入的安防密码
    
    private String vin;// F / VIN /车架号
    
    public String getScyPwd() {
        return scyPwd;
    }
    
    public String getVin() {
        return vin;
    }
    
    public void setScyPwd(String scyPwd) {
        this.scyPwd = scyPwd;
    }
    
    public void setVin(String vin) {
        this.vin = vin;
    }
    
}
