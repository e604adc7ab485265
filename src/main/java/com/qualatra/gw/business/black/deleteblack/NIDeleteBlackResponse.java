package com.qualatra.gw.business.black.deleteblack;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

/**
 * Bean with the fields its callers set and read.
 */
public class NIDeleteBlackResponse extends NIJsonBaseResponse {

}
