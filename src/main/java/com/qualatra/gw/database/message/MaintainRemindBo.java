/*
 * Holds one maintenance reminder as plain string fields with accessors. isSatisfy checks that five
 * of the fields are present, buildRemindText looks up a vehicle through VehicleMgr to compose a
 * reminder sentence, and toString dumps every field one per line.
 */
package com.qualatra.gw.database.message;

import android.content.Context;

import com.qualatra.gw.database.vehicle.VehicleBo;
import com.qualatra.gw.database.vehicle.VehicleMgr;

public class MaintainRemindBo {
	private String maintainTime;
	private String maintainMileage;
	private String maintainItems;
	private String description;
	private String mileage;
	private String messageId;
	private String userId;

	public String getDescription() {
		return description;
	}

	public String getMaintainItems() {
		return maintainItems;
	}

	public String getMaintainMileage() {
		return maintainMileage;
	}

	public String getMaintainTime() {
		return maintainTime;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getMileage() {
		return mileage;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * description and userId may be null here; empty strings pass because only null is checked.
	 */
	public boolean isSatisfy() {
		if (this.maintainTime == null)
			return false;
		if (this.maintainMileage == null)
			return false;
		if (this.maintainItems == null)
			return false;
		if (this.mileage == null)
			return false;
		if (this.messageId == null)
			return false;
		return true;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMaintainItems(String maintainItems) {
		this.maintainItems = maintainItems;
	}

	public void setMaintainMileage(String maintainMileage) {
		this.maintainMileage = maintainMileage;
	}

	public void setMaintainTime(String maintainTime) {
		this.maintainTime = maintainTime;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * The vehicle is found from the messageKeyId and userId arguments, not from this object's
	 * messageId and userId fields; when none is found, the fixed text "MaintainRemindBo" is
	 * returned instead of a sentence.
	 */
	public String buildRemindText(Context context, String messageKeyId, String userId) {
		VehicleMgr vehicleMgr = new VehicleMgr(context);
		VehicleBo vehicleBo = vehicleMgr.getVehicle(messageKeyId, userId);
		if (vehicleBo == null) {
			return "MaintainRemindBo";
		}
		StringBuilder remindText = new StringBuilder();
		// The Chinese sentence embeds the vehicle's getCurVehicleNum value and this reminder's
		// maintainMileage followed by Km.
		remindText.append("您的爱车").append(vehicleBo.getCurVehicleNum()).append("需要保养了，本次保养里程为").append(this.maintainMileage).append("Km");
		return remindText.toString();

	}

	@Override
	public String toString() {
		StringBuilder stringBuffer = new StringBuilder();
		stringBuffer.append("maintainTime=").append(this.maintainTime).append("\n");
		stringBuffer.append("maintainMileage=").append(this.maintainMileage).append("\n");
		stringBuffer.append("maintainItems=").append(this.maintainItems).append("\n");
		stringBuffer.append("description=").append(this.description).append("\n");
		stringBuffer.append("mileage=").append(this.mileage).append("\n");
		stringBuffer.append("messageId=").append(this.messageId).append("\n");
		// The extra newline leaves a blank line after userId, so dumps printed one after another
		// stay separated.
		stringBuffer.append("userId=").append(this.userId).append("\n\n");
		return stringBuffer.toString();
	}
}
