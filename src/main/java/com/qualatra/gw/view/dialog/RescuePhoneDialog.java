/*
 * Confirmation dialog with a cancel and a phone option: a phone tap notifies the optional
 * OnRescuePhoneListener and then dismisses, while cancel only dismisses.
 */
package com.qualatra.gw.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualatra.gw.R;

/**
 * 紧急救援选择对话框
 */
public class RescuePhoneDialog extends Dialog implements
		android.view.View.OnClickListener {

	private int contentType;
	private OnRescuePhoneListener listener;

	public RescuePhoneDialog(Context context, int theme, int type) {
		super(context, theme);
		this.contentType = type;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.tv_cancel:
			this.dismiss();
			break;

		case R.id.tv_phone:
			// The dialog is dismissed whether or not a listener is set, and the callback runs
			// before it closes.
			if (listener != null) {
				listener.onPhoneClick();
			}
			this.dismiss();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.dialog_rescue_phone);

		TextView tv = (TextView) findViewById(R.id.tv_content);
		// Types 1 and 2 pick one of two prompt texts; any other type leaves the text from
		// dialog_rescue_phone unchanged.
		if (contentType == 1) {
			tv.setText("拨打客服电话");
		} else if (contentType == 2) {
			tv.setText("拨打客服热线");
		}
		findViewById(R.id.tv_cancel).setOnClickListener(this);
		findViewById(R.id.tv_phone).setOnClickListener(this);
	}

	public void setOnRescuePhoneListener(OnRescuePhoneListener listener) {
		this.listener = listener;
	}

	public interface OnRescuePhoneListener {
		void onPhoneClick();
	}
}
