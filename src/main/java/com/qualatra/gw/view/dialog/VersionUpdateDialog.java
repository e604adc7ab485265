/*
 * Update prompt showing text passed to the constructor, with cancel and download areas that each
 * report to an optional OnVersionUpdateClickListener and then dismiss the dialog. The text goes
 * into the view only in onCreate, so it is fixed once the dialog is built.
 */
package com.qualatra.gw.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.gw.R;

/**
 * 版本更新对话框
 */
public class VersionUpdateDialog extends Dialog implements
		android.view.View.OnClickListener {

	private RelativeLayout cancelLayout;
	private RelativeLayout downloadLayout;
	private TextView contentTv;

	private String content;

	private OnVersionUpdateClickListener updateClickListener;


	public VersionUpdateDialog(Context context, int theme, String content) {
		super(context, theme);
		this.content = content;
	}
	
	/**
	 * Returns the listener given to setOnVersionUpdateClickListener, or null if none was set.
	 */
	public OnVersionUpdateClickListener getOnVersionUpdateClickListener() {
		return updateClickListener;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.version_update_dialog_cancel_rll:
			if (updateClickListener != null) {
				updateClickListener.onCancelClick();
			}
			// Dismisses even when no listener is set, after any callback returns.
			this.dismiss();
			break;

		case R.id.version_update_dialog_download_rll:
			if (updateClickListener != null) {
				updateClickListener.onDownloadClick();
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

		this.setContentView(R.layout.dialog_version_update);
		cancelLayout = (RelativeLayout) findViewById(R.id.version_update_dialog_cancel_rll);
		downloadLayout = (RelativeLayout) findViewById(R.id.version_update_dialog_download_rll);
		contentTv = (TextView) findViewById(R.id.tv_content);
		contentTv.setText(content);
		// Lets the text scroll by touch inside the TextView when it is longer than the view.
		contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
		cancelLayout.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
	}

	public void setOnVersionUpdateClickListener(
			OnVersionUpdateClickListener listener) {
		this.updateClickListener = listener;
	}

	public interface OnVersionUpdateClickListener {
		void onCancelClick();

		void onDownloadClick();
	}
}
