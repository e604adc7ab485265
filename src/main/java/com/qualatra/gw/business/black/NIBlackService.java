/*
 * Singleton facade for the blacklist: create, delete and list. Each method stamps the caller's
 * request header with its function ID, runs the matching task synchronously, and treats any
 * nonzero header code as failure. Failures come back as a fresh response holding only the error
 * code and message, so callers check those fields rather than catching NIBusinessException.
 */
package com.qualatra.gw.business.black;

import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.business.bean.NIFunctionIDConstants;
import com.qualatra.gw.business.black.createblack.NICreateBlackRequest;
import com.qualatra.gw.business.black.createblack.NICreateBlackResponse;
import com.qualatra.gw.business.black.createblack.NlCreateBlackTask;
import com.qualatra.gw.business.black.deleteblack.NIDeleteBlackRequest;
import com.qualatra.gw.business.black.deleteblack.NIDeleteBlackResponse;
import com.qualatra.gw.business.black.deleteblack.NlDeleteBlackTask;
import com.qualatra.gw.business.black.getblacklist.NIGetBlackListRequest;
import com.qualatra.gw.business.black.getblacklist.NIGetBlackListResponse;
import com.qualatra.gw.business.black.getblacklist.NlGetBlackListTask;

public class NIBlackService {

	private NIBlackService() {
	}

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static NIBlackService niBlackService;

	public static NIBlackService getInstance() {
		if (null == niBlackService) {
			niBlackService = new NIBlackService();
		}
		return niBlackService;
	}

	/* 创建Black */
	public NICreateBlackResponse createBlack(
			NICreateBlackRequest createBlackRequest) {
		NlCreateBlackTask createBlackTask = new NlCreateBlackTask();
		// This changes the caller's request object, and the request must already have a header.
		createBlackRequest.getHeader().setFuncName(
				NIFunctionIDConstants.BLACKS_CREATE);

		NICreateBlackResponse response = null;
		try {
			response = (NICreateBlackResponse) createBlackTask
					.execute(createBlackRequest);
			// Code 0 is the only success value; anything else is rethrown so it joins the task's
			// own failures in the catch below.
			if (response.getHeader().getCode() != 0) {
				throw (new NIBusinessException(response.getHeader().getCode(),
						response.getHeader().getMessage()));
			}
		} catch (NIBusinessException e) {
			// A new response is built because the old one is still null when execute itself threw.
			response = new NICreateBlackResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}

	/* 删除Black */
	public NIDeleteBlackResponse deleteBlack(
			NIDeleteBlackRequest deleteBlackRequest) {
		NlDeleteBlackTask deleteBlackTask = new NlDeleteBlackTask();
		deleteBlackRequest.getHeader().setFuncName(
				NIFunctionIDConstants.BLACKS_DELETE);
		NIDeleteBlackResponse response = null;
		try {
			// The cast relies on NlDeleteBlackTask returning an NIDeleteBlackResponse.
			response = (NIDeleteBlackResponse) deleteBlackTask
					.execute(deleteBlackRequest);
			if (response.getHeader().getCode() != 0) {
				throw (new NIBusinessException(response.getHeader().getCode(),
						response.getHeader().getMessage()));
			}
		} catch (NIBusinessException e) {
			response = new NIDeleteBlackResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}

	/* 获取黑名单列表 */
	public NIGetBlackListResponse getBlackList(
			NIGetBlackListRequest getBlackListRequest) {
		NlGetBlackListTask getBlackListTask = new NlGetBlackListTask();
		// Same flow as createBlack and deleteBlack, with BLACKS_GET_LIST as the function ID.
		getBlackListRequest.getHeader().setFuncName(
				NIFunctionIDConstants.BLACKS_GET_LIST);

		NIGetBlackListResponse response = null;
		try {
			response = (NIGetBlackListResponse) getBlackListTask
					.execute(getBlackListRequest);
			if (response.getHeader().getCode() != 0) {
				throw (new NIBusinessException(response.getHeader().getCode(),
						response.getHeader().getMessage()));
			}
		} catch (NIBusinessException e) {
			response = new NIGetBlackListResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}

}
