package com.qualatra.gw.business.bcall;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;

/**
 * Bean with the fields its callers set and read.
 */
public class NIGetAssNumRequestData extends NIJsonBaseRequestData {

}
