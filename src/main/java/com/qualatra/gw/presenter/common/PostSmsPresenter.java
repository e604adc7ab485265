/*
 * Requests an SMS code for a phone number and maps the server's result code to progress-dialog
 * messages and view callbacks. requestSmsCode checks connectivity, fills the reused
 * GetActiveCodeRequest from the view, and drops numbers that are empty or not 11 characters long.
 * It then hands an anonymous listener to GetActiveCodeModel. That listener's reaction depends on
 * both the error code and the dealType captured from the call.
 */
package com.qualatra.gw.presenter.common;

import android.content.Context;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.listener.common.IPostSmsView;
import com.qualatra.gw.model.smscode.getsms.GetActiveCodeListener;
import com.qualatra.gw.model.smscode.getsms.GetActiveCodeModel;
import com.qualatra.gw.model.smscode.getsms.GetActiveCodeRequest;
import com.qualatra.gw.model.smscode.getsms.GetActiveCodeResponse;
import com.qualatra.gw.view.dialog.NetProgressDialog;

public class PostSmsPresenter {

	private IPostSmsView view;
	private GetActiveCodeRequest request;
	private GetActiveCodeModel model;
	private Context context;

	public PostSmsPresenter(IPostSmsView view, Context context) {
		this.view = view;
		this.request = new GetActiveCodeRequest();
		this.model = new GetActiveCodeModel(context);
		this.context = context;
	}

	// dealType 1注册
	// dealType 2重置密码
	// dealType 3修改手机号
	public void requestSmsCode(final int dealType) {
		if (!AppConfig.getInstance().isNetworkConnected()) {
			ToastUtil.showToast(context, "未检测到可用的网络，请检查网络设置");
			return;
		}
		String phoneString = view.getPhoneNumber();
		// The request fields are set before the length check, so a rejected number still leaves
		// them on the reused request object.
		request.setAccount(phoneString);
		request.setDealType(dealType);
		// A 10-character number such as "1380013800" returns here with no message shown.
		if (StringUtils.isEmpty(phoneString) || phoneString.length() != 11) {
			return;
		}

		model.submitGetActiveCode(request, new GetActiveCodeListener() {

			@Override
			public void onResult(GetActiveCodeResponse responseInfo,
					NetProgressDialog progressDialog) {
				if (null == responseInfo) {
					progressDialog.setErrorInfo("网络连接失败，请稍后再试");
				} else {
					switch (responseInfo.getErrorCode()) {
					// Registration (dealType 1) closes the dialog silently, other types show a
					// success message, and all of them open the post dialog.
					case 0:

						// 注册时短信验证码发送成功无需提示
						if (dealType == 1) {
							progressDialog.dismiss();
						} else {
							progressDialog.setSuccessInfo("短信验证码发送成功");
						}
						view.showPostDialog();
						break;
					// For dealType 3 this is an error; for other types both the progress dialog
					// and the post dialog are closed without a message.
					case -2:
						if (dealType == 3) {
							progressDialog.setErrorInfo("该手机号已被使用，请更换其他手机号");
							break;
						}

						progressDialog.dismiss();
						view.dismissPostDialog();

						break;
					case -3:
						progressDialog.setErrorInfo("您的帐号未绑定哈弗品牌车辆");
						break;
					case -4:
						progressDialog.setErrorInfo("您的服务已过期，请续费");
						break;
					// Only dealType 2 shows a message here; other types reach the break and leave
					// the dialog as it is.
					case -5:
						// 重置密码时提示先进行首次登录
						if (dealType == 2) {
							progressDialog.setErrorInfo("请点击首次登录进行相关操作");
							return;
						}
						break;
					case -7:
						progressDialog.setErrorInfo("短信验证码发送失败");
						break;
					case -8:
						progressDialog.setErrorInfo("您的账号输入错误，请重新输入");
						break;
					// Codes -10 and -11 close the dialog and pass 2 or 1 respectively to the view.
					case -10:
						progressDialog.dismiss();
						view.onPostResult(2);
						break;
					case -11:
						progressDialog.dismiss();
						view.onPostResult(1);
						break;
					case -1:
						progressDialog.setErrorInfo("该帐号不存在");
						break;
					// Unlisted codes get a message chosen by dealType; any dealType other than 1,
					// 2 or 3 leaves the dialog untouched.
					default:
						if (dealType == 1) {
							progressDialog.setErrorInfo("注册失败");
							break;
						}
						if (dealType == 2) {
							progressDialog.setErrorInfo("重置密码失败");
							break;
						}
						if (dealType == 3) {
							progressDialog.setErrorInfo("修改手机号失败");
							break;
						}
					}
				}
			}
		});
	}

}
