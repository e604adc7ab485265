/*
 * Maps a numeric result code to the Chinese error text shown for it, with a generic server-error
 * text for any code not listed.
 */
package com.qualatra.gw.model.base.exception;

public class ResultConstant {

    /**
     * Example: 503 yields the text for an answer that breaks the protocol format, the code
     * BaseModel uses for encoding failures; 404 is not listed and falls to the default.
     */
    public static String getErrorMessage(int code) {

        // Every branch overwrites this, so the empty starting value is never returned.
        String message = "";
        switch (code) {
            // The positive codes cover an input error (401), an internal error (500), a connection
            // failure or timeout (501), an empty answer (502) and a malformed answer (503).
            case 401:
                message = "输入参数错误";
                break;
            case 500:
                message = "程序内部错误";
                break;
            case 501:
                message = "网络错误，无法建立连接或连接超时";
                break;
            case 502:
                message = "应答为空";
                break;
            case 503:
                message = "应答不符合协议格式";
                break;
            // The negative codes cover authorisation, tokenId, parameter, session and dispatch
            // failures, plus -115 for calls made too often, -120 for an expired service and -500
            // for an unknown error.
            case -100:
                message = "功能访问未授权";
                break;
            case -101:
                message = "tokenId无效";
                break;
            case -102:
                message = "组件异常";
                break;
            case -103:
                message = "tokenId与当前http session绑定的tokenId不同";
                break;
            case -104:
                message = "json相关异常";
                break;
            case -105:
                message = "业务参数解析异常";
                break;
            case -106:
                message = "没找到任何参数";
                break;
            case -107:
                message = "未提供协议版本号异常";
                break;
            case -108:
                message = "参数未提供fname";
                break;
            case -109:
                message = "相同会话使用不同代理异常";
                break;
            case -110:
                message = "nodesession创建异常";
                break;
            case -111:
                message = "未找到fname对应功能异常";
                break;
            case -112:
                message = "接口功能类无法实例化";
                break;
            case -113:
                message = "未知的功能装载元描述";
                break;
            case -114:
                message = "节点功能执行器异常";
                break;
            case -115:
                message = "功能调用太频繁";
                break;
            case -120:
                message = "服务已过期";
                break;
            case -500:
                message = "未知错误";
                break;
            // Any other code, including 0 or another HTTP status, gets the generic
            // server-exception text.
            default:
                message = "服务器异常";
                break;
        }
        return message;
    }

}
