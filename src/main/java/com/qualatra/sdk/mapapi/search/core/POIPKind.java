/*
 * Second level of the POI category tree, holding a name and its POIKind children. POISKind lists
 * these.
 */
package com.qualatra.sdk.mapapi.search.core;

import java.io.Serializable;
import java.util.List;

/**
 * POI的第2级 主要分类
 *
 */
public class POIPKind implements Serializable {
    private static final long serialVersionUID = 4462681776189887014L;

    public String name;
    public List<POIKind> kinds;
}
