/*
 * Carries the nickname and account for the set-nickname call; the model passes the whole object to
 * buildRequestUrl or buildRequestBody.
 */
package com.qualatra.gw.model.mine.nickname;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

/**
 *
 * @Description:  服务端修改昵称请求
 */
public class UpdateNickNameRequest extends JsonBaseRequest{

    private String nickName;
    private String account;

    public String getAccount() {
        return account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
