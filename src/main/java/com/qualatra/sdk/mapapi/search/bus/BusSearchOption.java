/*
 * Holds the start point, end point, city, subway flag and sort strategy for a bus route plan, and
 * BusSearcher reads them through the getters. Each fluent method calls its setter and returns
 * this, so calls can be chained. Nothing is validated here. BusSearcher dereferences start, end
 * and sort, so those three must be set before busSearch is called, or it throws
 * NullPointerException.
 */
package com.qualatra.sdk.mapapi.search.bus;

import com.qualatra.sdk.mapapi.search.core.BusSearchSortType;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/**
 *
 * 公交路线规划参数类
 *
 */
public class BusSearchOption {

    /**
     * BusSearcher reads latitudeE6 and longitudeE6 from this point, and likewise from end.
     */
    private GeoPoint start;
    private GeoPoint end;
    private String city;
    /**
     * Stays false if it is never set.
     */
    private boolean subway;
    /**
     * It is sent to native code as its ordinal, so reordering the BusSearchSortType constants
     * changes the value that is passed.
     */
    private BusSearchSortType sort;

    public GeoPoint getStart() {
        return start;
    }

    public void setStart(GeoPoint start) {
        this.start = start;
    }

    /**
     * 起点
     *
     * @param start 起点
     * @return 选项，方法链该方法不能作为第一个，必须调用后生成实例对象依次调用该方法才能设置属性
     */
    public BusSearchOption start(GeoPoint start) {
        this.setStart(start);
        return this;
    }

    public GeoPoint getEnd() {
        return end;
    }

    public void setEnd(GeoPoint end) {
        this.end = end;
    }

    /**
     * 终点
     *
     * @param end 终点
     * @return 选项，方法链该方法不能作为第一个，必须调用后生成实例对象依次调用该方法才能设置属性
     */
    public BusSearchOption end(GeoPoint end) {
        this.setEnd(end);
        return this;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 城市
     *
     * @param city 城市
     * @return 选项，方法链该方法不能作为第一个，必须调用后生成实例对象依次调用该方法才能设置属性
     */
    public BusSearchOption city(String city) {
        this.setCity(city);
        return this;
    }

    public boolean isSubway() {
        return subway;
    }

    public void setSubway(boolean subway) {
        this.subway = subway;
    }

    /**
     * 是否使用地铁
     *
     * @param subway 是否使用地铁
     * @return 选项，方法链该方法不能作为第一个，必须调用后生成实例对象依次调用该方法才能设置属性
     */
    public BusSearchOption subway(boolean subway) {
        this.setSubway(subway);
        return this;
    }

    public BusSearchSortType getSort() {
        return sort;
    }

    public void setSort(BusSearchSortType sort) {
        this.sort = sort;
    }

    /**
     * 策略
     *
     * @param sort 策略
     * @return 选项，方法链该方法不能作为第一个，必须调用后生成实例对象依次调用该方法才能设置属性
     */
    public BusSearchOption sort(BusSearchSortType sort) {
        this.setSort(sort);
        return this;
    }
}
