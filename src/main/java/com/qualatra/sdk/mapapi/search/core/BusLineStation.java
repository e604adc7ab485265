/*
 * Serializable record of a stop's name and position. Serializing a non-null point also requires
 * GeoPoint to be serializable.
 */
package com.qualatra.sdk.mapapi.search.core;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.io.Serializable;

/** 公交线路上的一个站点。 */
public class BusLineStation implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public GeoPoint point;
}
