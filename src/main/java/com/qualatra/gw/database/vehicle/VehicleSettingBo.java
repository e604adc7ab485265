/*
 * Carries one set of vehicle settings for a user and VIN as a plain data object. The
 * fingerprint-control switch is a boolean, while the appointment times, the air temperature and
 * the scyPwd validity time are kept as strings. Each field is read and written through its own
 * getter and setter, and toString renders the whole object.
 */
package com.qualatra.gw.database.vehicle;

/**
 * 车辆设置.
 */
public class VehicleSettingBo {

    private String vin;        //车架号
    private String userId;     //登录用户ID
    /**
     * As a primitive boolean, fpControl is false until setFpControl is called, so a fresh object
     * reads as control switched off.
     */
    private boolean fpControl; //车辆指纹控制：true为打开，false为关闭

    //远程空调预约时间设置
    private String airApptTimeSetting;

    //远程空调预约温度设置
    private String airApptTempSetting;

    //远程打火预约设置
    private String engineApptTimeSetting;

    //安控密码有效时间
    private String scyPwdVaildTime;

    public String getAirApptTempSetting() {
        return airApptTempSetting;
    }

    public String getAirApptTimeSetting() {
        return airApptTimeSetting;
    }

    public String getEngineApptTimeSetting() {
        return engineApptTimeSetting;
    }

    public String getScyPwdVaildTime() {
        return scyPwdVaildTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getVin() {
        return vin;
    }

    public boolean isFpControl() {
        return fpControl;
    }

    public void setAirApptTempSetting(String airApptTempSetting) {
        this.airApptTempSetting = airApptTempSetting;
    }

    public void setAirApptTimeSetting(String airApptTimeSetting) {
        this.airApptTimeSetting = airApptTimeSetting;
    }

    public void setEngineApptTimeSetting(String engineApptTimeSetting) {
        this.engineApptTimeSetting = engineApptTimeSetting;
    }

    public void setFpControl(boolean fpControl) {
        this.fpControl = fpControl;
    }

    public void setScyPwdVaildTime(String scyPwdVaildTime) {
        this.scyPwdVaildTime = scyPwdVaildTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * 重写车辆设置对象toString.
     * @return java.lang.String
     */
    @Override
    public String toString() {

        // 获取打印格式内容.
        String strInfo =
            "vin="                  + vin +
            "\nuserId="               + userId +
            "\nfpControl="            + fpControl +
            "\nairApptTimeSetting="   + airApptTimeSetting +
            "\nairApptTempSetting="   + airApptTempSetting +
            "\nengineApptTimeSetting="+ engineApptTimeSetting +
            "\nscyPwdVaildTime="      + scyPwdVaildTime;

        // The string lists every field on its own name=value line, with unset text fields shown as
        // null and fpControl as true or false.
        return strInfo;
    }
}
