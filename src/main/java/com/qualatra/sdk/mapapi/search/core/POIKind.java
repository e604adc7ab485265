/*
 * Serializable pair of a POI category's display name and its code string.
 */
package com.qualatra.sdk.mapapi.search.core;

import java.io.Serializable;

/** POI 分类的最细一级。 */
public class POIKind implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String code;
}
