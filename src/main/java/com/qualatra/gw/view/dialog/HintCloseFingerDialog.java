/*
 * Confirm dialog with the hint_close_finger text and a visible cancel button. Confirming calls the
 * listener's onCloseFinger; with no listener set, the dialog just closes.
 */
package com.qualatra.gw.view.dialog;

import android.content.Context;

import com.qualatra.gw.R;

/**
 * 关闭指纹密码提示
 */
public class HintCloseFingerDialog extends HintConfirmDialog {

	private OnCloseFingerListener listener;

	public HintCloseFingerDialog(Context context, int theme) {
		super(context, theme, R.string.hint_close_finger, R.string.hint_close_finger_submit, true);
	}

	@Override
	protected void onConfirm() {
		if (null != listener) {
			listener.onCloseFinger();
		}
	}

	public interface OnCloseFingerListener {
		void onCloseFinger();
	}

	public void setOnForceQuitClickListener(OnCloseFingerListener listener) {
		this.listener = listener;
	}
}
