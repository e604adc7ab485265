/*
 * Holds one fence alarm record: the fence's id, name, coordinates and radius, with the reported
 * position, speed, direction, description and address. It is filled either from a JSON message by
 * parseJsonObj or from a map with upper-case keys by loadFromMap, and the two differ in how they
 * treat absent input and missing entries. The getters and setters only store and return the
 * values.
 */
package com.qualatra.gw.business.message.elecfence;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NITspMessageElecFenceResponseData {
	private String vin;
	private String alarmType;
	private long alarmTime;
	private String elecFenceId;
	private String elecFenceName;
	private double elecFenceLon;
	private double elecFenceLat;
	private int    elecFenceRadius;
	private double lon;
	private double lat;
	private int    speed;
	private int    direction;
	private String description;
	private String address;
	
	public static NITspMessageElecFenceResponseData parseJsonObj(JSONObject jobj){
    	NITspMessageElecFenceResponseData data = new NITspMessageElecFenceResponseData();
    	if (jobj != null ) {
    		// Every key but address is required and read in this order; the first missing one
    		// throws, the catch prints it, and the object comes back with that field and all after
    		// it left at null or 0, e.g. a missing speed leaves speed, direction, description and
    		// address unset.
    		try {
    			data.setVin(jobj.getString("vin"));
    			data.setAlarmTime(jobj.getLong("alarmTime"));
    			data.setAlarmType(jobj.getString("alarmType"));
    			data.setElecFenceId(jobj.getString("elecFenceId"));
    			data.setElecFenceName(jobj.getString("elecFenceName"));
    			data.setElecFenceLon(jobj.getDouble("elecFenceLon"));
    			data.setElecFenceLat(jobj.getDouble("elecFenceLat"));
    			data.setElecFenceRadius(jobj.getInt("elecFenceRadius"));
    			data.setLon(jobj.getDouble("lon"));
    			data.setLat(jobj.getDouble("lat"));
    			data.setSpeed(jobj.getInt("speed"));
    			data.setDirection(jobj.getInt("direction"));
    			data.setDescription(jobj.getString("description"));
    			// address alone is optional, so a message without it still parses fully and
    			// getAddress then returns null.
    			if(jobj.has("address")){
    				data.setAddress(jobj.getString("address"));
    			}
			} catch (JSONException e) {
				e.printStackTrace();
				System.out.println("parseJsonObj JSONException");
			}
    	}else{
    		System.out.println("parseJsonObj error jobj null");
    	}		
		return data;
	}

	
	/**
	 * Returns null for a null map, unlike parseJsonObj, which returns an empty object. vin is
	 * never read here, so it stays null. Nothing is caught: a numeric entry that is absent or not
	 * a number makes the parse call throw (NumberFormatException, or NullPointerException from
	 * Double.parseDouble on null) and the exception reaches the caller.
	 */
	public static NITspMessageElecFenceResponseData loadFromMap(Map<String, String> map){
    	NITspMessageElecFenceResponseData data = null;
    	if (map != null ) {
    		data = new NITspMessageElecFenceResponseData();
			data.setAlarmTime(Long.parseLong(map.get("ALARM_TIME")));
			data.setAlarmType(map.get("ALARM_TYPE"));
			data.setElecFenceId(map.get("ELECFENCE_ID"));
			data.setElecFenceName(map.get("ELECFENCE_NAME"));
			data.setElecFenceLon(Double.parseDouble(map.get("ELECFENCE_LON")));
			data.setElecFenceLat(Double.parseDouble(map.get("ELECFENCE_LAT")));
			// The radius comes from the key RADIUS, not a fence-prefixed one; e.g. the text "250"
			// yields 250.
			data.setElecFenceRadius(Integer.parseInt(map.get("RADIUS")));
			data.setLon(Double.parseDouble(map.get("LON")));
			data.setLat(Double.parseDouble(map.get("LAT")));
			data.setSpeed(Integer.parseInt(map.get("SPEED")));
			data.setDirection(Integer.parseInt(map.get("DIRECTION")));
			// String entries are stored as given, so an absent key just leaves that field null.
			data.setDescription(map.get("DESCRIPTION"));
			data.setAddress(map.get("ADDRESS"));
    	}
		return data;
	}
	
	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(String alarmType) {
		this.alarmType = alarmType;
	}

	public long getAlarmTime() {
		return alarmTime;
	}

	public void setAlarmTime(long alarmTime) {
		this.alarmTime = alarmTime;
	}

	public String getElecFenceId() {
		return elecFenceId;
	}

	public void setElecFenceId(String elecFenceId) {
		this.elecFenceId = elecFenceId;
	}

	public String getElecFenceName() {
		return elecFenceName;
	}

	public void setElecFenceName(String elecFenceName) {
		this.elecFenceName = elecFenceName;
	}

	public double getElecFenceLon() {
		return elecFenceLon;
	}

	public void setElecFenceLon(double elecFenceLon) {
		this.elecFenceLon = elecFenceLon;
	}

	public double getElecFenceLat() {
		return elecFenceLat;
	}

	public void setElecFenceLat(double elecFenceLat) {
		this.elecFenceLat = elecFenceLat;
	}

	public int getElecFenceRadius() {
		return elecFenceRadius;
	}

	public void setElecFenceRadius(int elecFenceRadius) {
		this.elecFenceRadius = elecFenceRadius;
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

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	


}
