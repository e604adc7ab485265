/*
 * Builds the request body for a message lookup and parses the reply into a total and a list of
 * parsed messages. Both steps turn JSON errors into an INNER_ERROR business exception.
 */
package com.qualatra.gw.business.message.cherrymessage;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.task.NIJsonSyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NICherryMessageTask extends NIJsonSyncTask{

	@Override
	public JSONObject build(NIJsonBaseRequest request) throws NIBusinessException {
		
		NICherryMessageRequest myRequest = (NICherryMessageRequest)request;
		NICherryMessageRequestData requestData = myRequest.getData();
		JSONObject json;
	 
		try{
			json = new JSONObject();
			// The body carries only the message id, and requestData must be non-null.
			json.put("messageId",requestData.getMessageId());
		}catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,
					NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}
	
		return json;
	
	}

	@Override
	public NIJsonBaseResponse parseBody(JSONObject resBody)
			throws NIBusinessException {
		NICherryMessageResponse response = new NICherryMessageResponse();
		try{
		// A null body yields an empty response. "total" and "messageList" are each optional, and
		// setList is not called when the list is absent.
		if(resBody!=null){
			if(resBody.has("total")){
				response.setTotal(resBody.getInt("total"));
			}
			
			if(resBody.has("messageList")){
				ArrayList<NICherryMessageParseJson> messageList= new ArrayList<NICherryMessageParseJson>();
				
				JSONArray json = resBody.getJSONArray("messageList");
				// Each element must be a JSON object, or the whole reply fails with INNER_ERROR. A
				// message that fails its own parse is still added with a null payload. For
				// example, three entries where one has an unknown type still give a list of three.
				for(int i = 0;i<json.length();i++){
					JSONObject object = json.getJSONObject(i);
					System.out.println("!!! repick message resBody.object:"+(object!=null));
					NICherryMessageParseJson message = NICherryMessageParseJson.parseJsonObj(object);
					System.out.println("!!! repick message resBody.tempdata:"+(message.getMessageData()!=null));
					messageList.add(message);
				}
				
				response.setList(messageList);
			}
			
		}
		} catch (JSONException e) {
			
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,
					NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR));
		}
		return response;
		
	}

}
