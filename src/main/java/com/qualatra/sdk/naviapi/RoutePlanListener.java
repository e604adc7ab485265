/*
 * Callback interface that receives the outcome of a route plan as a RoutePlanData, with a status
 * code and an event type.
 */
package com.qualatra.sdk.naviapi;

import com.qualatra.sdk.naviapi.routeplan.RoutePlanData;

public interface RoutePlanListener {
	/** data 为 null 表示算路失败。 */
	void onRoutePlanListener(int status, RoutePlanData data, int eventType);
}
