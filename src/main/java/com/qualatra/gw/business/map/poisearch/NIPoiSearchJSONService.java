/*
 * A lazily created singleton tags the request with SEARCH_ROUND_POI, runs NIPoiSearchJSONTask
 * synchronously and treats any nonzero header code like a thrown NIBusinessException.
 */
package com.qualatra.gw.business.map.poisearch;

import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.business.bean.NIFunctionIDConstants;

/**
 * 周边POI检索。失败时返回只带错误码和信息的应答。
 */
public class NIPoiSearchJSONService {

	private static NIPoiSearchJSONService service;

	private NIPoiSearchJSONService() {
	}

	public static synchronized NIPoiSearchJSONService getInstance() {
		if (service == null) {
			service = new NIPoiSearchJSONService();
		}
		return service;
	}

	public NIPoiSearchJSONResponse poiSearch(NIPoiSearchJSONRequest request) {
		NIPoiSearchJSONResponse response;
		try {
			// Set before execute so the header carries this function name while the task runs;
			// this also changes the caller's request object.
			request.getHeader().setFuncName(NIFunctionIDConstants.SEARCH_ROUND_POI);
			response = (NIPoiSearchJSONResponse) new NIPoiSearchJSONTask().execute(request);
			// Only code 0 counts as success; with code 0 the parsed response, POI data included,
			// is returned unchanged.
			if (response.getHeader().getCode() != 0) {
				throw new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage());
			}
		} catch (NIBusinessException e) {
			response = new NIPoiSearchJSONResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}
}
