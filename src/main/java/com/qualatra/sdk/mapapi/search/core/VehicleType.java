/*
 * Enum listing the vehicle kinds a route segment can use.
 */
package com.qualatra.sdk.mapapi.search.core;

/** 路段的交通工具。 */
public enum VehicleType {
    BUS, SUBWAY, WALK
}
