/*
 * Serializable station record with id, name and position. A non-null GeoPoint is serialized along
 * with it.
 */
package com.qualatra.sdk.mapapi.search.core;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.io.Serializable;

/** 公交站点。 */
public class BusStation implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public GeoPoint point;
}
