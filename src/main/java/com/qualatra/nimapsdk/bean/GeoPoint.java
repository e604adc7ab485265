package com.qualatra.nimapsdk.bean;

/**
 * 经纬度坐标(度)，构造时经度在前。
 */
public class GeoPoint {
    public double lon;
    public double lat;

    public GeoPoint() {
    }

    public GeoPoint(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
    }

    /** 经纬度为文字时(如收藏记录中) */
    public GeoPoint(String lon, String lat) {
        this(Double.parseDouble(lon), Double.parseDouble(lat));
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLongitude() {
        return lon;
    }

    public double getLatitude() {
        return lat;
    }
}
