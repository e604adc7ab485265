/*
 * Holds the request fields cmdCode, duration, pwd, temperature and vin on top of the inherited
 * base request data, with plain getters and setters and no validation.
 */
package com.qualatra.gw.business.car.sendcommend;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;

/**
 * Bean with the fields its callers set and read.
 */
public class NISendCommandRequestData extends NIJsonBaseRequestData {

    private String cmdCode;
    /**
     * Primitive int, so an unset duration reads as 0 and cannot be told apart from an explicit 0;
     * the same holds for temperature.
     */
    private int duration;
    private String pwd;
    private int temperature;
    private String vin;

    public String getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(String cmdCode) {
        this.cmdCode = cmdCode;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
