/*
 * Plain holder for one POI entry with its own id, lat and lon, poiId, name, address, tell, explain
 * and a lastUpdate long. It has no logic beyond its getters and setters.
 */
package com.qualatra.gw.model.map;

public class FavoritePOIBean {
	private String id;
	private double lat;
	private double lon;
	private String poiId;
	private String poiName;
	private String poiAddress;
	/**
	 * Stored as tell but exposed through getTel and setTel, so JavaBeans-style property access
	 * names it tel.
	 */
	private String tell;
	/**
	 * Kept as a raw long; this class attaches no unit to it.
	 */
	private long lastUpdate;
	
	private String explain;
	
	public String getExplain() {
		return explain;
	}

	public String getId() {
		return id;
	}

	public long getLastUpdate() {
		return lastUpdate;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public String getPoiAddress() {
		return poiAddress;
	}

	public String getPoiId() {
		return poiId;
	}

	public String getPoiName() {
		return poiName;
	}

	public String getTel() {
		return tell;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setPoiAddress(String poiAddress) {
		this.poiAddress = poiAddress;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}

	public void setTel(String tell) {
		this.tell = tell;
	}
}
