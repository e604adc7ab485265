/*
 * Describes one vehicle: vin, licence number, brand, model and style names, power and vehicle
 * types, service type, last position and update time, security-password flag and selection state.
 * It nests the latest command as a TSPVehicleCommandBean and the latest condition as a
 * TSPVehicleStatusBean. Both nested classes are Serializable, so the whole graph can be
 * serialized. The getters return the nested objects themselves, so changes made through them show
 * up in this vehicle.
 */
package com.qualatra.gw.bean;

import java.io.Serializable;

public class TSPVehicleInfoBean implements Serializable {

    //品牌名称
    private String brandName;
    //最近一次远程指令信息
    private TSPVehicleCommandBean command;
    //动力类型
    private int etype;
    //是否拥有安全密码
    private int hasScyPwd;
    // 最后更新时间
    private long lastUpdate;
    //纬度
    private double lat;

    //车牌号
    private String licenseNumber;
    //经度
    private double lon;
    //车辆型号
    private String modelName;
    /**
     * 该车是否被选中
     */
    private String selected;
    //车辆服务类型
    private String serviceType;
    //车辆款型
    private String styleName;
    //车况信息
    private TSPVehicleStatusBean vehicleSts;
    /**
     * vin is a plain String with no format check and stays null until setVin is called.
     */
    private String vin;
    //车辆类型
    private String vtype;

    public String getBrandName() {
        return brandName;
    }

    public TSPVehicleCommandBean getCommand() {
        return command;
    }

    /**
     * etype is an int power type that reads 0 until set; this class does not define the codes.
     */
    public int getEtype() {
        return etype;
    }

    /**
     * The password flag comes back as the raw int, 0 if never set, and this class does not fix
     * which value means yes.
     */
    public int getHasScyPwd() {
        return hasScyPwd;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public double getLat() {
        return lat;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public double getLon() {
        return lon;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * selected is text rather than a boolean, so callers compare its content; it is null when
     * unset.
     */
    public String getSelected() {
        return selected;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getStyleName() {
        return styleName;
    }

    /**
     * Returns the nested status object itself, or null if setVehicleSts was never called, so
     * callers check before reading door or tire fields.
     */
    public TSPVehicleStatusBean getVehicleSts() {
        return vehicleSts;
    }

    public String getVin() {
        return vin;
    }

    public String getVtype() {
        return vtype;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCommand(TSPVehicleCommandBean command) {
        this.command = command;
    }

    public void setEtype(int etype) {
        this.etype = etype;
    }

    public void setHasScyPwd(int hasScyPwd) {
        this.hasScyPwd = hasScyPwd;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public void setVehicleSts(TSPVehicleStatusBean vehicleSts) {
        this.vehicleSts = vehicleSts;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }
}
