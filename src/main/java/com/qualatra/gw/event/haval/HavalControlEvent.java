/*
 * Mutable holder for a control request: an int cmdCode, an int flag and the scyPwd string, each
 * read and written through plain accessors with no validation.
 */
package com.qualatra.gw.event.haval;

public class HavalControlEvent {
   private int cmdCode;
   private int flag;	                     
   private String scyPwd;
   public int getCmdCode() {
      return cmdCode;
   }
   public int getFlag() {
      return flag;
   }
   public String getScyPwd() {
      return scyPwd;
   }
   public void setCmdCode(int cmdCode) {
      this.cmdCode = cmdCode;
   }
   public void setFlag(int flag) {
      this.flag = flag;
   }
   public void setScyPwd(String scyPwd) {
      this.scyPwd = scyPwd;
   }   
}
