/*
 * Serializable entry of four text fields. toOpenUIPData writes them into a new JSONObject, and
 * toEntity reads them back from one, so the two form a round trip.
 */
package com.qualatra.gw.business.black.createblack;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bean with the fields its callers set and read.
 */
public class NIBlack implements Serializable {

	/**
	 * Serialized copies stay loadable while this stays 1L and the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String userId;
	private String name;
	private String pinyin;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	/** 转为请求用JSON */
	public JSONObject toOpenUIPData() throws JSONException {
		JSONObject obj = new JSONObject();
		// putOpt skips null values, so unset fields are left out of the JSON rather than written
		// as null.
		obj.putOpt("id", id);
		obj.putOpt("userId", userId);
		obj.putOpt("name", name);
		obj.putOpt("pinyin", pinyin);
		return obj;
	}

	/** 由应答JSON填充 */
	public void toEntity(JSONObject obj) throws JSONException {
		// All four fields are overwritten, so a key missing from obj clears that field to null
		// even on an object that already held a value. Non-string values such as numbers come back
		// as their text.
		id = obj.optString("id", null);
		userId = obj.optString("userId", null);
		name = obj.optString("name", null);
		pinyin = obj.optString("pinyin", null);
	}
}
