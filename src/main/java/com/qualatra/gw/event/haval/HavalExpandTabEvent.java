/*
 * Plain holder of an int top and a boolean expand, which stay 0 and false until their setters run.
 */
package com.qualatra.gw.event.haval;

/**
 * 点击弹出选项卡的事件
 *
 */
public class HavalExpandTabEvent {
   
   private int top;
   
   private boolean expand;

   public int getTop() {
      return top;
   }

   public boolean isExpand() {
      return expand;
   }

   public void setExpand(boolean expand) {
      this.expand = expand;
   }

   public void setTop(int top) {
      this.top = top;
   }
   
   
}
