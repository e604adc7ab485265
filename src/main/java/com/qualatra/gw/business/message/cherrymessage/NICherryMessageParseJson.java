/*
 * Turns one entry of a message list into an id, a type string and a payload whose class depends on
 * the type. parseJsonObj reads the three keys and hands the "messageData" object to the parser
 * chosen by the type. It stores the result as an untyped Object, so callers must check
 * getMessageType before casting getMessageData. Errors are printed rather than thrown, and the
 * partly filled object is still returned.
 */
package com.qualatra.gw.business.message.cherrymessage;

import android.util.Log;

import com.qualatra.gw.business.message.carstatus.NITspMessageCarStatusResponseData;
import com.qualatra.gw.business.message.controlresult.NITspMessageControlResultResponseData;
import com.qualatra.gw.business.message.diagnosis.NITspMessageDiagnosisResponseData;
import com.qualatra.gw.business.message.elecfence.NITspMessageElecFenceResponseData;
import com.qualatra.gw.business.message.maintance.NITspMessageMaintanceResponseData;
import com.qualatra.gw.business.message.rplocationmessage.NITspMessageFriendLocationResponseData;
import com.qualatra.gw.business.message.rplocationmessage.NITspMessageRequestLocationResponseData;
import com.qualatra.gw.business.message.sendtocar.NITspMessageSendtoCarResponseData;
import com.qualatra.gw.business.message.vehilceabnormal.NITspMessageAbnormalResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class NICherryMessageParseJson {
	
	private String messageId;
	private String messageType;
	/**
	 * This is null when the type matches no branch or when reading the payload failed. Otherwise
	 * it holds the parsed object, or for type "100" the raw "cbnTemp" value.
	 */
	private Object messageData;
	//parse one message; the payload type depends on messageType
	public static NICherryMessageParseJson parseJsonObj(JSONObject jobj){
		
		NICherryMessageParseJson data = new NICherryMessageParseJson();
		if(jobj!=null){
			try {
				
				// messageId, messageType and messageData are all required. If any one is missing,
				// the JSONException skips the dispatch and messageData stays null, while the keys
				// already read stay set.
				data.setMessageId(jobj.getString("messageId"));
				data.setMessageType(jobj.getString("messageType"));
			   
				JSONObject jsonObject = jobj.getJSONObject("messageData");
				System.out.println("!!! repcck jsonObject id: "+jobj.getString("messageId"));
				System.out.println("!!! repcck jsonObject: "+(jsonObject!=null));
				Object tempdata=null;
				
				// Each branch compares against a string constant, and an unknown type such as "99"
				// matches no branch and leaves tempdata null.
				if("14".equals(data.getMessageType())){ 
					tempdata = NITspMessageControlResultResponseData.parseJsonObj(jsonObject);
				}
				else if("20".equals(data.getMessageType())){  
					Log.v("hg", "hg status come message");
					// The car status parser catches its own JSON errors, so a bad status payload
					// still yields an object here instead of reaching the catch below.
					tempdata = NITspMessageCarStatusResponseData.parseJsonObj(jsonObject);
				}				
				else if("17".equals(data.getMessageType())){ //vehicle abnormal
					tempdata = NITspMessageAbnormalResponseData.parseJsonObj(jsonObject);
					
				}
				else if("15".equals(data.getMessageType())){ //elec fence
					tempdata = NITspMessageElecFenceResponseData.parseJsonObj(jsonObject);
					
				}
				else if("16".equals(data.getMessageType())){ //Diagnosis
					tempdata = NITspMessageDiagnosisResponseData.parseJsonObj(jsonObject);
					
				}
				else if("19".equals(data.getMessageType())){
					// Type "19" is parsed with the same diagnosis parser as type "16".
					tempdata = NITspMessageDiagnosisResponseData.parseJsonObj(jsonObject);
					
				}
				else if("18".equals(data.getMessageType())){ //Maintance
					tempdata = NITspMessageMaintanceResponseData.parseJsonObj(jsonObject);
					
				}
				else if("11".equals(data.getMessageType())){ //RlocationRequest
					tempdata = NITspMessageRequestLocationResponseData.parseJsonObj(jsonObject);
					
				}
				else if("12".equals(data.getMessageType())){ //FriendLocation
					tempdata = NITspMessageFriendLocationResponseData.parseJsonObj(jsonObject);
					
				}
				else if("13".equals(data.getMessageType())){ //SendtoCar
					tempdata = NITspMessageSendtoCarResponseData.parseJsonObj(jsonObject);
					
				}
				else if("100".equals(data.getMessageType())){ //CBN
					// Type "100" stores the plain JSON value of "cbnTemp" with no wrapper class. A
					// missing key throws and leaves messageData null.
					tempdata = jsonObject.get("cbnTemp");
				}				
				// This is set only after the dispatch succeeds, so after any exception above
				// messageData remains null.
				data.setMessageData(tempdata);
			
			} catch (JSONException e) {
				e.printStackTrace();
				System.out.println("parseJsonObj JSONException");
			}
		}else{
			System.out.println("parseJsonObj error jobj null");
		}
		
		return data;
	}
	
	
	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public String getMessageType() {
		return messageType;
	}
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	
	public Object getMessageData() {
		return messageData;
	}
	public void setMessageData(Object messageData) {
		this.messageData = messageData;
	}
	
}
