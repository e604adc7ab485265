/*
 * Holds the four text parts of a push message; type and alert can be both set and read, while
 * badge and sound have setters only.
 */
package com.qualatra.gw.link.message.bean;

/**
 * push消息：type为消息类型(见NIMessageType)，alert/badge/sound来自aps
 */
public class NIMessageAppleNotification {
	private String	type;
	private String	alert;
	private String	badge;
	private String	sound;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}
}
