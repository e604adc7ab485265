/*
 * Serializable line record. Serializing it also writes the stations list and every BusLineStation
 * in that list.
 */
package com.qualatra.sdk.mapapi.search.core;

import java.io.Serializable;
import java.util.List;

/** 经过某站点的公交线路。 */
public class BusStationLine implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public List<BusLineStation> stations;
}
