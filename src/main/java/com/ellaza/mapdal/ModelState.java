/*
 * Tracks begin/end nesting and blocks the outermost begin inside a nested message loop until the
 * matching end. end then posts a message whose handler throws, which unwinds Looper.loop into
 * begin's catch.
 */
package com.ellaza.mapdal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 界面状态。
 * <p>
 * 标记界面处于“快速响应状态”、“慢动作响应状态”。
 */
public final class ModelState {
	private static final String TAG = "[ModelState]";

	private ModelStateHandler mHandler = null;

	private int mBeginCount = 0;
	private int mEndCount = 0;

	public ModelState() {
		mBeginCount = 0;
		mEndCount = 0;
	}

	/**
	 * 将“引擎状态”设置为“快速响应状态”。
	 * <p>
	 * 此方法与end()必须成对使用。
	 */
	public void begin() {
		--mEndCount;
		++mBeginCount;
		// Starting from 0/0, one begin gives 1 and -1, a difference of 2, so only the outermost
		// call loops. A nested begin gives a difference of 4.
		if (mBeginCount - mEndCount == 2) {

			// 进入嵌套消息循环，直到end()发出的消息抛出异常使其退出
			try {
				mHandler = new ModelStateHandler();
				Looper.loop();
			} catch (RuntimeException e) {
				mHandler.removeCallbacksAndMessages(null);
				mHandler = null;
			}
		}
	}

	/**
	 * 将“引擎状态”退出“快速响应状态”的设置。
	 * <p>
	 * 此方法与begin()必须成对使用。
	 */
	public void end() {
		++mEndCount;
		--mBeginCount;
		// The two counts always sum to zero, so they are equal only when every begin has been
		// ended.
		if (mHandler != null && mBeginCount == mEndCount) {
			mHandler.sendEmptyMessage(0);
		}
	}

	private static final class ModelStateHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			throw new RuntimeException();
		}

	}
}
