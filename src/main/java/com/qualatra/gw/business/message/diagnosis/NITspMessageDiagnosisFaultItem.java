/*
 * Converts one fault entry of a diagnosis report between a JSON object and a holder of six values.
 * buildToJason writes each field under the same key name that parseJsonObj reads, so an object
 * built here parses back to the same values. Both directions report errors only by printing and
 * still return an object, an empty one when the input is null.
 */
package com.qualatra.gw.business.message.diagnosis;

import org.json.JSONException;
import org.json.JSONObject;

public class NITspMessageDiagnosisFaultItem {
	private int checkItemType;
	private String checkItemTypeName;
	private String faultItemId;
	private String faultItemName;
	private String faultItemDesc;
	private long faultCreateTime;
	
	public static JSONObject buildToJason(NITspMessageDiagnosisFaultItem data){
		JSONObject dataJsonObject = new JSONObject();
    	if (data != null ) {
    		try {
    			// With org.json, putting a null value drops the key, so a string field left null
    			// is absent from the output rather than written as JSON null; the int and long
    			// fields are always written, 0 included.
    			dataJsonObject.put("checkItemType", data.getCheckItemType());
    			dataJsonObject.put("checkItemTypeName", data.getCheckItemTypeName());
    			dataJsonObject.put("faultItemId", data.getFaultItemId());
    			dataJsonObject.put("faultItemName", data.getFaultItemName());
    			dataJsonObject.put("faultItemDesc", data.getFaultItemDesc());
    			dataJsonObject.put("faultCreateTime", data.getFaultCreateTime());
			} catch (JSONException e) {
				e.printStackTrace();
				System.out.println("buildToJason JSONException");
			}
    	}else{
    		System.out.println("buildToJason error data null");
    	}		
		return dataJsonObject;		
	}
	
	public static NITspMessageDiagnosisFaultItem parseJsonObj(JSONObject jobj){
		NITspMessageDiagnosisFaultItem data = new NITspMessageDiagnosisFaultItem();
    	if (jobj != null ) {
    		try {
    			// Each key is optional, and an absent key leaves its field at null or 0. A key
    			// that is present but cannot be read as the wanted type still throws, and the
    			// catch then skips every key after it.
    			if(jobj.has("checkItemType")){
    				data.setCheckItemType(jobj.getInt("checkItemType"));
    			}
    			
    			if(jobj.has("checkItemTypeName")){
    				data.setCheckItemTypeName(jobj.getString("checkItemTypeName"));
    			}
    			
    			if(jobj.has("faultItemId")){
    				data.setFaultItemId(jobj.getString("faultItemId"));
    			}
    			
    			if(jobj.has("faultItemName")){
    				data.setFaultItemName(jobj.getString("faultItemName"));
    			}
    			
    			if(jobj.has("faultItemDesc")){
    				data.setFaultItemDesc(jobj.getString("faultItemDesc"));
    			}
    			
    			if(jobj.has("faultCreateTime")){
    				long ms = jobj.getLong("faultCreateTime");
    				data.setFaultCreateTime(ms);
    			}
			} catch (JSONException e) {
				e.printStackTrace();
				System.out.println("parseJsonObj JSONException");
			}
    	}else{
    		System.out.println("parseJsonObj error jobj null");
    	}		
		return data;
	}


	public String getFaultItemName() {
		return faultItemName;
	}

	public void setFaultItemName(String faultItemName) {
		this.faultItemName = faultItemName;
	}

	public String getFaultItemDesc() {
		return faultItemDesc;
	}

	public void setFaultItemDesc(String faultItemDesc) {
		this.faultItemDesc = faultItemDesc;
	}

	public int getCheckItemType() {
		return checkItemType;
	}

	public void setCheckItemType(int checkItemType) {
		this.checkItemType = checkItemType;
	}

	/**
	 * Holds whatever number the JSON carried, or 0 when faultCreateTime was absent or parsing
	 * stopped before it.
	 */
	public long getFaultCreateTime() {
		return faultCreateTime;
	}

	public void setFaultCreateTime(long faultCreateTime) {
		this.faultCreateTime = faultCreateTime;
	}

	public String getCheckItemTypeName() {
		return checkItemTypeName;
	}

	public void setCheckItemTypeName(String checkItemTypeName) {
		this.checkItemTypeName = checkItemTypeName;
	}

	public String getFaultItemId() {
		return faultItemId;
	}

	public void setFaultItemId(String faultItemId) {
		this.faultItemId = faultItemId;
	}
}
