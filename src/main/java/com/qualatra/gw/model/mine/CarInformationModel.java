/*
 * Reads the current user's vehicle record once, at construction, from the local vehicle store by
 * the app's user id and VIN, and serves display strings from that snapshot. Each getter returns an
 * empty string when no record was found, and the chassis number is masked before it is returned.
 */
package com.qualatra.gw.model.mine;

import android.content.Context;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.database.vehicle.VehicleBo;
import com.qualatra.gw.database.vehicle.VehicleMgr;
import com.qualatra.gw.model.base.BaseModel;

/**
 * 我的—车辆信息接口 
 */
public class CarInformationModel extends BaseModel implements ICarInformationGetData{
	private VehicleMgr vehicleMgr;
	private VehicleBo vehicle;

	public CarInformationModel(Context context) {
		super(context);
		vehicleMgr = new VehicleMgr(context);
		// This is the only lookup, so later changes to the stored vehicle appear only in a new
		// instance.
		vehicle = vehicleMgr.getVehicle(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
	}

	@Override
	public String getCar() {
		String car = "";
		if(vehicle != null) {
			car = vehicle.getBrandName();
			if(StringUtils.isEmpty(car)) {
				car = "";
			}
		}
		return car;
	}

	@Override
	public String getCarNumber() {
		String carNumber = "";
		if(vehicle != null) {
			carNumber = vehicle.getCarNumber();
			if(StringUtils.isEmpty(carNumber)) {
				carNumber = "";
			}
		}
		return carNumber;
	}

	@Override
	public String getChassis() {
		String chassis = "";
		// A 17-character VIN becomes its first 3 characters, three asterisks and its last 4, which
		// is 10 characters in all.
		if(vehicle != null) {
			// 只显示前3位和后4位，中间用***遮挡
			chassis = vehicle.getVin().substring(0, 3)+"***"+vehicle.getVin().substring(vehicle.getVin().length()-4,vehicle.getVin().length());
			if(StringUtils.isEmpty(chassis)) {
				chassis = "";
			}
		}
		return chassis;
	}

}
