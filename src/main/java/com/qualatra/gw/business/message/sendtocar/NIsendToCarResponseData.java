package com.qualatra.gw.business.message.sendtocar;

import com.qualatra.gw.base.bean.NIJsonBaseResponseData;

/**
 * Bean with the fields its callers set and read.
 */
public class NIsendToCarResponseData extends NIJsonBaseResponseData {

}
