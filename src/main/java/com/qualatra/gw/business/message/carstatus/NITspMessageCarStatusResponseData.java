/*
 * Holds one vehicle status report and builds it from a JSON object through the static
 * parseJsonObj, which fills every field through its setter. Five header keys are read only when
 * present, while every other key is read without a check, so a missing or unconvertible key ends
 * parsing early. Parsing never throws to the caller. Errors and a null input are printed, and the
 * object is returned with whatever was set before the failure; the remaining fields stay null or
 * zero. The getters and setters only store and return the fields, with no checks or conversions.
 */
package com.qualatra.gw.business.message.carstatus;


import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NITspMessageCarStatusResponseData {
	private String	vin;
	/**
	 * Set from the optional "sendTime" key, read as milliseconds since the epoch; it stays null
	 * when the key is absent.
	 */
	private Date	sendTime;
	
	/**
	 * resultCode and resultMsg keep the raw strings from the message and are null when their keys
	 * are absent.
	 */
	private String	resultCode;
	private String	resultMsg;
	/**
	 * This is the first required key the parser reads, so a message without "uploadTime" leaves
	 * this field and every field after it unset.
	 */
	private Date	uploadTime;
	/**
	 * lon and lat are copied as doubles, with no range check and no change of units.
	 */
	private double	lon;
	private double	lat;
	private int		speed;
	private int		direction;
	private int		mileage;
	private String	fuelLevel;//燃油量
	private String	fuelConsumption;//梗概耗油量
	/**
	 * The four tyre pressures and the door, hood, trunk and beam statuses are kept as strings
	 * exactly as received, with no parsing into numbers.
	 */
	private String	FLTirePressure;
	private String	FRTirePressure;
	private String	RLTirePressure;
	private String	RRTirePressure;
	private String	driverDoorSts;
	private String	passengerDoorSts;
	private String	RLDoorSts;
	private String	RRDoorSts;
	private String	hoodSts;
	private String	trunkSts;
	private String	beamSts;
	private int		cbnTemp;
	private String	cdngOff;
	/**
	 * Set from the optional "receive_time" key, read in milliseconds since the epoch.
	 */
	private Date	receive_time;
	
	/**
	 * The five state ints are read last, so they are the first to be lost when any earlier
	 * required key fails, and then they stay 0.
	 */
	private int 	fuelLevelState;
	private int 	FLTirePressureState;
	private int 	FRTirePressureState;
	private int 	RLTirePressureState;
	private int 	RRTirePressureState;
	public int getFuelLevelState() {
		return fuelLevelState;
	}

	public void setFuelLevelState(int fuelLevelState) {
		this.fuelLevelState = fuelLevelState;
	}

	public int getFLTirePressureState() {
		return FLTirePressureState;
	}

	public void setFLTirePressureState(int fLTirePressureState) {
		FLTirePressureState = fLTirePressureState;
	}

	public int getFRTirePressureState() {
		return FRTirePressureState;
	}

	public void setFRTirePressureState(int fRTirePressureState) {
		FRTirePressureState = fRTirePressureState;
	}

	public int getRLTirePressureState() {
		return RLTirePressureState;
	}

	public void setRLTirePressureState(int rLTirePressureState) {
		RLTirePressureState = rLTirePressureState;
	}

	public int getRRTirePressureState() {
		return RRTirePressureState;
	}

	public void setRRTirePressureState(int rRTirePressureState) {
		RRTirePressureState = rRTirePressureState;
	}
	
	//handle car status msg
	public static NITspMessageCarStatusResponseData parseJsonObj(JSONObject jobj){
		
		// The object is created before any check, so a non-null value is always returned. Callers
		// cannot tell a full parse from a failed one except by inspecting the fields.
		NITspMessageCarStatusResponseData data = new NITspMessageCarStatusResponseData();
		if(jobj!=null){
			try {
				
				// The five keys guarded by has() are optional, and their fields stay null when the
				// keys are absent.
				if(jobj.has("vin"))
					data.setVin(jobj.getString("vin"));
				if(jobj.has("sendTime"))
					data.setSendTime(new Date(jobj.getLong("sendTime")));
				if(jobj.has("resultCode"))
					data.setResultCode(jobj.getString("resultCode"));
				if(jobj.has("resultMsg"))
					data.setResultMsg(jobj.getString("resultMsg"));
				if(jobj.has("receive_time"))
				data.setReceive_time(new Date(jobj.getLong("receive_time")));
				
				// From here on each key is required. A missing key, or a value the getter cannot
				// convert, throws JSONException, which jumps to the catch and skips every later
				// assignment. For example, a message lacking "mileage" keeps uploadTime, lon, lat,
				// speed and direction. It leaves mileage, cbnTemp and the state ints at 0, and
				// every later string field null.
				data.setUploadTime(new Date(jobj.getLong("uploadTime")));
				data.setLon(jobj.getDouble("lon"));
				data.setLat(jobj.getDouble("lat"));
				data.setSpeed(jobj.getInt("speed"));
				data.setDirection(jobj.getInt("direction"));
				data.setMileage(jobj.getInt("mileage"));
				data.setFuelLevel(jobj.getString("fuelLevel"));
				data.setFuelConsumption(jobj.getString("fuelConsumption"));
				data.setFLTirePressure(jobj.getString("FLTirePressure"));
				data.setFRTirePressure(jobj.getString("FRTirePressure"));
				data.setRLTirePressure(jobj.getString("RLTirePressure"));
				data.setRRTirePressure(jobj.getString("RRTirePressure"));
				data.setDriverDoorSts(jobj.getString("driverDoorSts"));
				data.setPassengerDoorSts(jobj.getString("passengerDoorSts"));
				data.setRLDoorSts(jobj.getString("RLDoorSts"));
				data.setRRDoorSts(jobj.getString("RRDoorSts"));
				data.setHoodSts(jobj.getString("hoodSts"));
				data.setTrunkSts(jobj.getString("trunkSts"));
				data.setBeamSts(jobj.getString("beamSts"));
				// cbnTemp is read with getInt, so its value must be convertible to an int or
				// parsing stops here.
				data.setCbnTemp(jobj.getInt("cbnTemp"));
				data.setCdngOff(jobj.getString("cdngOff"));
				data.setFuelLevelState(jobj.getInt("fuelLevelState"));
				data.setFLTirePressureState(jobj.getInt("FLTirePressureState"));
				data.setFRTirePressureState(jobj.getInt("FRTirePressureState"));
				data.setRLTirePressureState(jobj.getInt("RLTirePressureState"));
				data.setRRTirePressureState(jobj.getInt("RRTirePressureState"));
				
			} catch (JSONException e) {
				// The exception is swallowed after printing, so the caller gets the partly filled
				// object instead of an error.
				e.printStackTrace();
				System.out.println("parseJsonObj JSONException");
			}
		}else{
			// With a null input every field keeps its default of null or 0.
			System.out.println("parseJsonObj error jobj null");
		}
		
		return data;
	}
	
	
	
	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public Date getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(Date uploadTime) {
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

	public int getMileage() {
		return mileage;
	}

	public void setMileage(int mileage) {
		this.mileage = mileage;
	}

	public String getFuelLevel() {
		return fuelLevel;
	}

	public void setFuelLevel(String fuelLevel) {
		this.fuelLevel = fuelLevel;
	}

	public String getFuelConsumption() {
		return fuelConsumption;
	}

	public void setFuelConsumption(String fuelConsumption) {
		this.fuelConsumption = fuelConsumption;
	}

	public String getFLTirePressure() {
		return FLTirePressure;
	}

	public void setFLTirePressure(String fLTirePressure) {
		FLTirePressure = fLTirePressure;
	}

	public String getFRTirePressure() {
		return FRTirePressure;
	}

	public void setFRTirePressure(String fRTirePressure) {
		FRTirePressure = fRTirePressure;
	}

	public String getRLTirePressure() {
		return RLTirePressure;
	}

	public void setRLTirePressure(String rLTirePressure) {
		RLTirePressure = rLTirePressure;
	}

	public String getRRTirePressure() {
		return RRTirePressure;
	}

	public void setRRTirePressure(String rRTirePressure) {
		RRTirePressure = rRTirePressure;
	}

	public String getDriverDoorSts() {
		return driverDoorSts;
	}

	public void setDriverDoorSts(String driverDoorSts) {
		this.driverDoorSts = driverDoorSts;
	}

	public String getPassengerDoorSts() {
		return passengerDoorSts;
	}

	public void setPassengerDoorSts(String passengerDoorSts) {
		this.passengerDoorSts = passengerDoorSts;
	}

	public String getRLDoorSts() {
		return RLDoorSts;
	}

	public void setRLDoorSts(String rLDoorSts) {
		RLDoorSts = rLDoorSts;
	}

	public String getRRDoorSts() {
		return RRDoorSts;
	}

	public void setRRDoorSts(String rRDoorSts) {
		RRDoorSts = rRDoorSts;
	}

	public String getHoodSts() {
		return hoodSts;
	}

	public void setHoodSts(String hoodSts) {
		this.hoodSts = hoodSts;
	}

	public String getTrunkSts() {
		return trunkSts;
	}

	public void setTrunkSts(String trunkSts) {
		this.trunkSts = trunkSts;
	}

	public String getBeamSts() {
		return beamSts;
	}

	public void setBeamSts(String beamSts) {
		this.beamSts = beamSts;
	}

	public int getCbnTemp() {
		return cbnTemp;
	}

	public void setCbnTemp(int cbnTemp) {
		this.cbnTemp = cbnTemp;
	}

	public String getCdngOff() {
		return cdngOff;
	}

	public void setCdngOff(String cdngOff) {
		this.cdngOff = cdngOff;
	}

	public Date getReceive_time() {
		return receive_time;
	}

	public void setReceive_time(Date receive_time) {
		this.receive_time = receive_time;
	}
	
}
