/*
 * Holds one call-center evaluation record as plain strings. EvaluateCccTableMgr fills it column by
 * column when reading MESSAGE_EVALUATE_INFO, and its insert reads it back through the getters.
 * Three *Str getters turn stored codes and the raw call time into display text. toString dumps
 * every field as name=value lines.
 */
package com.qualatra.gw.database.evaluate;

import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.TimeUtils;

/** 
 * 呼叫中心评价表字段逻辑实体
 */
public class EvaluateCccBo {
	
	private String messageId;
	
	private String callId;
	
	private String evaluate;
	
	/**
	 * Raw call-type code; getCallTypeStr turns "0" and "1" into labels and everything else into an
	 * empty string.
	 */
	private String callType;
	
	/**
	 * Raw call-mode code; getCallModelStr turns "1" to "3" into labels and everything else into an
	 * empty string.
	 */
	private String callModel;
	
	private String article;
	
	private String content;
	
	private String callTime;
	
	private String userId;

	public String getArticle() {
		return article;
	}

	public String getCallId() {
		return callId;
	}

	public String getCallModel() {
		return callModel;
	}
	
	/**
	 * An empty value, as StringUtils.isEmpty judges it, yields "". Any code other than "1", "2" or
	 * "3" also yields "", so unknown data never raises an error here.
	 */
	public String getCallModelStr() {
		if(StringUtils.isEmpty(callModel)) {
			return "";
		} else {
			if(callModel.equals("1")) {
				return "车机拨打";
			} else if(callModel.equals("2")) {
				return "手机拨打";
			} else if(callModel.equals("3")) {
				return "客服来电"; 
			} else {
				return "";
			}
		}
	}
	public String getCallTime() {
		return callTime;
	}

	/**
	 * Expects formatDateString to return the 19-character yyyy-MM-dd HH:mm:ss form. Characters 0–9
	 * are the date and 11–18 the time, rejoined with five spaces instead of one, so "yyyy-MM-dd
	 * HH:mm:ss" becomes "yyyy-MM-dd     HH:mm:ss". An empty result shows "---". Any non-empty
	 * result must be at least 19 characters, or substring throws.
	 */
	public String getCallTimeStr() {
		String timeStr = TimeUtils.formatDateString(callTime, "yyyy-MM-dd HH:mm:ss");
		if(!timeStr.isEmpty()){
			timeStr = timeStr.substring(0, 10)+"     "+timeStr.substring(11, 19);
			return timeStr;
		}
		
		return "---";
	}
	
	public String getCallType() {
		return callType;
	}
	
	/**
	 * Only "0" and "1" have labels; an empty or unknown code gives "".
	 */
	public String getCallTypeStr() {
		if(StringUtils.isEmpty(callType)) {
			return "";
		} else {
			if(callType.equals("0")) {
				return "导航&信息咨询";
			} else if(callType.equals("1")) {
				return "道路救援";
			} else {
				return "";
			}
		}
	}
	
	public String getContent() {
		return content;
	}

	public String getEvaluate() {
		return evaluate;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getUserId() {
		return userId;
	}

	public void setArticle(String article) {
		this.article = article;
	}

	public void setCallId(String callId) {
		this.callId = callId;
	}

	public void setCallModel(String callModel) {
		this.callModel = callModel;
	}

	public void setCallTime(String callTime) {
		this.callTime = callTime;
	}

	public void setCallType(String callType) {
		this.callType = callType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Writes all nine fields in declaration order, each as name=value plus a newline; a null field
	 * prints as the text null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("messageId=");
		sb.append(messageId);
	    sb.append("\n");
	    sb.append("callId=");
	    sb.append(callId);
	    sb.append("\n");
	    sb.append("evaluate=");
	    sb.append(evaluate);
	    sb.append("\n");
	    sb.append("callType=");
	    sb.append(callType);
	    sb.append("\n");
	    sb.append("callModel=");
	    sb.append(callModel);
	    sb.append("\n");
	    sb.append("article=");
	    sb.append(article);
	    sb.append("\n");
	    sb.append("content=");
	    sb.append(content);
	    sb.append("\n");
	    sb.append("callTime=");
	    sb.append(callTime);
	    sb.append("\n");
	    sb.append("userId=");
	    sb.append(userId);
	    sb.append("\n");

		return sb.toString();
	}

}
