package com.ellaza.mapdal;

import android.os.Message;

/**
 * Blocking handoff: it packs its arguments and itself into a Message, hands it to NativeEnv, waits
 * on its own monitor until mNotified is true, then returns mReturnValue. mInJava, fixed at
 * construction, picks the Java route or the long[] route.
 */
final class RunFunctionInMainThread {
	private static final String TAG = "[RunFunctionInMainThread]";
	protected boolean mNotified = false;
	private int mReturnValue = 0;
	private boolean mInJava = false;

	RunFunctionInMainThread() {
		mNotified = false;
		mReturnValue = 0;

		mInJava = false;
	}

	RunFunctionInMainThread(boolean isJava) {
		mNotified = false;
		mReturnValue = 0;

		mInJava = isJava;
	}

	protected int getReturnValue() {
		return mReturnValue;
	}

	protected int sendToMainThread(Object param, Object counter) {
		if (mInJava) {
			Message msg = new Message();
			msg.obj = new Object[] { param, counter, this };
			NativeEnv.sendRunInMainThreadMessageInJava(msg);
			try {
				synchronized (this) {
					// The loop checks mNotified again after each wake, so a spurious wakeup
					// doesn't end the wait; an interrupt leaves the loop and returns whatever
					// mReturnValue holds.
					while (!mNotified) {
						this.wait();
					}
				}
			} catch (InterruptedException e) {

			}
		} else {
			// counter is dropped on this route, and param must be a long[] or the cast throws
			// ClassCastException.
			sendToMainThread((long[]) param);
		}

		return mReturnValue;
	}

	protected int sendToMainThread(long[] params) {
		Message msg = new Message();
		msg.obj = new Object[] { params, this };
		NativeEnv.sendRunInMainThreadMessage(msg);

		try {
			synchronized (this) {
				while (!mNotified) {
					this.wait();
				}
			}
		} catch (InterruptedException e) {

		}

		return mReturnValue;
	}

	protected void setReturnValue(int returnValue) {
		mReturnValue = returnValue;
	}
}
