/*
 * Holds at most one pending Message and sends it once when MessageSend is called. A new setMessage
 * replaces a pending one unsent, and both methods are synchronized, so a message cannot be sent
 * twice.
 */
package com.qualatra.sdk.common;

import android.os.Message;

/**
 * 保存 MapController.animateTo 附带的消息, 动画结束或取消时发送一次。
 */
public class MessageAdapter {
	private static Message sMessage = null;

	public static synchronized void setMessage(Message message) {
		sMessage = message;
	}

	public static synchronized void MessageSend() {
		if (sMessage != null) {
			Message message = sMessage;
			// Cleared before sending, so a second MessageSend call does nothing.
			sMessage = null;
			message.sendToTarget();
		}
	}
}
