/*
 * Serializable fence record with address, centre lat/lon, an integer radius, a textual valid flag,
 * name, description, id, vin and a lastUpdate Date. parseJsonObj builds one from a JSONObject
 * keyed by field name, and buildToJason turns one back into JSON. lastUpdate crosses JSON as
 * milliseconds in both directions, so the two methods round-trip it exactly.
 */
package com.qualatra.gw.business.car.getelecfencelist;

import java.io.Serializable;
import java.util.Date;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bean with the fields its callers set and read.
 */
public class NITspElecFenceData implements Serializable {

    /**
     * Serialized copies stay loadable while this stays 1L and the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String address;
    private double lat;
    private double lon;
    /**
     * An int, so parseJsonObj truncates fractional JSON values through optInt: 150.7 becomes 150.
     */
    private int radius;
    /**
     * Text, not a boolean. parseJsonObj reads it with optString, so a JSON true arrives as "true".
     */
    private String valid;
    /**
     * Null when the JSON had no lastUpdate key. The getter returns the stored Date itself.
     */
    private Date lastUpdate;
    private String name;
    private String description;
    private String id;
    private String vin;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /** Makes a fence from JSON whose keys are the field names; lastUpdate is in milliseconds. */
    public static NITspElecFenceData parseJsonObj(JSONObject obj) {
        NITspElecFenceData data = new NITspElecFenceData();
        // optString without a fallback gives "" for a missing key, so absent text fields become
        // empty strings, not null. buildToJason later sends them as "", since putOpt skips only
        // nulls.
        data.setId(obj.optString("id"));
        data.setVin(obj.optString("vin"));
        data.setName(obj.optString("name"));
        data.setDescription(obj.optString("description"));
        data.setAddress(obj.optString("address"));
        data.setValid(obj.optString("valid"));
        // Missing or non-numeric lon, lat and radius fall back to 0. Numeric strings such as
        // "12.5" are parsed.
        data.setLon(obj.optDouble("lon", 0));
        data.setLat(obj.optDouble("lat", 0));
        data.setRadius(obj.optInt("radius", 0));
        // The has check leaves lastUpdate null when the key is absent, instead of a Date at epoch
        // 0. A present but non-numeric value still gives epoch 0.
        if (obj.has("lastUpdate")) {
            data.setLastUpdate(new Date(obj.optLong("lastUpdate")));
        }
        return data;
    }

    /** JSON for a request; null fields are left out. */
    public static JSONObject buildToJason(NITspElecFenceData data) throws JSONException {
        // data must not be null: the first getter call would throw NullPointerException.
        JSONObject obj = new JSONObject();
        // putOpt drops null strings, so a fence made with the no-arg constructor sends none of its
        // six text keys.
        obj.putOpt("id", data.getId());
        obj.putOpt("vin", data.getVin());
        obj.putOpt("name", data.getName());
        obj.putOpt("description", data.getDescription());
        obj.putOpt("address", data.getAddress());
        obj.putOpt("valid", data.getValid());
        // Numbers are always written, so unset lon, lat and radius go out as 0.0, 0.0 and 0. put
        // throws JSONException for a NaN or infinite coordinate, and that exception reaches the
        // caller.
        obj.put("lon", data.getLon());
        obj.put("lat", data.getLat());
        obj.put("radius", data.getRadius());
        if (data.getLastUpdate() != null) {
            // getTime gives milliseconds since the epoch, the unit parseJsonObj expects. For
            // example, a Date one second after the epoch is written as 1000.
            obj.put("lastUpdate", data.getLastUpdate().getTime());
        }
        return obj;
    }
}
