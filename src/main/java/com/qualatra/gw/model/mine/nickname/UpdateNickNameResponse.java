/*
 * Result of the set-nickname call; it adds no fields to JsonBaseResponse.
 */
package com.qualatra.gw.model.mine.nickname;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

/**
 *
 * @Description:  服务端修改昵称请求响应
 */
public class UpdateNickNameResponse extends JsonBaseResponse{

    public UpdateNickNameResponse() {
    }

}
