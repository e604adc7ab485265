/*
 * Serializable route plan, with a totals count, a total distance, a time and the Step segments
 * that make it up.
 */
package com.qualatra.sdk.mapapi.search.core;

import java.io.Serializable;
import java.util.List;

/**
 * 方案类
 *
 */
public class Plan implements Serializable {
    private static final long serialVersionUID = -5348105196437727942L;

    public int totals;
    public double distance;     //总距离
    public int time;
    public List<Step> steps;   //路段
}
