/*
 * Serializable result of a bus station lookup by id, with a status, a total count, an error
 * message and a list of BusStationLine entries.
 */
package com.qualatra.sdk.mapapi.search.busstation;

import com.qualatra.sdk.mapapi.search.core.BusStationLine;

import java.io.Serializable;
import java.util.List;

/**
 * 公交站点搜索之ID查询结果类
 *
 */
public class BusStationSearchByIdResult implements Serializable {
    private static final long serialVersionUID = -6852233121350033636L;

    public int status;
    public int totals;
    public String errormsg;
    public List<BusStationLine> lines;
}
