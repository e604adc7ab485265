/*
 * Fields for asking a friend to share their location; NlcarLocationRequestTask sends rqDesc as
 * description, rpUserId as friendUserId and s2c as the string "1" or "0".
 */
package com.qualatra.gw.business.friend.locationrequest;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;

public class NIcarLocationRequestData extends NIJsonBaseRequestData {
    /**
     * rqSrc is not written into the JSON body by NlcarLocationRequestTask.
     */
    private String rqSrc;
    /**
     * 请求描述
     */
    private String rqDesc;
    /**
     * 被请求好友的用户ID
     */
    private String rpUserId;
    /**
     * Defaults to false, which the task sends as "0".
     */
    private boolean s2c;
    

    public String getRqSrc() {
        return rqSrc;
    }

    public void setRqSrc(String rqSrc) {
        this.rqSrc = rqSrc;
    }

    public String getRqDesc() {
        return rqDesc;
    }

    public void setRqDesc(String rqDesc) {
        this.rqDesc = rqDesc;
    }

    public String getRpUserId() {
        return rpUserId;
    }

    public void setRpUserId(String rpUserId) {
        this.rpUserId = rpUserId;
    }

    public boolean isS2c() {
        return s2c;
    }

    public void setS2c(boolean s2c) {
        this.s2c = s2c;
    }
}
