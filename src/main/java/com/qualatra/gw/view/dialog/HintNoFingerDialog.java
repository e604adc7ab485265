/*
 * Confirm dialog with the hint_no_finger text and a visible cancel button. Confirming calls the
 * listener's onOpenSettings; with no listener set, the dialog only closes.
 */
package com.qualatra.gw.view.dialog;

import android.content.Context;

import com.qualatra.gw.R;

/**
 * 手机未录入指纹提示，确认后打开系统设置
 */
public class HintNoFingerDialog extends HintConfirmDialog {

	private OnHintNoFingerListener listener;

	public HintNoFingerDialog(Context context, int theme) {
		super(context, theme, R.string.hint_no_finger, R.string.hint_no_finger_submit, true);
	}

	@Override
	protected void onConfirm() {
		if (null != listener) {
			listener.onOpenSettings();
		}
	}

	public interface OnHintNoFingerListener {
		void onOpenSettings();
	}

	public void setOnForceQuitClickListener(OnHintNoFingerListener listener) {
		this.listener = listener;
	}
}
