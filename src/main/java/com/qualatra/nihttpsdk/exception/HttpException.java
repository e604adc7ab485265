/*
 * Carries an error code and message for a failed network request, and gives fixed texts for codes
 * 500 to 503. The constructor writes the code both to this instance and to the shared static
 * field, so the static getCode() returns the code of the most recently constructed exception
 * rather than of any particular one.
 */
package com.qualatra.nihttpsdk.exception;

/**
 * 网络请求异常：错误码与错误信息。错误码为静态，回调中以 HttpException.getCode() 读取最近一次的错误码。
 */
public class HttpException extends Exception {
    private static int code;
    private final int errCode;
    private String message;

    public HttpException(int code, String message) {
        HttpException.code = code;
        this.errCode = code;
        this.message = message;
    }

    public static int getCode() {
        return code;
    }

    /**
     * 错误码对应的提示
     */
    public static String getErrMsg(int code) {
        switch (code) {
            case 500:
                return "程序内部错误";
            case 501:
                return "网络错误，无法建立连接或连接超时";
            case 502:
                return "应答为空";
            case 503:
                return "应答不符合协议格式";
            default:
                // Any code other than 500–503 falls through to the generic server-error text.
                return "服务器异常";
        }
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String getDetailMessage() {
        // Uses the per-instance code, so unlike getCode() the result is not changed by exceptions
        // created later.
        return errCode + ":" + message;
    }
}
