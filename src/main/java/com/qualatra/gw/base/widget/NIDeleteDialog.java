/*
 * Shows a title-less confirmation dialog with OK and cancel buttons and a window size taken from
 * dimension resources. Callers register listeners through the setters, and the click handlers read
 * those fields at click time, so a listener may be set before or after the dialog is shown. Cancel
 * closes the dialog and then notifies; OK only notifies and leaves closing to its listener.
 */
package com.qualatra.gw.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.qualatra.gw.R;

import java.text.DecimalFormat;

public class NIDeleteDialog extends Dialog {
	/**
	 * Kept only to look up the window size dimensions in onCreate.
	 */
	private Context mContext = null;

	private Button mOkBTN = null;
	private Button mCancelBTN = null;
	private OnClickOkListener mOnClickOkListener = null;
	private OnClickCancelListener mOnClickCancelListener = null;

	public NIDeleteDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_delete_dialog_ui);
		mOkBTN = (Button) findViewById(R.id.common_delete_ok_btn);
		mCancelBTN = (Button) findViewById(R.id.common_delete_cancel_btn);

		mCancelBTN.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NIDeleteDialog.this.dismiss();
				if (mOnClickCancelListener != null) {
					mOnClickCancelListener.onClick();
				}
			}
		});
		mOkBTN.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog stays open after OK; the listener must call dismiss if it should
				// close.
				if (mOnClickOkListener != null) {
					mOnClickOkListener.onClick();
				}
			}
		});

		// 设置窗口大小
		Window window = getWindow();
		// getDimension gives float pixels, and the pattern 0 rounds them to a whole number before
		// parsing, so 280.6 becomes 281.
		window.setLayout(
				Integer.parseInt(new DecimalFormat("0").format(mContext.getResources().getDimension(
						R.dimen.common_delete_dialog_width))),
				Integer.parseInt(new DecimalFormat("0").format(mContext.getResources().getDimension(
						R.dimen.common_delete_dialog_height))));
	}

	public static interface OnClickOkListener {
		public void onClick();
	}

	public static interface OnClickCancelListener {
		public void onClick();
	}

	public OnClickOkListener getOnClickOkListener() {
		return mOnClickOkListener;
	}

	public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
		this.mOnClickOkListener = onClickOkListener;
	}

	public OnClickCancelListener getOnClickCancelListener() {
		return mOnClickCancelListener;
	}

	public void setOnClickCancelListener(OnClickCancelListener onClickCancelListener) {
		this.mOnClickCancelListener = onClickCancelListener;
	}

}
