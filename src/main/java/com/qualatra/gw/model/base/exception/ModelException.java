/*
 * Checked exception carrying a numeric result code, a display message, an optional detail string
 * and an optional map of extra values; BaseModel pairs the code and message through
 * ResultConstant.
 */
package com.qualatra.gw.model.base.exception;

import com.qualatra.log.FileLogger;

import java.util.Map;

public class ModelException extends Exception {
    private static final long serialVersionUID = 1L;

    private int code;
    private String message;
    private String detailMessage;
    private Map<String, Object> extraData;
    private static boolean logEnabled = false;
    private static final String logFilePath = FileLogger.getRootPath()
            + "/GW_LOG/log.txt";

    public ModelException(int code, String message) {
        this.code = code;
        this.message = message;

        if (logEnabled) {

        }
    }

    /**
     * detailMessage keeps the underlying cause text, such as the JSONException message passed in
     * by BaseModel.
     */
    public ModelException(int code, String message, String detailMessage) {
        this.code = code;
        this.message = message;
        this.detailMessage = detailMessage;

        if (logEnabled) {

        }
    }


    public int getCode() {
        return code;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    /**
     * extraData stays null until setExtraMap is called, so calling this before that throws
     * NullPointerException.
     */
    public Object getExtraData(String name) {
        return extraData.get(name);
    }

    public Map<String, Object> getExtraMap() {
        return extraData;
    }

    /**
     * Returns this class's own field; the constructors call Exception's no-argument constructor,
     * so the superclass message is never set.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }


    public void setExtraMap(Map<String, Object> extraData) {
        this.extraData = extraData;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
