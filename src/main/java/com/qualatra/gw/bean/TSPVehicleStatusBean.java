/*
 * Holds one vehicle condition report: door and beam states, mileage, fuel level and state, four
 * tire pressures with their states, position and upload time. Five getters (beam, driver door,
 * passenger door and both rear doors) return "-1" whenever StringUtils.isEmpty reports the field
 * empty. Every other getter returns its field unchanged. The setters store input as given, so the
 * substitution happens only on read and never changes the stored field. The class is Serializable
 * because TSPVehicleInfoBean holds it in a non-transient field.
 */
package com.qualatra.gw.bean;

import com.qualatra.gw.base.tools.StringUtils;

import java.io.Serializable;

/**
 * 内容：车况信息查询返回
 */

public class TSPVehicleStatusBean implements Serializable {

    //副驾门状况
    private String passengerDoorSts;
    //主驾门状况
    private String driverDoorSts;
    //左后门状况
    private String RLDoorSts;
    //右后门状况
    private String RRDoorSts;
    //里程
    private String mileage;
    // 经度
    private double lon;
    //纬度
    private double lat;
    //远灯状况
    private String beamSts;
    //上传时间
    private long uploadTime;
    //燃料状态
    private String fuelLevelState;
    /**
     * fuelLevel, like fuelLevelState and the tire values, is a String, so any arithmetic on it
     * needs parsing by the caller.
     */
    private String fuelLevel;
    //左前轮胎压值
    private String FLTirePressure;
    //左前轮胎压状态值
    private String FLTirePressureState;
    //右前轮胎压值
    private String FRTirePressure;
    //右前轮胎压状态值
    private String FRTirePressureState;
    //左后轮胎压值
    private String RLTirePressure;
    //左后轮胎压状态值
    private String RLTirePressureState;
    //右后轮胎压值
    private String RRTirePressure;
    //右后轮胎压状态值
    private String RRTirePressureState;

    // 门灯状态为空时返回 "-1"
    public String getBeamSts() {
        return StringUtils.isEmpty(beamSts) ? "-1" : beamSts;
    }

    public String getDriverDoorSts() {
        // Same read-time substitution as getBeamSts: a stored "0" comes back as "0", while a value
        // StringUtils.isEmpty reports empty comes back as "-1", so this getter never hands out
        // that empty value.
        return StringUtils.isEmpty(driverDoorSts) ? "-1" : driverDoorSts;
    }

    /**
     * Tire pressures have no "-1" fallback like the door getters; the stored value, possibly null,
     * is returned as is.
     */
    public String getFLTirePressure() {
        return FLTirePressure;
    }

    public String getFLTirePressureState() {
        return FLTirePressureState;
    }

    public String getFRTirePressure() {
        return FRTirePressure;
    }

    public String getFRTirePressureState() {
        return FRTirePressureState;
    }

    public String getFuelLevel() {
        return fuelLevel;
    }

    public String getFuelLevelState() {
        return fuelLevelState;
    }

    /**
     * lat and lon are doubles that read 0.0 until set, so an unset position looks like 0.0, 0.0.
     */
    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    /**
     * Mileage is returned raw as text, with no default when unset.
     */
    public String getMileage() {
        return mileage;
    }

    public String getPassengerDoorSts() {
        // The passenger door follows the same rule as the driver door, so stored "1" reads "1" and
        // an empty value reads "-1".
        return StringUtils.isEmpty(passengerDoorSts) ? "-1" : passengerDoorSts;
    }

    public String getRLDoorSts() {
        return StringUtils.isEmpty(RLDoorSts) ? "-1" : RLDoorSts;
    }

    public String getRLTirePressure() {
        return RLTirePressure;
    }

    public String getRLTirePressureState() {
        return RLTirePressureState;
    }

    public String getRRDoorSts() {
        return StringUtils.isEmpty(RRDoorSts) ? "-1" : RRDoorSts;
    }

    public String getRRTirePressure() {
        return RRTirePressure;
    }

    public String getRRTirePressureState() {
        return RRTirePressureState;
    }

    /**
     * uploadTime is a long that reads 0 if never set; this class does not fix its unit.
     */
    public long getUploadTime() {
        return uploadTime;
    }

    /**
     * An empty beam state is stored unchanged; only getBeamSts maps it to "-1", so the field
     * itself can still be empty.
     */
    public void setBeamSts(String beamSts) {
        this.beamSts = beamSts;
    }

    public void setDriverDoorSts(String driverDoorSts) {
        this.driverDoorSts = driverDoorSts;
    }

    public void setFLTirePressure(String FLTirePressure) {
        this.FLTirePressure = FLTirePressure;
    }

    public void setFLTirePressureState(String FLTirePressureState) {
        this.FLTirePressureState = FLTirePressureState;
    }

    public void setFRTirePressure(String FRTirePressure) {
        this.FRTirePressure = FRTirePressure;
    }

    public void setFRTirePressureState(String FRTirePressureState) {
        this.FRTirePressureState = FRTirePressureState;
    }

    public void setFuelLevel(String fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public void setFuelLevelState(String fuelLevelState) {
        this.fuelLevelState = fuelLevelState;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setPassengerDoorSts(String passengerDoorSts) {
        this.passengerDoorSts = passengerDoorSts;
    }

    public void setRLDoorSts(String RLDoorSts) {
        this.RLDoorSts = RLDoorSts;
    }

    public void setRLTirePressure(String RLTirePressure) {
        this.RLTirePressure = RLTirePressure;
    }

    public void setRLTirePressureState(String RLTirePressureState) {
        this.RLTirePressureState = RLTirePressureState;
    }

    public void setRRDoorSts(String RRDoorSts) {
        this.RRDoorSts = RRDoorSts;
    }

    public void setRRTirePressure(String RRTirePressure) {
        this.RRTirePressure = RRTirePressure;
    }

    public void setRRTirePressureState(String RRTirePressureState) {
        this.RRTirePressureState = RRTirePressureState;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

}
