/*
 * A static front for the engine's speech settings that keeps no state in Java; each method calls
 * straight into the engine.
 */
package com.ellaza.mapdal;

/**
 * 语音播报管理：播报角色、播报前后的等待时间和强制停止标志，都由引擎保存。
 */
public final class TTSManager {
	private TTSManager() {
	}

	public static boolean isForceStop() {
		return nativeIsForceStop();
	}

	public static TTSRoleDescription[] enumTTSRoles() {
		return nativeEnumRoles();
	}

	public static TTSRoleDescription getRole() {
		return nativeGetRole();
	}

	public static void resetRole() {
		// Passes a null role, exactly what setRole(null) would send.
		nativeSetRole(null);
	}

	public static void setRole(TTSRoleDescription role) {
		nativeSetRole(role);
	}

	public static void setDelayedDurationBeforePlayTTS(long millis) {
		// The before and after delays share one engine call, told apart by the boolean.
		nativeSetDelayedDuration(millis, true);
	}

	public static void setDelayedDurationAfterPlayTTS(long millis) {
		nativeSetDelayedDuration(millis, false);
	}

	private static native boolean nativeIsForceStop();
	private static native TTSRoleDescription[] nativeEnumRoles();
	private static native TTSRoleDescription nativeGetRole();
	private static native void nativeSetRole(TTSRoleDescription role);
	private static native void nativeSetDelayedDuration(long millis, boolean before);
}
