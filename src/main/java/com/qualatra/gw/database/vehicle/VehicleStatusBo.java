/*
 * Holds one vehicle status snapshot as plain fields with getters and setters and no logic beyond a
 * readable toString. It carries mileage, fuel level, four tire pressures each paired with a state
 * string, four door statuses, a low-beam status, the upload time, and the VIN and user ID the
 * snapshot belongs to.
 */
package com.qualatra.gw.database.vehicle;

public class VehicleStatusBo {
	/**
	 * Together with userId, the VIN ties a snapshot to one vehicle and user.
	 */
	private String vin;
	/**
	 * The upload time is kept as text and is never parsed or checked here.
	 */
	private String uploadTime;
	/**
	 * Mileage and fuel are strings, so their units and number format are whatever the caller
	 * supplies.
	 */
	private String mileage;//总里程
	private String fuelLevel;//燃油油量
	private String fuelLevelState;//燃油油量状态
	/**
	 * Each tire pressure has a separate state string, set and read independently of the value
	 * itself.
	 */
	private String flTirePressure;//左前轮胎压
	private String flTirePressureState;
	
	private String frTirePressure;//右前轮胎压
	private String frTirePressureState;
	
	private String rlTirePressure;//左后轮胎压
	private String rlTirePressureState;
	
	private String rrTirePressure;//右后轮胎压
	private String rrTirePressureState;
	
	/**
	 * Door statuses are ints that read 0 until set. Nothing here gives a meaning to particular
	 * values.
	 */
	private int driverDoorSts;//主驾驶门
	private int passengerDoorSts;//副驾驶门
	private int rlDoorSts;//左后门
	private int rrDoorSts;//右后门
	/**
	 * The low-beam status follows the same int convention as the doors and also defaults to 0.
	 */
	private int beamSts;//近光灯
	
	/**
	 * The user ID is set separately from the VIN, and nothing checks that the pair matches.
	 */
	private String userId;
	
	/**
	 * Getters return the stored fields directly, with no defaults substituted for null strings.
	 */
	public int getBeamSts() {
		return beamSts;
	}
	public int getDriverDoorSts() {
		return driverDoorSts;
	}
	public String getFlTirePressure() {
		return flTirePressure;
	}
	public String getFlTirePressureState() {
		return flTirePressureState;
	}
	public String getFrTirePressure() {
		return frTirePressure;
	}
	public String getFrTirePressureState() {
		return frTirePressureState;
	}
	public String getFuelLevel() {
		return fuelLevel;
	}
	public String getFuelLevelState() {
		return fuelLevelState;
	}
	public String getMileage() {
		return mileage;
	}
	public int getPassengerDoorSts() {
		return passengerDoorSts;
	}
	public int getRlDoorSts() {
		return rlDoorSts;
	}
	public String getRlTirePressure() {
		return rlTirePressure;
	}
	public String getRlTirePressureState() {
		return rlTirePressureState;
	}
	public int getRrDoorSts() {
		return rrDoorSts;
	}
	public String getRrTirePressure() {
		return rrTirePressure;
	}
	public String getRrTirePressureState() {
		return rrTirePressureState;
	}
	public String getUploadTime() {
		return uploadTime;
	}
	public String getUserId() {
		return userId;
	}
	public String getVin() {
		return vin;
	}
	/**
	 * Setters store values as given, with no validation or range check.
	 */
	public void setBeamSts(int beamSts) {
		this.beamSts = beamSts;
	}
	public void setDriverDoorSts(int driverDoorSts) {
		this.driverDoorSts = driverDoorSts;
	}
	public void setFlTirePressure(String flTirePressure) {
		this.flTirePressure = flTirePressure;
	}
	public void setFlTirePressureState(String flTirePressureState) {
		this.flTirePressureState = flTirePressureState;
	}
	public void setFrTirePressure(String frTirePressure) {
		this.frTirePressure = frTirePressure;
	}
	public void setFrTirePressureState(String frTirePressureState) {
		this.frTirePressureState = frTirePressureState;
	}
	public void setFuelLevel(String fuelLevel) {
		this.fuelLevel = fuelLevel;
	}
	public void setFuelLevelState(String fuelLevelState) {
		this.fuelLevelState = fuelLevelState;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	public void setPassengerDoorSts(int passengerDoorSts) {
		this.passengerDoorSts = passengerDoorSts;
	}
	public void setRlDoorSts(int rlDoorSts) {
		this.rlDoorSts = rlDoorSts;
	}
	public void setRlTirePressure(String rlTirePressure) {
		this.rlTirePressure = rlTirePressure;
	}
	public void setRlTirePressureState(String rlTirePressureState) {
		this.rlTirePressureState = rlTirePressureState;
	}
	public void setRrDoorSts(int rrDoorSts) {
		this.rrDoorSts = rrDoorSts;
	}
	public void setRrTirePressure(String rrTirePressure) {
		this.rrTirePressure = rrTirePressure;
	}
	public void setRrTirePressureState(String rrTirePressureState) {
		this.rrTirePressureState = rrTirePressureState;
	}
	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setVin(String vin) {
		this.vin = vin;
	}
	@Override
	public String toString() {
		// Builds one name=value line for each of the nineteen fields, converting the ints with
		// String.valueOf and printing null strings as null. It ends with an extra blank line so
		// that several concatenated snapshots stay visually separated.
		return "vin=" +vin + "\n"
				+"uploadTime=" + uploadTime + "\n"
				+ "mileage=" + mileage + "\n"
				+ "fuelLevel=" + fuelLevel + "\n"
				+ "fuelLevelState=" + fuelLevelState + "\n"
				+ "flTirePressure=" + flTirePressure + "\n"
				+ "flTirePressureState=" + flTirePressureState + "\n"
				+ "frTirePressure=" + frTirePressure + "\n"
				+ "frTirePressureState=" + frTirePressureState + "\n"
				+ "rlTirePressure=" + rlTirePressure + "\n"
				+ "rlTirePressureState=" + rlTirePressureState + "\n"
				+ "rrTirePressure=" + rrTirePressure + "\n"
				+ "rrTirePressureState=" + rrTirePressureState + "\n"
				+ "driverDoorSts=" + String.valueOf(driverDoorSts) + "\n"
				+ "passengerDoorSts=" + String.valueOf(passengerDoorSts) + "\n"
				+ "rlDoorSts=" + String.valueOf(rlDoorSts) + "\n"
				+ "rrDoorSts=" + String.valueOf(rrDoorSts) + "\n"
				+ "beamSts=" + String.valueOf(beamSts) + "\n"
				+ "userId=" + userId + "\n\n";
	}
	
}
