/*
 * Parsed reply of the vehicle status call; fastjson fills vehicleSts from the reply body, and it
 * stays null when no body is extracted.
 */
package com.qualatra.gw.model.haval.vehiclestatus;

import com.qualatra.gw.bean.TSPVehicleStatusBean;
import com.qualatra.gw.model.base.http.JsonBaseResponse;

public class GetVehicleStatusResponse extends JsonBaseResponse {
	private TSPVehicleStatusBean vehicleSts;
	
	public TSPVehicleStatusBean getVehicleSts() {
		return vehicleSts;
	}
	
	public void setVehicleSts(TSPVehicleStatusBean vehicleSts) {
		this.vehicleSts = vehicleSts;
	}
	
}
