/*
 * Holds the reply line from the long-connection login, where "0" means success.
 */
package com.qualatra.nitcpsdk.bean;

/**
 * 长连接登录应答，result为服务器返回的应答行（"0"为成功）
 */
public class LoginResponse2 {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
