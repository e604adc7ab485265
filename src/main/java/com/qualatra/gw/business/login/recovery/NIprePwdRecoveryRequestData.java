/*
 * Request data with two strings, loginName and dealType, stored as given; this class checks
 * dealType against no list of allowed values.
 */
package com.qualatra.gw.business.login.recovery;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;

/**
 * Bean with the fields its callers set and read.
 */
public class NIprePwdRecoveryRequestData extends NIJsonBaseRequestData {

    private String loginName;
    private String dealType;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }
}
