/*
 * Carries one int, currentTab, which is 0 until set and is never range-checked.
 */
package com.qualatra.gw.event.haval;

public class HavalSwitchTabEvent {
   
   private int currentTab;

   public int getCurrentTab() {
      return currentTab;
   }

   public void setCurrentTab(int currentTab) {
      this.currentTab = currentTab;
   }

   
}
