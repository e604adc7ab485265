/*
 * Request bean for SendToCarModel.sendToCar describing one point: vin, a numeric source, the POI
 * id, name and address, and lat and lon as doubles. Getters and setters only read and write the
 * fields, so unset numbers stay 0 and unset strings stay null.
 */
package com.qualatra.gw.model.map;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

public class SendToCarRequest extends JsonBaseRequest {
	private String vin;
	private int source;
	private String poiId;
	private double lat;
	private double lon;
	private String poiName;
	private String poiAddress;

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

	public int getSource() {
		return source;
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

	public void setPoiAddress(String poiAddress) {
		this.poiAddress = poiAddress;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}
}
