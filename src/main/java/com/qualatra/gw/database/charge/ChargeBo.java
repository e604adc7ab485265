/*
 * Holds one BATT_STATUS record as plain fields, with a getter and setter for each and no logic of
 * its own. ChargeTableMgr creates it and fills it column by column, matching each column name to
 * one setter. Integer columns are parsed into int fields, and FINISH_TIME and LAST_UPDATE into
 * long fields. The rest keep the text the cursor returned. Until a setter runs, numeric fields
 * read 0 and text fields read null.
 */
package com.qualatra.gw.database.charge;

public class ChargeBo {

	/**
	 * Set from MODEL via Integer.parseInt, and socLimit, current, obcSts and chgSts are set the
	 * same way from the next four columns.
	 */
	private int model;
	private int socLimit;
	private int current;
	private int obcSts;
	private int chgSts;
	/**
	 * Kept as the raw BATT_SOC text, so no number format is enforced here.
	 */
	private String battSoc;
	private int socSts;
	/**
	 * Parsed from FINISH_TIME with Long.parseLong, so the column must hold a whole number.
	 */
	private long finishTime;
	/**
	 * Stored from CHG_TIME as text without parsing.
	 */
	private String chgTime;
	/**
	 * Each day has a text *_TIME column and an int *_FLAG column, and MON through SUN are all read
	 * the same way.
	 */
	private String monTime;
	private int monFlag;
	private String tueTime;
	private int tueFlag;
	private String wedTime;
	private int wedFlag;
	private String thuTime;
	private int thuFlag;
	private String friTime;
	private int friFlag;
	private String satTime;
	private int satFlag;
	private String sunTime;
	private int sunFlag;
	/**
	 * TOU_START_TIME and TOU_END_TIME stay text, while TOU_FLAG is parsed as an int.
	 */
	private String touStartTime;
	private String touEndTime;
	private int touFlag;
	/**
	 * IS_VALID and STOP_OR_REVERT are parsed as ints; their values are not range-checked here.
	 */
	private int isValid;
	private int stopOrRevert;
	/**
	 * Stored from HCU_EVCONTNS_DISTANCE as text, not as a number.
	 */
	private String hcuEVContnsDistance;
	/**
	 * Parsed from LAST_UPDATE with Long.parseLong.
	 */
	private long lastUpdate;
	/**
	 * vin and userId come from the row the query matched on, so they hold the same values as the
	 * lookup keys.
	 */
	private String vin;
	private String userId;

	public int getModel() {
		return model;
	}
	public void setModel(int model) {
		this.model = model;
	}
	public int getSocLimit() {
		return socLimit;
	}
	public void setSocLimit(int socLimit) {
		this.socLimit = socLimit;
	}
	public int getCurrent() {
		return current;
	}
	public void setCurrent(int current) {
		this.current = current;
	}
	public int getObcSts() {
		return obcSts;
	}
	public void setObcSts(int obcSts) {
		this.obcSts = obcSts;
	}
	public int getChgSts() {
		return chgSts;
	}
	public void setChgSts(int chgSts) {
		this.chgSts = chgSts;
	}
	public String getBattSoc() {
		return battSoc;
	}
	public void setBattSoc(String battSoc) {
		this.battSoc = battSoc;
	}
	public int getSocSts() {
		return socSts;
	}
	public void setSocSts(int socSts) {
		this.socSts = socSts;
	}
	public long getFinishTime() {
		return finishTime;
	}
	public void setFinishTime(long finishTime) {
		this.finishTime = finishTime;
	}
	public String getChgTime() {
		return chgTime;
	}
	public void setChgTime(String chgTime) {
		this.chgTime = chgTime;
	}
	public String getMonTime() {
		return monTime;
	}
	public void setMonTime(String monTime) {
		this.monTime = monTime;
	}
	public int getMonFlag() {
		return monFlag;
	}
	public void setMonFlag(int monFlag) {
		this.monFlag = monFlag;
	}
	public String getTueTime() {
		return tueTime;
	}
	public void setTueTime(String tueTime) {
		this.tueTime = tueTime;
	}
	public int getTueFlag() {
		return tueFlag;
	}
	public void setTueFlag(int tueFlag) {
		this.tueFlag = tueFlag;
	}
	public String getWedTime() {
		return wedTime;
	}
	public void setWedTime(String wedTime) {
		this.wedTime = wedTime;
	}
	public int getWedFlag() {
		return wedFlag;
	}
	public void setWedFlag(int wedFlag) {
		this.wedFlag = wedFlag;
	}
	public String getThuTime() {
		return thuTime;
	}
	public void setThuTime(String thuTime) {
		this.thuTime = thuTime;
	}
	public int getThuFlag() {
		return thuFlag;
	}
	public void setThuFlag(int thuFlag) {
		this.thuFlag = thuFlag;
	}
	public String getFriTime() {
		return friTime;
	}
	public void setFriTime(String friTime) {
		this.friTime = friTime;
	}
	public int getFriFlag() {
		return friFlag;
	}
	public void setFriFlag(int friFlag) {
		this.friFlag = friFlag;
	}
	public String getSatTime() {
		return satTime;
	}
	public void setSatTime(String satTime) {
		this.satTime = satTime;
	}
	public int getSatFlag() {
		return satFlag;
	}
	public void setSatFlag(int satFlag) {
		this.satFlag = satFlag;
	}
	public String getSunTime() {
		return sunTime;
	}
	public void setSunTime(String sunTime) {
		this.sunTime = sunTime;
	}
	public int getSunFlag() {
		return sunFlag;
	}
	public void setSunFlag(int sunFlag) {
		this.sunFlag = sunFlag;
	}
	public String getTouStartTime() {
		return touStartTime;
	}
	public void setTouStartTime(String touStartTime) {
		this.touStartTime = touStartTime;
	}
	public String getTouEndTime() {
		return touEndTime;
	}
	public void setTouEndTime(String touEndTime) {
		this.touEndTime = touEndTime;
	}
	public int getTouFlag() {
		return touFlag;
	}
	public void setTouFlag(int touFlag) {
		this.touFlag = touFlag;
	}
	public int getIsValid() {
		return isValid;
	}
	public void setIsValid(int isValid) {
		this.isValid = isValid;
	}
	public int getStopOrRevert() {
		return stopOrRevert;
	}
	public void setStopOrRevert(int stopOrRevert) {
		this.stopOrRevert = stopOrRevert;
	}
	public String getHcuEVContnsDistance() {
		return hcuEVContnsDistance;
	}
	public void setHcuEVContnsDistance(String hcuEVContnsDistance) {
		this.hcuEVContnsDistance = hcuEVContnsDistance;
	}
	public long getLastUpdate() {
		return lastUpdate;
	}
	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
	public String getVin() {
		return vin;
	}
	public void setVin(String vin) {
		this.vin = vin;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

}
