/*
 * Submits a nickname change. updateNickName checks connectivity, fills the shared request with the
 * given account and the view's current name, and sends it through the model. The model's callback
 * turns the error code into one of three outcomes: a success message with onSaveName, a
 * ForceQuitEvent, or error text from ResultConstant. A type value is kept both here and in the
 * model; the model exists from the constructor on, so setType may be called at any time.
 */
package com.qualatra.gw.presenter.mine;

import android.content.Context;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.event.service.ForceQuitEvent;
import com.qualatra.gw.listener.mine.IModifyNameView;
import com.qualatra.gw.model.base.exception.ResultConstant;
import com.qualatra.gw.model.mine.nickname.UpdateNickNameListener;
import com.qualatra.gw.model.mine.nickname.UpdateNickNameModel;
import com.qualatra.gw.model.mine.nickname.UpdateNickNameRequest;
import com.qualatra.gw.model.mine.nickname.UpdateNickNameResponse;
import com.qualatra.gw.view.dialog.NetProgressDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置昵称Presenter
 * 
 * 
 */
public class SettingNamePresenter {

	private UpdateNickNameModel model;

	private IModifyNameView view;

	private UpdateNickNameRequest request;

	private Context context;

	/**
	 * Starts at 0 and changes only through setType.
	 */
	private int type = 0;

	public void updateNickName(String account) {

		if (!AppConfig.getInstance().isNetworkConnected()) {
			ToastUtil.showToast(context, "未检测到可用的网络，请检查网络设置");
			return;
		}

		// The model gets the type here only when it is 1. The model is kept across calls, so
		// setType also passes the type on to the model.
		if (type == 1)
			model.setType(type);
		request.setAccount(account);
		request.setNickName(view.getName());
		model.updateNickName(request, new UpdateNickNameListener() {
			@Override
			public void onResult(UpdateNickNameResponse response, NetProgressDialog dialog) {

				// A null response counts as a network failure, and the view is not called back.
				if (response == null) {
					dialog.setErrorInfo("网络连接失败，请稍后再试");
					return;
				}
				switch (response.getErrorCode()) {
				case 0:
					dialog.setSuccessInfo("昵称设置成功");
					view.onSaveName();
					break;
				case -101:
					// -101 closes the dialog without a message and posts a ForceQuitEvent;
					// onSaveName is not called.
					dialog.dismiss();
					ForceQuitEvent exitEvent = new ForceQuitEvent();
					EventBus.getDefault().post(exitEvent);
					break;
				default:
					String msg = ResultConstant.getErrorMessage(response.getErrorCode());
					dialog.setErrorInfo(msg);
					break;
				}
			}

		});
	}

	public SettingNamePresenter(IModifyNameView view, Context context) {
		this.view = view;
		request = new UpdateNickNameRequest();
		model = new UpdateNickNameModel(context);
		this.context = context;
	}

	public void setType(int type) {
		this.type = type;
		// Passes the type on to the model at once, so the model has it before the next
		// updateNickName call.
		model.setType(type);
	}

}
