/*
 * Base class for the hint dialogs. Subclasses such as HintCloseFingerDialog pass text resources
 * and a cancel flag to the constructor and implement onConfirm. This class lays out the views when
 * the dialog is created and routes both buttons through onClick.
 */
package com.qualatra.gw.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualatra.gw.R;

/**
 * 提示对话框：一段提示文字，一个确认按钮，可选一个取消按钮。各 Hint*Dialog 只给出文字和确认时的回调。
 */
public abstract class HintConfirmDialog extends Dialog implements View.OnClickListener {

	private final int contentRes;
	private final int submitRes;
	private final boolean showCancel;

	protected HintConfirmDialog(Context context, int theme, int contentRes, int submitRes, boolean showCancel) {
		super(context, theme);
		this.contentRes = contentRes;
		this.submitRes = submitRes;
		this.showCancel = showCancel;
	}

	/** 点击确认按钮 */
	protected abstract void onConfirm();

	@Override
	public void onClick(View v) {
		// Only the submit button runs onConfirm, and it runs before dismiss; cancel just
		// dismisses.
		if (v.getId() == R.id.tv_submit) {
			onConfirm();
		}
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hint_confirm);
		((TextView) findViewById(R.id.tv_content)).setText(contentRes);
		TextView submitView = (TextView) findViewById(R.id.tv_submit);
		submitView.setText(submitRes);
		submitView.setOnClickListener(this);
		TextView cancelView = (TextView) findViewById(R.id.tv_cancel);
		cancelView.setOnClickListener(this);
		// GONE also frees the button's space, leaving submit as the only button.
		cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
	}
}
