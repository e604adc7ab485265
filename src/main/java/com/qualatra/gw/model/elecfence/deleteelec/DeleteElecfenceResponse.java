package com.qualatra.gw.model.elecfence.deleteelec;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

/**
 * 类说明：删除电子围栏响应
 */
public class DeleteElecfenceResponse extends JsonBaseResponse {

}
