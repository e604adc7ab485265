package com.qualatra.nitcpsdk;

import java.util.Map;

/**
 * Keeps its own message and detail fields. The superclass message stays unset, so getMessage is
 * overridden to return the message given here.
 */
public final class NITcpException extends Exception {

  private static final long serialVersionUID = 1L;

  private static boolean debugEnabled=false;

  private int code;
  private String message;
  private String detailMessage;
  private Map<String, Object> extraData;

  /**
   * construct exception
   */
  public NITcpException(int code,String message){
      super();
      this.code=code;
      this.message=message;
      if(debugEnabled){

      }
  }

  /**
   * construct exception
   */
  public NITcpException(int code,String message,String detailMessage){
      super();
      this.code=code;
      this.message=message;
      this.detailMessage=detailMessage;
      if(debugEnabled){

      }
  }

  /**
   * Returns the exception error code.
   *
   * @return the exception error code.
   */
  public int getCode() {
    return code;
  }
  /**
   * Returns the exception detailed message.
   *
   * @return the exception detailed message.
   */
  public String getDetailMessage() {
    return detailMessage;
  }

  /**
   * extraData starts null. setExtraMap must run before this, or the lookup throws.
   */
  public Object getExtraData(String key){
      return extraData.get(key);
    }

  public Map<String, Object> getExtraMap(){
      return this.extraData;
    }

  /**
   * Returns the exception simple message.
   *
   * @return the exception simple message.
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

  public void setExtraMap(Map<String, Object> extraMap) {
      this.extraData = extraMap;
    }

  public void setMessage(String message) {
      this.message = message;
    }
}
