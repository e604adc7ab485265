package com.qualatra.stubs.shadows;

import com.ellaza.mapdal.Auth;
import com.ellaza.mapdal.NativeEnv;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the map engine's licence check (the native engine is not here, and neither is a
 * licence for it): its initialisation always answers that the licence is missing, so the app's
 * map authorisation stays refused. Registered for every run in robolectric.properties.
 */
@Implements(NativeEnv.class)
public class ShadowNativeEnv {

	@Implementation
	protected static int nativeInit(String appPath, String appName, int dpi, int packetLoc, String key,
			String wgetAdditionalData, boolean sdkAuthOfflineOnly, int audioStreamType) {
		return Auth.Error.licenseMissing;
	}
}
