/*
 * Top level of the POI category tree, holding a name and its POIPKind children.
 */
package com.qualatra.sdk.mapapi.search.core;

import java.io.Serializable;
import java.util.List;

/**
 * POI的第1级 大类
 *
 */
public class POISKind implements Serializable {
    private static final long serialVersionUID = -5922136989807206288L;

    public String name;
    public List<POIPKind> pkinds;
}
