/*
 * Carries the account, the password and a dealType flag for the reset-password call; the model
 * itself reads only dealType.
 */
package com.qualatra.gw.model.login.resetpwd;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

public class ResetPasswordRequest extends JsonBaseRequest {

    private String account;

    private String pwd;

    /**
     * 设置类型：1 表示注册流程
     */
    private int dealType;

    public String getAccount() {
        return account;
    }

    public int getDealType() {
        return dealType;
    }

    public String getPwd() {
        return pwd;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDealType(int dealType) {
        this.dealType = dealType;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

}
