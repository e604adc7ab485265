/*
 * Serializable segment of a route plan, with its distance and name and two Walk values, fwalk and
 * ewalk. It also holds a vehicle type, start and end station names, a count of stations passed,
 * inexit and outexit strings, and its shape points.
 */
package com.qualatra.sdk.mapapi.search.core;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.io.Serializable;
import java.util.List;

/**
 * 路段类
 *
 */
public class Step implements Serializable{
    private static final long serialVersionUID = 2062211988954275892L;

    public double distance;
    public String name;
    public Walk fwalk;
    public Walk ewalk;
    public VehicleType vehicletype;
    public String startstation;
    public String endstation;
    public int stationcount;    //路段内公交途径站点数
    public String inexit;
    public String outexit;
    public List<GeoPoint> points;

}
