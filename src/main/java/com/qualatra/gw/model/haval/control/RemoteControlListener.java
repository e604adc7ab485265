/*
 * Callback through which RemoteControlModel delivers each command result or error.
 */
package com.qualatra.gw.model.haval.control;

public interface RemoteControlListener {

	public void onResponse(RemoteControlResponse response);
}
