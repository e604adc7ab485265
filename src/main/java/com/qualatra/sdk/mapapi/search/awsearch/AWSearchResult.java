/*
 * Serializable holder for an AW detail query result, with a status, a total count, the returned
 * POIs and a time value.
 */
package com.qualatra.sdk.mapapi.search.awsearch;

import com.qualatra.sdk.mapapi.search.core.POIInfo;

import java.io.Serializable;
import java.util.List;

public class AWSearchResult implements Serializable {
    private static final long serialVersionUID = 6808412358428037491L;
    public int status;          //状态
    public int total;
    public List<POIInfo> pois;
    public long time;
}
