package com.qualatra.gw.business.setting;

import com.qualatra.gw.base.bean.NIJsonBaseResponseData;

/**
 * Bean with the fields its callers set and read.
 */
public class NIfeedBackResponseData extends NIJsonBaseResponseData {

}
