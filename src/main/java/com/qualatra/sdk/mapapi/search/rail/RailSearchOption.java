/*
 * Chainable holder for a rail search request: a user id, a version string and a GeoPoint location.
 * Each setter returns this.
 */
package com.qualatra.sdk.mapapi.search.rail;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/**
 * 交通枢纽设施
 */
public class RailSearchOption {

    // 用户名
    private String userid;

    // 版本号
    private String version;

    // 输入坐标
    private GeoPoint location;

    public String getUserid() {
        return userid;
    }

    public RailSearchOption setUserid(String userid) {
        this.userid = userid;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public RailSearchOption setVersion(String version) {
        this.version = version;
        return this;
    }

    public GeoPoint getLocation() {
        return location;
    }

    /**
     * Copies the E6 latitude and longitude into a GeoPoint this option owns, which is created at
     * (0,0) on first use, so later changes to the caller's point do not reach it. A null argument
     * throws NullPointerException.
     */
    public RailSearchOption setLocation(GeoPoint location) {
        if(this.location == null){
            this.location = new GeoPoint(0,0);
        }
        this.location.setLatitudeE6(location.getLatitudeE6());
        this.location.setLongitudeE6(location.getLongitudeE6());
        return this;
    }

}
