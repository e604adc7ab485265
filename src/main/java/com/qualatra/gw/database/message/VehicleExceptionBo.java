/*
 * Holds one vehicle alarm record (type, time, coordinates, address, message id and user id) and
 * turns it into an alarm text for the user. VehicleExceptionTableMgr fills it from the alarm table
 * and writes it back. isSatisfy decides whether a record may be inserted, and buildAlarmMessage
 * looks up the vehicle's current number through VehicleMgr.
 */
package com.qualatra.gw.database.message;

import android.content.Context;

import com.qualatra.gw.database.vehicle.VehicleBo;
import com.qualatra.gw.database.vehicle.VehicleMgr;

public class VehicleExceptionBo {
	
	private String alarmType;      //报警类型：0：车门异常打开报警，1：TBox异常报警
	private String alarmTime;      //报警时间
	private double lon;
	private double lat;
	private String address;        //地址
	private String messageId;      //消息id
	private String userId;         //用户id
	
	
	/**
	 * The text starts as a generic notice and is replaced only for alarm types "0" and "1", so any
	 * other type, null included, gets the generic notice. If VehicleMgr finds no vehicle for this
	 * vin and userId, the method returns the literal class name instead of any notice.
	 */
	public String buildAlarmMessage(Context context,String vin,String userId){
		String value = "车辆发生异常";
		VehicleMgr vehicleMgr = new VehicleMgr(context);
		
		VehicleBo bo = vehicleMgr.getVehicle(vin, userId);
		if(null == bo){
			return "VehicleExceptionBo";
		}
		if("0".equals(alarmType)){//车门异常打开报警
			value = "您的爱车"+bo.getCurVehicleNum() + "触发车门异常打开报警，请查看车辆状况，以免造成损失";
		}else if("1".equals(alarmType)){//TBOX报警
			value = "您的爱车"+bo.getCurVehicleNum() + "触发TBox异常报警，请查看车辆状况";
		}
		
		
		return value;
	}
	
	public String getAddress() {
		return address;
	}
	
	public String getAlarmTime() {
		return alarmTime;
	}
	
	public String getAlarmType() {
		return alarmType;
	}
	
	public double getLat() {
		return lat;
	}
	
	public double getLon() {
		return lon;
	}
	
	public String getMessageId() {
		return messageId;
	}
	
	public String getUserId() {
		return userId;
	}
	
	/**
	 * Coordinates, address and userId are not checked, and insert refuses any record for which
	 * this returns false.
	 */
	public boolean isSatisfy(){
		return null != alarmType && null != alarmTime && null != messageId;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}
	
	public void setAlarmType(String alarmType) {
		this.alarmType = alarmType;
	}
	
	public void setLat(double lat) {
		this.lat = lat;
	}
	
	public void setLon(double lon) {
		this.lon = lon;
	}
	
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
	@Override
	public String toString() {
		return "alarmType=" + alarmType
				+ "\nalarmTime=" + alarmTime
				+ "\nlon=" + String.valueOf(lon)
				+ "\nlat=" + String.valueOf(lat)
				+ "\naddress=" + address 
				+ "\nmessageId="+ messageId
				+ "\nuserId=" + userId
				+ "\n\n";
	}
	
	
	
}
