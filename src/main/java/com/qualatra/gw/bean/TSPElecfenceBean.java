/*
 * Describes one stored electronic fence: id, name, centre latitude and longitude, address, radius,
 * creation and last update times, and a valid flag held as text. The setters do no range checks,
 * so any radius or coordinate value, including negatives, is accepted. toString lists every field
 * as name=value, one per line.
 */
package com.qualatra.gw.bean;

/**
 * 内容： 电子围栏
 */

public class TSPElecfenceBean {

    private String address;
    private long createTime;
    private String id;//电子护栏编号
    private long lastUpdate;
    private double lat;
    private double lon;
    private String name;//围栏名称
    private int radius;//半径
    /**
     * valid is a String, not a boolean, so callers compare its text; this class does not define
     * which values it takes.
     */
    private String valid;

    public String getAddress() {
        return address;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public int getRadius() {
        return radius;
    }

    public String getValid() {
        return valid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        // Fields print in an order that differs from their declaration order, and the last entry,
        // createTime, has no trailing newline, unlike RefreshVehicleBean. The numbers go through
        // String.valueOf, so a radius of 500 prints as "radius=500".
        return "id=" + id + "\n" + "name=" + name + "\n" + "lastUpdate=" + lastUpdate + "\n" + "valid=" + valid + "\n" + "lon=" + String.valueOf(this.lon) + "\n" + "lat=" + String.valueOf(this.lat) + "\n" + "radius=" + String.valueOf(this.radius) + "\n" + "address=" + address + "\n" + "createTime=" + createTime;
    }
}
