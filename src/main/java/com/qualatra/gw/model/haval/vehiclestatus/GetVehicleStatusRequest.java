/*
 * Request data for the vehicle status call, holding a vin string and a lastUpdate long on top of
 * JsonBaseRequest.
 */
package com.qualatra.gw.model.haval.vehiclestatus;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

public class GetVehicleStatusRequest extends JsonBaseRequest {
	private long lastUpdate;
	private String vin;
	
	public long getLastUpdate() {
		return lastUpdate;
	}
	
	public String getVin() {
		return vin;
	}
	
	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
	
	public void setVin(String vin) {
		this.vin = vin;
	}
}
