package com.qualatra.gw.model.mine.feedback;

import com.qualatra.gw.view.dialog.NetProgressDialog;

/**
 * <pre>
 * 反馈监听器.
 * 
 * </pre>
 */
public interface FeedbackListener {

	/**
	 * 反馈结果回调.
	 */
	void onResult(FeedbackResponse result,NetProgressDialog progressDialog);
}
