package com.qualatra.gw.model.smscode.getsms;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

/**
 * 获取短信验证码
 */
public class GetActiveCodeResponse extends JsonBaseResponse {
}
