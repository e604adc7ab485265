package com.qualatra.sdk.mapapi.search.geocode;

import com.qualatra.sdk.mapapi.search.core.GeoCodeObj;

import java.util.List;

/** 地理编码结果: status 0 为成功。 */
public class GeoCodeResult {
    public int status;
    public List<GeoCodeObj> geocodes;
}
