package com.qualatra.gw.model.mine.setscypwd;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

/**
 * 设置安防密码接口
 *@ClassName SetScyPwdResponse
 *
 */
public class SetScyPwdResponse extends JsonBaseResponse {
}
