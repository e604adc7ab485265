package com.qualatra.nimapsdk.bean;

/**
 * Longitude and latitude in degrees; constructors take the longitude first.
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

    /** Longitude and latitude given as text (as in a favourite's record). */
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
