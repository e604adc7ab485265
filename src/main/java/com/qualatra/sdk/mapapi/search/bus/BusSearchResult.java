/*
 * Serializable result of a bus route plan, with a status, a total count, an error message, the
 * start and end points, and the candidate plans, each made of steps.
 */
package com.qualatra.sdk.mapapi.search.bus;

import com.qualatra.sdk.mapapi.search.core.Plan;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.io.Serializable;
import java.util.List;

/**
 * 公交搜索查询结果类
 *
 */
public class BusSearchResult implements Serializable {
    private static final long serialVersionUID = -1195001491374735095L;

    public int status;
    public int totals;
    public String errormsg;
    public GeoPoint startpoint;
    public GeoPoint endpoint;
    public List<Plan> plans;
}
