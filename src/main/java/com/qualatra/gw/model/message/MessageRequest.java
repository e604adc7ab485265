/*
 * Request body for MessageModel.getMessageList; it adds no fields to JsonBaseRequest.
 */
package com.qualatra.gw.model.message;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

public class MessageRequest extends JsonBaseRequest {

}
