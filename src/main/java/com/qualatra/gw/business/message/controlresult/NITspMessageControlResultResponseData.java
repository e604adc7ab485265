/*
 * Reads a vehicle command result from a JSON object into a holder of five values; the getters and
 * setters only store and return them. parseJsonObj never returns null: on null input or a parse
 * failure it prints a message and hands back an object with some or all fields left at null or 0.
 */
package com.qualatra.gw.business.message.controlresult;

import org.json.JSONException;
import org.json.JSONObject;

public class NITspMessageControlResultResponseData {
	private String vin;
	private long sendTime;
	private String cmdCode;
	private int resultCode;
	private String resultMsg;
	
	public static NITspMessageControlResultResponseData parseJsonObj(JSONObject jobj){
    	NITspMessageControlResultResponseData data = new NITspMessageControlResultResponseData();
    	if (jobj != null ) {
    		// Every key is required and read in this order, so the first missing one stops the
    		// rest; e.g. a missing cmdCode leaves vin and sendTime set and the later three fields
    		// null or 0.
    		try {
    			data.setVin(jobj.getString("vin"));
    			data.setSendTime(jobj.getLong("sendTime"));
    			data.setCmdCode(jobj.getString("cmdCode"));
    			data.setResultCode(jobj.getInt("resultCode"));
    			data.setResultMsg(jobj.getString("resultMsg"));
				
			} catch (JSONException e) {
				e.printStackTrace();
				System.out.println("parseJsonObj JSONException");
			}
    	}else{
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

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public String getCmdCode() {
		return cmdCode;
	}

	public void setCmdCode(String cmdCode) {
		this.cmdCode = cmdCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

}
