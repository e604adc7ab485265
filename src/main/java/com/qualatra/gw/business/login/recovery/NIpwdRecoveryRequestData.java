/*
 * Request data holding pwd, loginName and smsCode as strings; each stays null until set, and none
 * is checked, trimmed or encoded here, so any format rules must be applied before the values
 * arrive.
 */
package com.qualatra.gw.business.login.recovery;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;

/**
 * Bean with the fields its callers set and read.
 */
public class NIpwdRecoveryRequestData extends NIJsonBaseRequestData {

    private String pwd;
    private String loginName;
    private String smsCode;

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
