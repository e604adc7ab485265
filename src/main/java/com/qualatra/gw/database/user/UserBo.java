/*
 * Holds one user's row as plain fields: session, account, vehicle, a longitude/latitude pair and
 * the last request time. The fields are filled by setters or by the table manager's cursor reader,
 * and are read back when the manager builds SQL values. getCopyData gives a separate object, so a
 * caller can change one copy without touching the other, and toString prints every field for
 * logging.
 */
package com.qualatra.gw.database.user;

public class UserBo {

	/**
	 * 最后请求时间
	 */
	private String lastRqTime;
	/**
	 * 用户ID
	 */
	private String userId;
	/**
	 * 车架号
	 */
	private String vehicleVin;
	/**
	 * 经度
	 */
	private double lon;
	/**
	 * 纬度
	 */
	private double lat;
	/**
	 * 用户类型
	 */
	private String userType;
	/**
	 * 账号
	 */
	private String account;
	/**
	 * 会话ID
	 */
	private String sessionId;
	/**
	 * 昵称
	 */
	private String nickName;
	/**
	 * 登录账号的类型
	 */
	private String accountType;

	public String getAccount() {
		return account;
	}

	public String getAccountType() {
		return accountType;
	}

	/**
	 * Copies each field one by one into a new object. The strings are shared but immutable, and
	 * the coordinates are primitives, so later setter calls on either object leave the other
	 * unchanged. Any field added to the class must be added here too, or copies will silently lose
	 * it.
	 */
	public UserBo getCopyData() {
		UserBo userBo = new UserBo();
		userBo.lastRqTime = lastRqTime;
		userBo.userId = userId;
		userBo.vehicleVin = vehicleVin;
		userBo.lon = lon;
		userBo.lat = lat;
		userBo.userType = userType;
		userBo.account = account;
		userBo.sessionId = sessionId;
		userBo.nickName = nickName;
		userBo.accountType = accountType;
		return userBo;
	}

	public String getLastRqTime() {
		return lastRqTime;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserType() {
		return userType;
	}

	public String getVehicleVin() {
		return vehicleVin;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setLastRqTime(String lastRqTime) {
		this.lastRqTime = lastRqTime;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setVehicleVin(String vehicleVin) {
		this.vehicleVin = vehicleVin;
	}

	@Override
	public String toString() {
		// Writes one name=value pair per line in field order, with no trailing newline. Unset
		// strings print as null and unset coordinates as 0.0.
		StringBuilder stb = new StringBuilder();
		stb.append("lastRqTime=").append(lastRqTime);
		stb.append("\n");
		stb.append("userId=").append(userId);
		stb.append("\n");
		stb.append("vehicleVin=").append(vehicleVin);
		stb.append("\n");
		stb.append("lon=").append(String.valueOf(lon));
		stb.append("\n");
		stb.append("lat=").append(String.valueOf(lat));
		stb.append("\n");
		stb.append("userType=").append(userType);
		stb.append("\n");
		stb.append("account=").append(account);
		stb.append("\n");
		stb.append("sessionId=").append(sessionId);
		stb.append("\n");
		stb.append("nickName=").append(nickName);
		stb.append("\n");
		stb.append("accountType=").append(accountType);
		return stb.toString();
	}

}
