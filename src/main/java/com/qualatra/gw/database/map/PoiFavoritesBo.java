/*
 * Carries one saved-place entry as eleven string fields with plain getters and setters. There is
 * no logic of its own: nothing validates, trims or converts the values.
 */
package com.qualatra.gw.database.map;

/** 
 * 收藏夹收藏字段逻辑实体
 */
public class PoiFavoritesBo {
	
	private String fPoiId;//收藏夹id
	private String name;//名称
	private String address;//地址
	private String phone;//手机号
	/**
	 * Coordinates are kept as text, so any numeric parsing or range check is left to whoever reads
	 * them.
	 */
	private String lon;//经度
	private String lat;//纬度
	private String desc;//描述
	private String flag;//标志
	private String createTime;//时间
	private String poiId;//poiId
	private String userId;//userId
	public String getAddress() {
		return address;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getDesc() {
		return desc;
	}
	public String getFlag() {
		return flag;
	}
	public String getLat() {
		return lat;
	}
	public String getLon() {
		return lon;
	}
	public String getName() {
		return name;
	}
	public String getPhone() {
		return phone;
	}
	public String getPoiId() {
		return poiId;
	}
	public String getUserId() {
		return userId;
	}
	/**
	 * fPoiId and poiId are separate fields; setting one never changes the other.
	 */
	public String getfPoiId() {
		return fPoiId;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setfPoiId(String fPoiId) {
		this.fPoiId = fPoiId;
	}
	
}
