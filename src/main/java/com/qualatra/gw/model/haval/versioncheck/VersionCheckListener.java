/*
 * Receives the result or the error of each version check.
 */
package com.qualatra.gw.model.haval.versioncheck;

public interface VersionCheckListener {
	public void onVersionChecked(VersionCheckResponse response);
}
