/*
 * Callback for a long-connection login, with the parsed reply on success or an exception on
 * failure.
 */
package com.qualatra.nitcpsdk.listener;

import com.qualatra.nitcpsdk.NITcpException;
import com.qualatra.nitcpsdk.bean.LoginResponse2;

/**
 * 长连接登录结果回调
 */
public interface LoginCallback {
    void onSuccess(LoginResponse2 response);

    void onFailure(NITcpException e);
}
