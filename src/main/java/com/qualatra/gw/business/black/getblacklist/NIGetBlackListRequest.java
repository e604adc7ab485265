/*
 * Request for the black list; it adds no fields to NIJsonBaseRequest.
 */
package com.qualatra.gw.business.black.getblacklist;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NIGetBlackListRequest extends NIJsonBaseRequest{
	
}
