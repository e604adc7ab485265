/*
 * Carries the send-to-car request fields that NIsendToCarTask.build turns into JSON, each under a
 * key of the same name. Every field starts unset (doubles at 0, the rest null) and has a plain
 * getter and setter with no checks.
 */
package com.qualatra.gw.business.message.sendtocar;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Bean with the fields its callers set and read.
 */
public class NIsendToCarRequestData extends NIJsonBaseRequestData {

    private double lon;
    private double lat;
    private String poiName;
    private String poiAddress;
    private String nvPid;
    /**
     * Sent as epoch milliseconds from Date.getTime; when null, the eventTime key is left out of
     * the body.
     */
    private Date eventTime;
    private String content;
    /**
     * Each map becomes one JSON object in the targetList array, with its entries copied key for
     * key; a null list gives an empty array.
     */
    private List<HashMap<String,String>> targetList;

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }

    public String getNvPid() {
        return nvPid;
    }

    public void setNvPid(String nvPid) {
        this.nvPid = nvPid;
    }

    public Date getEventTime() {
        return eventTime;
    }

    public void setEventTime(Date eventTime) {
        this.eventTime = eventTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<HashMap<String,String>> getTargetList() {
        return targetList;
    }

    public void setTargetList(List<HashMap<String,String>> targetList) {
        this.targetList = targetList;
    }
}
