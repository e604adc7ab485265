/*
 * Serializable record of seven strings: keyid, id, type, create_time, status, vin and user_id.
 */
package com.qualatra.gw.business.message.bo;

import java.io.Serializable;

/**
 * Bean with the fields its callers set and read.
 */
public class MessageInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * keyid and id are separate fields; nothing here ties one to the other or checks either.
	 */
	private String keyid;
	private String id;
	private String type;
	/**
	 * Held as text with no parsing or format check; the snake_case names carry into the accessors,
	 * e.g. getCreate_time and setUser_id, which reflection-based code must match exactly.
	 */
	private String create_time;
	private String status;
	private String vin;
	private String user_id;

	public String getKeyid() {
		return keyid;
	}

	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
