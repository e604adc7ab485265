/*
 * Holds one row of a fence list: data, location and radius as Strings and resource as an int. The
 * fields are public, so callers can bypass the getters and setters, which add no logic.
 */
package com.qualatra.gw.bean;

/**
 * 内容：电子围栏列表;
 */

public class ElecfenceListBean {

    public String data;
    public String location;
    /**
     * radius is text here, unlike the int radius of ElecFenceAlarm and TSPElecfenceBean, so moving
     * values between them needs a parse or String.valueOf.
     */
    public String radius;
    public int resource;


    public String getData() {
        return this.data;
    }

    public String getLocation() {
        return this.location;
    }

    public String getRadius() {
        return this.radius;
    }

    public int getResource() {
        return this.resource;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
}
