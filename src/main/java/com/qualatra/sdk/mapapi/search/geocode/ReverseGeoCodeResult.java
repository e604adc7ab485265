/*
 * Plain result object holding a status code, the GeoPoint that was looked up, the address text and
 * a nested AdminRegion with province, city and district names.
 */
package com.qualatra.sdk.mapapi.search.geocode;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/** 逆地理编码结果: status 0 为成功; 地址为行政区划加 address。 */
public class ReverseGeoCodeResult {
    public int status;
    public GeoPoint location;
    public String address;
    public AdminRegion adminregion;

    public static class AdminRegion {
        public String provname;
        public String cityname;
        public String distname;
    }
}
