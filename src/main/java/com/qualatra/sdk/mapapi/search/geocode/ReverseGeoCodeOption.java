/*
 * Builder-style holder of the point to reverse-geocode. GeoCoder.reverseGeoCode reads the location
 * without a null check, so it must be set before that call.
 */
package com.qualatra.sdk.mapapi.search.geocode;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/** 逆地理编码的坐标。 */
public class ReverseGeoCodeOption {
    private GeoPoint location;

    public GeoPoint getLocation() {
        return location;
    }

    public ReverseGeoCodeOption location(GeoPoint location) {
        this.location = location;
        return this;
    }
}
