/*
 * Holds the login parameters that LoginModel.requestLogin hands to buildRequestUrl or
 * buildRequestBody.
 */
package com.qualatra.gw.model.login.login;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

/**
 * Every field is a plain string set by the caller with no checks; any field left unset stays null.
 */
public class LoginRequest extends JsonBaseRequest {
    private String account;
    private String appVersion;
    private String model;
    private String osVersion;
    private String pwd;

    public String getAccount() {
        return account;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPwd() {
        return pwd;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
