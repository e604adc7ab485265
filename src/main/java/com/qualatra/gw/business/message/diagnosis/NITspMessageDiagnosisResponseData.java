/*
 * Parses a diagnosis report from JSON into report fields plus a list of fault items, handing each
 * list element to the fault item parser. Like the other parsers it returns a new object even on
 * null input or failure, leaving unread fields at null or 0.
 */
package com.qualatra.gw.business.message.diagnosis;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NITspMessageDiagnosisResponseData {
	private String vin;
	private long sendTime;
	private String checkResult;
	private long checkTime;
	private String reportId;
	private String reportType;
	private ArrayList<NITspMessageDiagnosisFaultItem> checkItems;
	
	public static NITspMessageDiagnosisResponseData parseJsonObj(JSONObject jobj){
    	NITspMessageDiagnosisResponseData data = new NITspMessageDiagnosisResponseData();
    	if (jobj != null ) {
    		try {
    			
    			// All six scalar keys and checkItems are required and read in this order, so a
    			// missing reportId leaves the whole object empty, while a missing checkTime keeps
    			// the five fields read before it.
    			data.setReportId(jobj.getString("reportId"));
    			data.setReportType(jobj.getString("reportType"));
    			data.setVin(jobj.getString("vin"));
    			data.setSendTime(jobj.getLong("sendTime"));
    			data.setCheckResult(jobj.getString("checkResult"));
    			data.setCheckTime(jobj.getLong("checkTime"));
        		JSONArray jsonList = jobj.getJSONArray("checkItems");
        		if(null != jsonList){
                	// The list is built locally and stored only after the loop ends, so if any
                	// element is not a JSON object, getJSONObject throws and checkItems stays null
                	// instead of holding a partial list. Bad fields inside an element do not abort
                	// the loop, because the item parser catches its own errors and returns a
                	// partly filled item.
                	ArrayList<NITspMessageDiagnosisFaultItem> dataList = new ArrayList<NITspMessageDiagnosisFaultItem>();
        	    	NITspMessageDiagnosisFaultItem object = null;
        	    	int size = jsonList.length();
        	    	for (int i = 0; i < size; i++) {
        	    		object = NITspMessageDiagnosisFaultItem.parseJsonObj(jsonList.getJSONObject(i));
        	    		dataList.add(object);
        			}
        	    	data.setCheckItems(dataList);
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

	public String getCheckResult() {
		return checkResult;
	}

	public void setCheckResult(String checkResult) {
		this.checkResult = checkResult;
	}

	public long getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(long checkTime) {
		this.checkTime = checkTime;
	}

	public String getReportId() {
		return reportId;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public ArrayList<NITspMessageDiagnosisFaultItem> getCheckItems() {
		return checkItems;
	}

	public void setCheckItems(ArrayList<NITspMessageDiagnosisFaultItem> checkItems) {
		this.checkItems = checkItems;
	}
}
