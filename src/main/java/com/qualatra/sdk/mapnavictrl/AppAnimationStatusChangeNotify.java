/*
 * Callback taking an animation type and a status as two ints.
 */
package com.qualatra.sdk.mapnavictrl;

public interface AppAnimationStatusChangeNotify {

	public void OnAnimationStatusChangeListener(int animType, int status);
}
