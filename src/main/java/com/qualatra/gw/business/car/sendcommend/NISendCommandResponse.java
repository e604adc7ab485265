/*
 * Response bean with no fields of its own; the command reply body is not read.
 */
package com.qualatra.gw.business.car.sendcommend;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

public class NISendCommandResponse extends NIJsonBaseResponse {

}
