/*
 * Shows a HintConfirmDialog with the security-password message and button text; confirming calls
 * onSetSecurityPwd on the listener, and does nothing while no listener is set.
 */
package com.qualatra.gw.view.dialog;

import android.content.Context;

import com.qualatra.gw.R;

/**
 * 未设置安防密码提示，确认后去设置
 */
public class HintSecurityPwdDialog extends HintConfirmDialog {

	private OnHintSecurityPwdistener listener;

	public HintSecurityPwdDialog(Context context, int theme) {
		super(context, theme, R.string.hint_security_pwd, R.string.hint_security_pwd_submit, true);
	}

	@Override
	protected void onConfirm() {
		if (null != listener) {
			listener.onSetSecurityPwd();
		}
	}

	public interface OnHintSecurityPwdistener {
		void onSetSecurityPwd();
	}

	/**
	 * Stores the listener that onConfirm calls; a later call replaces the earlier one.
	 */
	public void setOnHintSecurityPwdistener(OnHintSecurityPwdistener listener) {
		this.listener = listener;
	}
}
