package com.qualatra.gw.business.login.selectcar;

import com.qualatra.gw.base.bean.NIJsonBaseResponseData;

/**
 * Bean with the fields its callers set and read.
 */
public class NIselectCarResponseData extends NIJsonBaseResponseData {

}
