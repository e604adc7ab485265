package com.qualatra.sdk.mapapi.search.geocode;

/** 地理编码结果: status 0 为成功。 */
public class GeoCodeResult {
    public int status;
}
