/*
 * Serializable result of a POI category search, holding an int status code and a list of top-level
 * POISKind categories.
 */
package com.qualatra.sdk.mapapi.search.poikind;

import com.qualatra.sdk.mapapi.search.core.POISKind;

import java.io.Serializable;
import java.util.List;

/**
 * POI分类结果
 */
public class POIKindSearchResult implements Serializable{
    private static final long serialVersionUID = 6264716683113447102L;

    // 查询结果状态码
    public int status;
    // 顶级分类列表
    public List<POISKind> skinds;

}
