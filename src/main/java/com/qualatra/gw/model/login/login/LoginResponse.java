/*
 * Login result filled by fastjson from the reply body, plus the header or error fields from
 * JsonBaseResponse.
 */
package com.qualatra.gw.model.login.login;

import com.qualatra.gw.bean.TSPVehicleInfoBean;
import com.qualatra.gw.model.base.http.JsonBaseResponse;

import java.util.List;

public class LoginResponse extends JsonBaseResponse {
    /**
     * Stays 0 when the body lacks it, when no body was extracted, and on error responses.
     */
    private long loginTime;
    private String nickName;
    private String securityQuestionFlag;
    /**
     * Null on error responses, which set only the error code and message, so the error fields
     * should be checked before use.
     */
    private String tokenId;
    private String userId;
    /**
     * Null rather than empty when the body has no list, and on error responses where only code and
     * message are set.
     */
    private List<TSPVehicleInfoBean> vehicleList;

    public long getLoginTime() {
        return loginTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSecurityQuestionFlag() {
        return securityQuestionFlag;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getUserId() {
        return userId;
    }

    public List<TSPVehicleInfoBean> getVehicleList() {
        return vehicleList;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSecurityQuestionFlag(String securityQuestionFlag) {
        this.securityQuestionFlag = securityQuestionFlag;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVehicleList(List<TSPVehicleInfoBean> vehicleList) {
        this.vehicleList = vehicleList;
    }
}
