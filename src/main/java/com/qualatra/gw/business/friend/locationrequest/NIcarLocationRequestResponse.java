package com.qualatra.gw.business.friend.locationrequest;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

/**
 * Bean with the fields its callers set and read.
 */
public class NIcarLocationRequestResponse extends NIJsonBaseResponse {

}
