/*
 * Runs the dealer-list search through a new NI4SShopSearchTask for each call. Any
 * NIBusinessException, from the task or from a nonzero result code, becomes an error-coded
 * response, so search hands back a response instead of throwing that exception.
 */
package com.qualatra.gw.business.map.search;

import com.qualatra.gw.base.exception.NIBusinessException;

// 4S店搜索
public class NI4SShopSearchService {

	private static NI4SShopSearchService instance = null;

	public static NI4SShopSearchService getInstance() {
		if (instance == null)
			instance = new NI4SShopSearchService();
		return instance;
	}

	public NI4SShopSearchResponse search(NI4SShopSearchRequest request) {
		NI4SShopSearchResponse response;
		NI4SShopSearchTask task = new NI4SShopSearchTask();
		try {
			// Writes the function name into the caller's own request header before sending, so the
			// passed request is changed.
			request.getHeader().setFuncName("GW.M.GET_DEALER_LIST");
			response = (NI4SShopSearchResponse) task.execute(request);
			// A nonzero header code is rethrown on purpose so it lands in the same catch as task
			// failures.
			if (response.getHeader().getCode() != 0) {
				throw new NIBusinessException(response.getHeader().getCode(),
						response.getHeader().getMessage());
			}
		} catch (NIBusinessException e) {
			// The replacement response carries only the error code and message; its payload is
			// never set, so getData returns null.
			response = new NI4SShopSearchResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;

	}
}
