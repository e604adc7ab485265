/*
 * Drives a mandatory update. Tapping the update area hides the tip text, shows a progress bar and
 * asks the listener to start the download; the caller then reports progress through
 * updateProgress. The downloading flag links the two. It blocks repeat taps while a download runs
 * and is cleared when updateProgress reports state 0, 1 or 2, which restores the tip so the user
 * can tap again. Neither handler here dismisses the dialog.
 */
package com.qualatra.gw.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.ToastUtil;

/**
 * 强制更新的 弹窗
 * */
public class ForceUpdateDialog extends Dialog implements View.OnClickListener {

	private RelativeLayout forceLayout ;//强制更新
	private TextView tipView;//更新提示view
	/** progressbar */
	private ProgressBar progressBar;

	private OnForceUpdateClickListener listener;

	private Context context;

	private String content;
	
	/**是否正在下载*/
	private boolean downloading = false ;

	public ForceUpdateDialog(Context context, int theme, String content) {
		super(context, theme);
		this.context = context;
		this.content = content;
	}

	/**
	 * Changes views created in onCreate, so it must be called after the dialog is created and on
	 * the UI thread.
	 */
	public void updateProgress(int state, int total, int progress) {
		if (2 == state || 0 == state) {// 下载失败
			ToastUtil.showToast(context, "下载失败");
			downloading = false;
			tipView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			progressBar.setProgress(0);
		} else if (1 == state) {
			downloading = false;
			tipView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			progressBar.setProgress(0);
		} else {
			// Any other state counts as progress. For example, progress 30 of total 120 gives
			// 30*100/120 = 25. The 100L makes the product a long, so values above about 21 million
			// do not overflow int before the division. A total of 0 leaves the bar unchanged
			// instead of dividing by zero.
			progressBar.setMax(100);
			/** downloading */
			if (0 != total) {
				progressBar.setProgress((int) (progress * 100L / total));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.version_update_dialog_force_rll:
			// A tap during a download does nothing, so the listener cannot be asked to start a
			// second one.
			if (!downloading) {
				downloading = true ;
				tipView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				if (null != listener) {
					listener.onForceUpdate();
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_force_update);
		forceLayout = (RelativeLayout) findViewById(R.id.version_update_dialog_force_rll);
		progressBar = (ProgressBar) findViewById(R.id.common_softupdate_progress_progressbar);
		tipView = (TextView) findViewById(R.id.tv_content);
		progressBar.setVisibility(View.GONE);

		forceLayout.setOnClickListener(this);
		// The content is applied once here from the constructor argument; the scrolling movement
		// method lets long update notes scroll inside the text view.
		tipView.setText(this.content);
		tipView.setMovementMethod(ScrollingMovementMethod.getInstance());
	}
	
	public interface OnForceUpdateClickListener {
		void onForceUpdate();
	}

	public void setOnVersionForceClickListener(OnForceUpdateClickListener listener) {
		this.listener = listener;
	}

	
}
