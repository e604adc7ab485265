/*
 * Shows a HintConfirmDialog with the quit-login message and button text; confirming calls
 * onForceQuit on the registered listener, and does nothing while no listener is set.
 */
package com.qualatra.gw.view.dialog;

import android.content.Context;

import com.qualatra.gw.R;

/**
 * 设置未完成时退出登录的提示
 */
public class HintQuitLoginDialog extends HintConfirmDialog {

	private OnHintQuitLoginListener listener;

	public HintQuitLoginDialog(Context context, int theme) {
		super(context, theme, R.string.hint_quit_login, R.string.hint_quit_login_submit, true);
	}

	@Override
	protected void onConfirm() {
		if (null != listener) {
			listener.onForceQuit();
		}
	}

	public interface OnHintQuitLoginListener {
		void onForceQuit();
	}

	/**
	 * A later call replaces the earlier listener, and passing null turns the confirm callback off.
	 */
	public void setOnForceQuitClickListener(OnHintQuitLoginListener listener) {
		this.listener = listener;
	}
}
