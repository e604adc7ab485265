/*
 * Response bean with no fields of its own, because the delete task does not read the reply.
 */
package com.qualatra.gw.business.car.deleteelecfence;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

public class NIDeleteElecFenceResponse extends NIJsonBaseResponse {

}
