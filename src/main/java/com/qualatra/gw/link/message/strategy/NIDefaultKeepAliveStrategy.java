/*
 * Heartbeat rules with fixed text: it always sends HEARTBEATREQUEST and matches only messages
 * exactly equal to one of the two constants. The session is ignored. equals is called on the
 * constant, so a null message yields false instead of throwing.
 */
package com.qualatra.gw.link.message.strategy;

import com.qualatra.gw.link.tcp.NIKeepAliveStrategy;

import org.apache.mina.core.session.IoSession;

public class NIDefaultKeepAliveStrategy implements NIKeepAliveStrategy {
	private static final String	HEARTBEATREQUEST	= "HEARTBEATREQUEST";
	private static final String	HEARTBEATRESPONSE	= "HEARTBEATRESPONSE";


	@Override
	public String getRequest(IoSession session) {
		return HEARTBEATREQUEST;
	}

	@Override
	public boolean isRequest(IoSession session, String message) {
		return HEARTBEATREQUEST.equals(message);
	}

	@Override
	public boolean isResponse(IoSession session, String message) {
		return HEARTBEATRESPONSE.equals(message);
	}

}
