/*
 * Serializable description of one bus line, with its name, discount type, fare, fare calculation
 * type, and service start and end times as strings. It also holds a total count, the line's points
 * and its stations.
 */
package com.qualatra.sdk.mapapi.search.core;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.io.Serializable;
import java.util.List;

/**
 * 公交线路
 *
 */
public class BusLine implements Serializable {
    private static final long serialVersionUID = -3728838267788562296L;

    public String name;          //名称
    public int preferentialtype; //公交线路优惠类型
    public int price;            //公交线路票价
    public String starttime;     //公交线路起始时间
    public String endtime;       //公交线路结束时间
    public int ticketcal;        //票价算价方式
    public int total;
    public List<GeoPoint> points;
    public List<BusLineStation> stations;
}
