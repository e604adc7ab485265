/*
 * Plain holder of eleven values that parseJsonObj copies from JSON keys of the same names; absent
 * strings fall back to null and absent numbers to 0, so a partial object still yields a usable
 * instance. It does not implement Serializable.
 */
package com.qualatra.gw.business.message.rplocationmessage;

import org.json.JSONObject;

/**
 * Friend location message: a friend's answer to a location request, with the friend's car position.
 */
public class NITspMessageFriendLocationResponseData {
    /**
     * sendTime, responseTime and uploadTime are raw longs copied from the JSON; no unit is applied
     * or checked here, and 0 means the key was missing or not a number.
     */
    private long sendTime;
    private String friendUserId;
    private String friendUserName;
    private String friendUserTel;
    private long responseTime;
    private long uploadTime;
    /**
     * Missing coordinates read as 0.0, the same as a real point at 0,0, so these fields alone
     * cannot tell the two cases apart.
     */
    private double lon;
    private double lat;
    private String poiName;
    private String poiAddress;
    private String licenseNumber;

    /** Made from a message's messageData; missing keys take default values. */
    public static NITspMessageFriendLocationResponseData parseJsonObj(JSONObject jobj) {
        // Always returns a new instance, never null; with a null jobj every field keeps its Java
        // default of null or 0.
        NITspMessageFriendLocationResponseData data = new NITspMessageFriendLocationResponseData();
        if (jobj != null) {
            // Example: {"sendTime":1000,"lon":"121.5"} gives sendTime 1000 and lon 121.5, since
            // optDouble also parses numeric strings, while lat falls to 0 and every string field
            // to null.
            data.setSendTime(jobj.optLong("sendTime"));
            // The explicit null fallback makes a missing key null instead of the empty string that
            // the one-argument optString returns.
            data.setFriendUserId(jobj.optString("friendUserId", null));
            data.setFriendUserName(jobj.optString("friendUserName", null));
            data.setFriendUserTel(jobj.optString("friendUserTel", null));
            data.setResponseTime(jobj.optLong("responseTime"));
            data.setUploadTime(jobj.optLong("uploadTime"));
            data.setLon(jobj.optDouble("lon", 0));
            data.setLat(jobj.optDouble("lat", 0));
            data.setPoiName(jobj.optString("poiName", null));
            data.setPoiAddress(jobj.optString("poiAddress", null));
            data.setLicenseNumber(jobj.optString("licenseNumber", null));
        }
        return data;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getFriendUserName() {
        return friendUserName;
    }

    public void setFriendUserName(String friendUserName) {
        this.friendUserName = friendUserName;
    }

    public String getFriendUserTel() {
        return friendUserTel;
    }

    public void setFriendUserTel(String friendUserTel) {
        this.friendUserTel = friendUserTel;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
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

    public String getPoiAddress() {
        return poiAddress;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }
}
