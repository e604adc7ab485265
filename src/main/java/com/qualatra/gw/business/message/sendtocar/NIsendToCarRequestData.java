package com.qualatra.gw.business.message.sendtocar;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;

/**
 * Bean with the fields its callers set and read.
 */
public class NIsendToCarRequestData extends NIJsonBaseRequestData {

}
