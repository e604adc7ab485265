/*
 * Serializable POI with a name, an address and a nested Geo whose value string holds the location.
 * Geo is serializable too, so dgeo travels with the POI.
 */
package com.qualatra.sdk.mapapi.search.core;

import java.io.Serializable;

/**
 * 检索结果中的 POI; dgeo.value 为 WKT 点, 例如 "POINT(116.39 39.91)"。
 */
public class POIInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String address;
    public Geo dgeo;

    public static class Geo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String value;
    }
}
