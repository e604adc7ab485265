/*
 * Holder for one geocoding match, with a match accuracy, address components, a name, an address, a
 * confidence and a point. Unlike the other core types, it is not Serializable.
 */
package com.qualatra.sdk.mapapi.search.core;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class GeoCodeObj {
    public int matchacc;           //地理编码匹配精度
    public List<AddressComponent> coms;
    public String name;    		//名称
    public String address;         //地址
    public double confidence;   	//匹配置信度
    public GeoPoint point;

}
