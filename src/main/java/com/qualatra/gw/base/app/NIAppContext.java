/*
 * Holds one static session id, starting empty; AppContext.setTourist sets it to null.
 */
package com.qualatra.gw.base.app;

public class NIAppContext {
	private  static String sessionID ="";

	
	public static String getSessionID() {
		return sessionID;
	}

	public static void setSessionID(String sessionID) {
		NIAppContext.sessionID = sessionID;
	}
	

}
