/*
 * Serializable result of a bus station lookup by name, with a status, a total count, an error
 * message and the matching BusStation entries.
 */
package com.qualatra.sdk.mapapi.search.busstation;

import com.qualatra.sdk.mapapi.search.core.BusStation;

import java.io.Serializable;
import java.util.List;

/**
 * 公交站点搜索之名称查询结果类
 *
 */
public class BusStationSearchByNameResult implements Serializable {
    private static final long serialVersionUID = 1566495104068909340L;

    public int status;
    public int totals;
    public String errormsg;
    public List<BusStation> stations;
}
