/*
 * Saves a security password for the current vehicle. The view's password is run through
 * SecurityUtils.encrypt and sent along with the VIN from AppConfig, and the model's callback
 * reports the outcome through the dialog. A null response, or any error code other than 0 and
 * -101, also calls onSecurityPwdCleared. -101 only closes the dialog and posts a ForceQuitEvent.
 */
package com.qualatra.gw.presenter.mine;

import android.content.Context;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.SecurityUtils;
import com.qualatra.gw.event.service.ForceQuitEvent;
import com.qualatra.gw.listener.mine.ISettingSecurityPwdView;
import com.qualatra.gw.model.base.exception.ResultConstant;
import com.qualatra.gw.model.mine.setscypwd.SetScyPwdListener;
import com.qualatra.gw.model.mine.setscypwd.SetScyPwdModel;
import com.qualatra.gw.model.mine.setscypwd.SetScyPwdRequest;
import com.qualatra.gw.model.mine.setscypwd.SetScyPwdResponse;
import com.qualatra.gw.view.dialog.NetProgressDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置安全密码Presenter
 * 
 */
public class SettingSecurityPwdPresenter {
	private ISettingSecurityPwdView view;

	/**
	 * Created once and reused, so each call overwrites the VIN and the password.
	 */
	private SetScyPwdRequest request;

	private SetScyPwdModel model;

	public void updateSecurityPassword() {

		request.setVin(AppConfig.getInstance().getVin());
		// Only the encrypted form of the password goes into the request.
		request.setScyPwd(SecurityUtils.encrypt(view.getSecurityPassword()));

		model.submitSetScyPwd(request, new SetScyPwdListener() {
			@Override
			public void onResult(SetScyPwdResponse response, NetProgressDialog dialog) {
				if (response == null) {
					dialog.setErrorInfo("网络连接失败，请稍后再试");
					// The view is told to clear the password on a network failure as well as on a
					// server error.
					view.onSecurityPwdCleared();
					return;
				}
				switch (response.getErrorCode()) {
				case 0:
					dialog.setSuccessInfo("设置成功");
					view.onSecurityPwdSaved();
					break;
				case -101:
					// On -101 neither onSecurityPwdSaved nor onSecurityPwdCleared is called.
					dialog.dismiss();
					ForceQuitEvent exitEvent = new ForceQuitEvent();
					EventBus.getDefault().post(exitEvent);
					break;
				default:
					String msg = ResultConstant.getErrorMessage(response.getErrorCode());
					dialog.setErrorInfo(msg);
					view.onSecurityPwdCleared();
					break;
				}
			}
		});
	}

	public SettingSecurityPwdPresenter(ISettingSecurityPwdView view, Context context) {
		this.view = view;
		request = new SetScyPwdRequest();
		// The context is handed only to the model; the presenter does not keep it.
		model = new SetScyPwdModel(context);
	}
}
