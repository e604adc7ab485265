/*
 * A single static popup, built from the application context, asks whether to turn on fingerprint
 * unlock. showOnce sets the hinted flag before showing, so later calls return false until reset
 * clears the flag. A click on either button dismisses the popup, and only tv_submit calls the
 * listener.
 */
package com.qualatra.gw.view.widget.scypwd;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.qualatra.gw.R;

/**
 * 输入安防密码后提示开启指纹密码的弹窗；每次登录只提示一次。全局一份（getInstance）。
 */
public class HintOpenFingerPopupWindow extends PopupWindow implements View.OnClickListener {

	private static HintOpenFingerPopupWindow instance;

	private OnOpenFingerListener listener;
	/** 本次登录是否已提示过 */
	private boolean hinted;

	private HintOpenFingerPopupWindow(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.popup_hint_open_finger, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		getContentView().findViewById(R.id.tv_cancel).setOnClickListener(this);
		getContentView().findViewById(R.id.tv_submit).setOnClickListener(this);
	}

	public static HintOpenFingerPopupWindow getInstance(Context context) {
		if (instance == null) {
			// The application context is used because the static instance outlives any one screen.
			instance = new HintOpenFingerPopupWindow(context.getApplicationContext());
		}
		return instance;
	}

	/** 在 anchor 底部提示一次；已提示过返回 false */
	public boolean showOnce(View anchor, OnOpenFingerListener listener) {
		if (hinted) {
			return false;
		}
		hinted = true;
		// The listener is replaced on each successful showOnce, so a click reports to whoever
		// showed the popup last.
		this.listener = listener;
		showAtLocation(anchor, android.view.Gravity.BOTTOM, 0, 0);
		return true;
	}

	/** 关闭并允许再次提示 */
	public void reset() {
		hinted = false;
		dismiss();
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.tv_submit && listener != null) {
			listener.onOpenFinger();
		}
	}

	public interface OnOpenFingerListener {
		void onOpenFinger();
	}
}
