/*
 * Serializable walking part: a double distance plus the GeoPoint list for its path, both written
 * when the object is serialized.
 */
package com.qualatra.sdk.mapapi.search.core;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.io.Serializable;
import java.util.List;

/** 换乘方案中路段前后的步行部分。 */
public class Walk implements Serializable {
    private static final long serialVersionUID = 1L;

    public double distance;
    public List<GeoPoint> points;
}
