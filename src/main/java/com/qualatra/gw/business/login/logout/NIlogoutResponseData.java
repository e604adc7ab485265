package com.qualatra.gw.business.login.logout;

import com.qualatra.gw.base.bean.NIJsonBaseResponseData;

/**
 * Bean with the fields its callers set and read.
 */
public class NIlogoutResponseData extends NIJsonBaseResponseData {

}
