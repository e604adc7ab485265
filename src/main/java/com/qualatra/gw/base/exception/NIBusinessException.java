package com.qualatra.gw.base.exception;

import com.qualatra.gw.base.tool.FileUtils;

import java.util.Map;

/**
 * Business error carrying a numeric code from NIBusinessConstant, a message, an optional detail
 * message and optional extra data.
 */
public final class NIBusinessException extends Exception{
	private static final long serialVersionUID = 1L;
	private int code;
    /**
     * Kept apart from Throwable's own detail, which is never set. toString() still shows it,
     * because Throwable reads it through getMessage().
     */
    private String message;
    private String detailMessage;
    private Map<String,Object> extraData;
    
    /**
     * False and never assigned in this class, so the constructors write nothing.
     */
    private static boolean isSaveException = false;//log开关 
    /**
     * Computed once, when the class is first loaded.
     */
    private static final String GW_LOG_SAVE_PATH = FileUtils.getSDPath()+"/GW_LOG/log.txt";
    
    public NIBusinessException(int code,String message){
    	this.code = code;
    	this.message = message;
    	if(isSaveException)
    		FileUtils.saveToFile(GW_LOG_SAVE_PATH, "NIBusinessException###  Code="+code+" message="+message);
    }
    public NIBusinessException(int code,String message,String detailMessage) {
        this.code = code;
        this.message = message;
        this.detailMessage = detailMessage;
        if(isSaveException)
        	FileUtils.saveToFile(GW_LOG_SAVE_PATH, "NIBusinessException###  Code="+code+" message="+message+" detailMessage=="+detailMessage);
    }
    /**
     * Returns the code describing the exception.
     *
     * @return The code describing the exception.
     */
    public int getCode() {
        return code;
    }
    public void setCode(int code){
    	this.code = code;
    }
    /**
     * Returns the human readable message describing the exception.
     *
     * @return The human readable message describing the exception.
     */
    @Override
    public String getMessage() {
        return message;
    }
    public void setMessage(String message){
    	this.message = message;
    }
    /**
     * Returns the detailed human readable message describing the exception.
     *
     * @return The detailed human readable message describing the exception.
     */

    public String getDetailMessage() {
        return detailMessage;
    }
    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }
    /**
     * extraData is null until setExtraMap is called, and this then throws NullPointerException.
     */
    public Object getExtraData(String key) {
        return extraData.get(key);
    }
    public Map<String,Object> getExtraMap(){
    	return this.extraData;
    }
    
    /**
     * Stores the caller's map itself, so later changes to it show through here.
     */
    public void setExtraMap(Map<String,Object> extraData){
    	this.extraData = extraData;
    }

}
