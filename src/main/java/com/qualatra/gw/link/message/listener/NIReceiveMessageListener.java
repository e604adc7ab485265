/*
 * Callback for incoming NIMessageAppleNotification messages, plus a separate parameterless
 * onConnectedInstalled event.
 */
package com.qualatra.gw.link.message.listener;

import com.qualatra.gw.link.message.bean.NIMessageAppleNotification;

public interface NIReceiveMessageListener {
	/**
	 * @param notification
	 */
	public void onReceiveMessage(NIMessageAppleNotification notification);
	
	public void onConnectedInstalled();
}
