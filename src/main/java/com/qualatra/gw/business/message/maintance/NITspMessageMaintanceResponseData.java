/*
 * Holds one maintenance record read from a JSON object. parseJsonObj creates an empty instance,
 * copies seven keys into it through the setters and returns it, and callers then read the values
 * through the getters. The result is never null, and bad input leaves default values rather than
 * failing.
 */
package com.qualatra.gw.business.message.maintance;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @ClassName: NITspMessageMaintanceResponseData 
 *@Description:保养详情
 *
 */
public class NITspMessageMaintanceResponseData{
    //车架号
	private String vin;
    //具体安排详细
	private long maintainTime;
    //预约里程，预约到店
	private int maintainMileage;
	//预约服务项目，预约到店
	private String maintainItems;
    //备注
	private String description;
    //车牌号
	private String licenseNumber;
    //维护时的里程数
	private int mileage;
	
    /**
     * Keys are read in a fixed order, and the first one that is missing or mistyped throws. Every
     * field before it keeps its value and every field after it keeps its default. For example, if
     * "description" is absent, vin, maintainTime, maintainItems and maintainMileage are set, while
     * description and licenseNumber stay null and mileage stays 0.
     */
    public static NITspMessageMaintanceResponseData parseJsonObj(JSONObject jobj)
    {
    	NITspMessageMaintanceResponseData data = new NITspMessageMaintanceResponseData();
    	
        if(jobj != null)
        {
            try
            {
            	data.setVin(jobj.getString("vin"));
            	data.setMaintainTime(jobj.getLong("maintainTime"));
            	data.setMaintainItems(jobj.getString("maintainItems"));
            	data.setMaintainMileage(jobj.getInt("maintainMileage"));
            	data.setDescription(jobj.getString("description"));
            	data.setLicenseNumber(jobj.getString("licenseNumber"));
            	data.setMileage(jobj.getInt("mileage"));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                System.out.println("parseJsonObj JSONException");
            }
        }
        else
        {
            // A null argument is only logged, and the caller still receives an instance whose
            // strings are null and whose numbers are 0.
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

	public long getMaintainTime() {
		return maintainTime;
	}
	public void setMaintainTime(long maintainTime) {
		this.maintainTime = maintainTime;
	}
	public int getMaintainMileage() {
		return maintainMileage;
	}
	public void setMaintainMileage(int maintainMileage) {
		this.maintainMileage = maintainMileage;
	}
	public String getMaintainItems() {
		return maintainItems;
	}
	public void setMaintainItems(String maintainItems) {
		this.maintainItems = maintainItems;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getLicenseNumber() {
		return licenseNumber;
	}
	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}
	public int getMileage() {
		return mileage;
	}
	public void setMileage(int mileage) {
		this.mileage = mileage;
	}
	
}
