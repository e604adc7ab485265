/*
 * Serializable result of a bus line search, with a status, a total count, an error message and the
 * matching BusLine entries.
 */
package com.qualatra.sdk.mapapi.search.busline;

import com.qualatra.sdk.mapapi.search.core.BusLine;

import java.io.Serializable;
import java.util.List;

/**
 * 公交线路搜索查询结果类
 *
 */
public class BusLineSearchResult implements Serializable {
    private static final long serialVersionUID = 2285573357537898185L;

    public int status;
    public int totals;
    public String errormsg;
    public List<BusLine> lines;
}
