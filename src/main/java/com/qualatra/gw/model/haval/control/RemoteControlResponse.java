/*
 * Result of a remote command. A transaction id and error count sit beside the error code, message
 * and header inherited from JsonBaseResponse. RemoteControlModel fills it by fastjson mapping of
 * the response body, or directly when an error occurs.
 */
package com.qualatra.gw.model.haval.control;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

/**
 * 模型命令返回结果
 */
public class RemoteControlResponse extends JsonBaseResponse {

	/**
	 * 模型返回的流水号
	 */
	private String transactionId;
	/**
	 * 总错误个数
	 */
	private int errorCount;

	public int getErrorCount() {
		return errorCount;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

}
