/*
 * Holds one map search-history entry as nine strings with plain getters and setters.
 * PoiSearchHistoryTableMgr builds its SQL parameters from these getters and fills a new instance
 * per row when reading POI_SEARCH_HISTORY. userId is stored in the USER_KEYID column.
 */
package com.qualatra.gw.database.map;

/** 
 * 地图搜索历史逻辑实体
 */
public class PoiSearchHistoryBo {

	/**
	 * Together with userId, this is the key PoiSearchHistoryTableMgr.save uses to choose between
	 * insert and update; save writes nothing while it is empty.
	 */
	private String searchName;
	
	/**
	 * getPoiSearchHistory sorts by this column descending, compared as stored text.
	 */
	private String createTime;
	
	private String userId;
	
	private String type;
	
	private String poiId;
	
	private String lon;
	
	private String lat;
	
	private String phone;
	
	private String address;

	public String getAddress() {
		return address;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getLat() {
		return lat;
	}

	public String getLon() {
		return lon;
	}

	public String getPhone() {
		return phone;
	}

	public String getPoiId() {
		return poiId;
	}

	public String getSearchName() {
		return searchName;
	}

	public String getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}


	public void setAddress(String address) {
		this.address = address;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}


	
}
