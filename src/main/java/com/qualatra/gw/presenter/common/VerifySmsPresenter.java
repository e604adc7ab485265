/*
 * Submits the SMS code from the view for verification and turns the result code into a dialog
 * message. verifySms stops with a toast when offline, fills the reused request with the account,
 * the view's code and the type, and passes an anonymous listener to VerifySmsCodeModel. Codes
 * without a specific case fall back to ResultConstant.getErrorMessage, which also covers the 501
 * and 503 codes the model produces.
 */
package com.qualatra.gw.presenter.common;

import android.content.Context;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.listener.common.IVerifySmsView;
import com.qualatra.gw.model.base.exception.ResultConstant;
import com.qualatra.gw.model.smscode.verifysms.VerifySmsCodeListener;
import com.qualatra.gw.model.smscode.verifysms.VerifySmsCodeModel;
import com.qualatra.gw.model.smscode.verifysms.VerifySmsCodeRequest;
import com.qualatra.gw.model.smscode.verifysms.VerifySmsCodeResponse;
import com.qualatra.gw.view.dialog.NetProgressDialog;

public class VerifySmsPresenter {

	private IVerifySmsView view;
	private VerifySmsCodeRequest request;
	private VerifySmsCodeModel model;
	private Context context;

	public VerifySmsPresenter(IVerifySmsView view, Context context) {
		this.view = view;
		this.request = new VerifySmsCodeRequest();
		this.model = new VerifySmsCodeModel(context);
		this.context = context;
	}

	public void verifySms(String account, final int type) {
		if (!AppConfig.getInstance().isNetworkConnected()) {
			ToastUtil.showToast(context, "未检测到可用的网络，请检查网络设置");
			return;
		}

		request.setAccount(account);
		request.setSmsCode(view.getSms());
		request.setType(type);

		model.verifySmsCode(request, new VerifySmsCodeListener() {

			@Override
			public void onResult(VerifySmsCodeResponse responseInfo,
					NetProgressDialog progressDialog) {

				// A null response is shown as a network failure.
				if (null == responseInfo) {
					progressDialog.setErrorInfo("网络连接失败，请稍后再试");
				} else {
					int errorCode = responseInfo.getErrorCode();
					switch (errorCode) {
					// On success only the input is cleared; the progress dialog is not changed
					// here.
					case 0:
						view.clearSmsInput();
						break;
					case -8:
						progressDialog.setErrorInfo("手机号格式不正确");
						break;
					case -3:
						progressDialog.setErrorInfo("账户不存在");
						break;
					case -2:
						progressDialog.setErrorInfo("手机号已注册");
						break;
					case -1:
						progressDialog.setErrorInfo("短信验证码错误");
						break;
					case -9:
						progressDialog.setErrorInfo("处理类型不支持");
						break;
					default:
						progressDialog.setErrorInfo(ResultConstant
								.getErrorMessage(errorCode));
						break;
					}
				}
			}
		});
	}
}
