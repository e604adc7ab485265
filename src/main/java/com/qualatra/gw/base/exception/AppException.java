/*
 * Checked application exception that keeps its code, tag and message in its own fields rather than
 * in Exception's. Only the overridden getMessage exposes the message, and the two-argument
 * constructor leaves that message null.
 */
package com.qualatra.gw.base.exception;

/**
 * 程序异常
 */
public class AppException extends Exception {

	private static final long serialVersionUID = 1L;
	
	/**
     * 代码
     */
    private String code = null;
    /**
     * 错误信息
     */
    private String message = null;
    /**
     * 标签
     */
    private String tag = null;

    /**
     * 构造一个异常。
     */
    public AppException(String code, String tag) {
        this.code = code;
        this.tag = tag;
    }

    /**
     * 构造一个异常。
     */
    public AppException(String code, String message, String tag) {
        this.code = code;
        this.message = message;
        this.tag = tag;
    }
    /**
     * 返回标签
     */
    public String getTag() {
        return tag;
    }

    /**
     * 返回异常编码。
     */
    public String getCode() {
        return code;
    }

    /**
     * 返回异常文字描述，无描述时返回空串
     */
    @Override
    public String getMessage() {
        return message == null ? "" : message;
    }
}
