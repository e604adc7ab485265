/*
 * Carries one electronic-fence alarm: which vehicle raised it (vin), the alarm type and time, and
 * a description. It also holds the fence's id, name, centre coordinates, address and radius, and
 * the vehicle's own position and address. Every accessor stores or returns its field unchanged. No
 * method here compares the vehicle position with the fence centre or radius.
 */
package com.qualatra.gw.bean;

public class ElecFenceAlarm {
    private String vin;//车架号
    private String alarmType;//报警类型
    /**
     * alarmTime is a long whose unit this class does not fix; it reads 0 until setAlarmTime is
     * called.
     */
    private long alarmTime;//报警时间
    private String elecFenceId;//电子围栏编号
    /**
     * Fence centre longitude and latitude are separate doubles with separate setters, so swapping
     * the two arguments is not caught here.
     */
    private double elecFenceLon;//电子围栏中心点
    private double elecFenceLat;//电子围栏中心点
    private String elecFenceAddress;//电子围栏中心点地址
    /**
     * The radius is an int here and in TSPElecfenceBean, but a String in ElecfenceListBean, so
     * copying into the list bean needs a conversion.
     */
    private int elecFenceRadius;//电子围栏半径
    /**
     * The vehicle position uses the same longitude and latitude double pair as the fence centre,
     * and an unset position reads as 0.0, 0.0.
     */
    private double lon;//报警车辆当前位置
    private double lat;//报警车辆当前位置
    private String description;//描述
    private String address;//车辆位置

    private String elecFenceName;//围栏名称

    public String getAddress() {
        return address;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public String getDescription() {
        return description;
    }

    public String getElecFenceAddress() {
        return elecFenceAddress;
    }

    public String getElecFenceId() {
        return elecFenceId;
    }

    public double getElecFenceLat() {
        return elecFenceLat;
    }

    public double getElecFenceLon() {
        return elecFenceLon;
    }

    public String getElecFenceName() {
        return elecFenceName;
    }

    public int getElecFenceRadius() {
        return elecFenceRadius;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getVin() {
        return vin;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setElecFenceAddress(String elecFenceAddress) {
        this.elecFenceAddress = elecFenceAddress;
    }

    public void setElecFenceId(String elecFenceId) {
        this.elecFenceId = elecFenceId;
    }

    public void setElecFenceLat(double elecFenceLat) {
        this.elecFenceLat = elecFenceLat;
    }

    public void setElecFenceLon(double elecFenceLon) {
        this.elecFenceLon = elecFenceLon;
    }

    public void setElecFenceName(String elecFenceName) {
        this.elecFenceName = elecFenceName;
    }

    public void setElecFenceRadius(int elecFenceRadius) {
        this.elecFenceRadius = elecFenceRadius;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
