/*
 * Callback interface through which an administrative-area search hands back its AdminAreaResult.
 */
package com.qualatra.sdk.mapapi.search.adminarea;

public interface AdminAreaListener {
	void onGetAdminAreaListener(AdminAreaResult result);
}
