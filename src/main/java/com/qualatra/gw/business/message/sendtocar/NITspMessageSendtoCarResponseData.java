/*
 * Eleven values copied one-to-one by parseJsonObj from JSON keys of the same names, with no
 * renaming or validation and conversion only for numbers; the setters can also fill an instance by
 * hand. It is not Serializable, unlike NISearchPoi.
 */
package com.qualatra.gw.business.message.sendtocar;

import org.json.JSONObject;

/**
 * 发送到车消息：发送人与目的地POI
 */
public class NITspMessageSendtoCarResponseData {
    private String senderUserId;
    private String senderUserName;
    private String senderUserTel;
    /**
     * sendTime and eventTime are raw longs; a missing or non-numeric key gives 0, and a fractional
     * number such as 1.9 is truncated to 1.
     */
    private long sendTime;
    /**
     * 0.0 stands both for a missing coordinate and for a real 0,0.
     */
    private double lon;
    private double lat;
    private String poiName;
    /**
     * poiId is kept as text, so a numeric id in the JSON such as 42 comes back as "42".
     */
    private String poiId;
    private String poiAddress;
    private long eventTime;
    private String eventContent;

    /** 由消息的messageData生成，缺少的键取默认值 */
    public static NITspMessageSendtoCarResponseData parseJsonObj(JSONObject jobj) {
        // Never returns null; a null jobj yields an instance with null strings and zero numbers.
        NITspMessageSendtoCarResponseData data = new NITspMessageSendtoCarResponseData();
        if (jobj != null) {
            // The null fallback keeps absent strings null instead of "", so callers null-check
            // before using them.
            data.setSenderUserId(jobj.optString("senderUserId", null));
            data.setSenderUserName(jobj.optString("senderUserName", null));
            data.setSenderUserTel(jobj.optString("senderUserTel", null));
            data.setSendTime(jobj.optLong("sendTime"));
            // optDouble also accepts numeric text: "lat":"31.2" gives 31.2, while "abc" gives the
            // fallback 0.
            data.setLon(jobj.optDouble("lon", 0));
            data.setLat(jobj.optDouble("lat", 0));
            data.setPoiName(jobj.optString("poiName", null));
            data.setPoiId(jobj.optString("poiId", null));
            data.setPoiAddress(jobj.optString("poiAddress", null));
            data.setEventTime(jobj.optLong("eventTime"));
            data.setEventContent(jobj.optString("eventContent", null));
        }
        return data;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public String getSenderUserTel() {
        return senderUserTel;
    }

    public void setSenderUserTel(String senderUserTel) {
        this.senderUserTel = senderUserTel;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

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

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }
}
