/*
 * Shows a non-cancelable, title-less waiting dialog that switches between a spinning progress bar
 * and a result icon, each under one line of text. The layout is inflated in the constructor, so
 * showLoading, setErrorInfo, setSuccessInfo and setWaitingTv can change the views before show()
 * runs; onCreate only attaches that already-built view. setErrorInfo and setSuccessInfo both go
 * through setWaitingIv, which hides the progress bar, and showLoading reverses that.
 */
package com.qualatra.gw.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualatra.gw.R;

public class NetProgressDialog extends Dialog {
	private View contentView;
	private ProgressBar progressBar;
	private TextView waitingTv;
	private ImageView waitingIv;
	private OnNetWaitingClickListener waitingClickListener;

	public NetProgressDialog(Context context, int theme) {
		super(context, theme);
		initViews();
	}

	private void initViews() {
		contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_net_waiting, null);
		progressBar = (ProgressBar) contentView
				.findViewById(R.id.net_progress_pb);
		waitingIv = (ImageView) contentView.findViewById(R.id.net_waiting_iv);
		waitingTv = (TextView) contentView.findViewById(R.id.net_waiting_tv);

		// Taps on the text go to waitingClickListener only when one is set; otherwise they are
		// ignored.
		waitingTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != waitingClickListener) {
					waitingClickListener.onWaitingClick();
				}
			}
		});
	}

	/**
	 * 显示加载中状态
	 */
	public void showLoading() {
		waitingIv.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		waitingTv.setText(getContext().getResources().getString(
				R.string.prompt_refresh_loading_string));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, and setCancelable(false) keeps the
		// back key from closing the dialog.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		setContentView(contentView);
	}

	/**
	 * 显示失败信息
	 * 
	 * @param title
	 *            提示文字
	 */
	public void setErrorInfo(String title) {
		waitingTv.setText(title);
		setWaitingIv(R.drawable.electronic_fence_6_icon_3);
	}

	/**
	 * 显示成功信息
	 * 
	 * @param title
	 *            提示文字
	 */
	public void setSuccessInfo(String title) {
		waitingTv.setText(title);
		setWaitingIv(R.drawable.electronic_fence_6_icon_2);
	}

	/**
	 * 为{@link #setErrorInfo}和{@link #setSuccessInfo}调用
	 * 
	 * @param resourceId
	 *            图标资源
	 */
	public void setWaitingIv(int resourceId) {
		waitingIv.setBackgroundResource(resourceId);
		// INVISIBLE rather than GONE keeps the hidden view's space, so the icon and the progress
		// bar take the same layout area in turn.
		waitingIv.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
	}

	public interface OnNetWaitingClickListener {
		public void onWaitingClick();
	}

	public void setWaitingTv(String tip) {
		if (null != waitingTv) {
			waitingTv.setText(tip);
		}
	}
}
