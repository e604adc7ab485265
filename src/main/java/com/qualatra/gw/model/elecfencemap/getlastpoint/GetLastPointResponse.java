/*
 * Latest position for one vehicle, filled from the reply body by fastjson by key name. Any key
 * that is missing keeps 0 or null. Error responses from showError set only the error code and
 * message, so every field here stays at its default.
 */
package com.qualatra.gw.model.elecfencemap.getlastpoint;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

public class GetLastPointResponse extends JsonBaseResponse{
    private double lat;
    private double lon;
    private long uploadTime;
    private String vin;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public String getVin() {
        return vin;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
