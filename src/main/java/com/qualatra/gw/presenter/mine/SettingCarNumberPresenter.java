/*
 * Submits a new licence plate for the current vehicle. updateCarNumber checks connectivity, fills
 * the shared request with the view's plate text and the VIN from AppConfig, and passes it to the
 * model, whose callback maps the error code to a dialog message. On success the plate is also
 * written to the local vehicle store, and the app's cached vehicle info is reloaded before the
 * view is told.
 */
package com.qualatra.gw.presenter.mine;

import android.content.Context;

import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.database.vehicle.VehicleMgr;
import com.qualatra.gw.event.service.ForceQuitEvent;
import com.qualatra.gw.listener.mine.IModifyCarNumberView;
import com.qualatra.gw.model.base.exception.ResultConstant;
import com.qualatra.gw.model.mine.carnumber.UpdateCarNumberListener;
import com.qualatra.gw.model.mine.carnumber.UpdateCarNumberModel;
import com.qualatra.gw.model.mine.carnumber.UpdateCarNumberRequest;
import com.qualatra.gw.model.mine.carnumber.UpdateCarNumberResponse;
import com.qualatra.gw.view.dialog.NetProgressDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置车牌Presenter
 * 
 */
public class SettingCarNumberPresenter {
	private Context context;

	private UpdateCarNumberModel model;

	private IModifyCarNumberView view;

	private UpdateCarNumberRequest request;

	public void updateCarNumber() {

		if (!AppConfig.getInstance().isNetworkConnected()) {
			ToastUtil.showToast(context, "未检测到可用的网络，请检查网络设置");
			return;
		}

		// The request is reused across calls, so both fields are overwritten each time.
		request.setLicenseNumber(view.getCarNumber());
		request.setVin(AppConfig.getInstance().getVin());

		model.submit(request, new UpdateCarNumberListener() {
			@Override
			public void onResponse(UpdateCarNumberResponse response, NetProgressDialog dialog) {
				if (response == null) {
					dialog.setErrorInfo("网络连接失败，请稍后再试");
					return;
				}
				switch (response.getErrorCode()) {
				case 0:
					dialog.setSuccessInfo("设置成功");
					VehicleMgr mgr = new VehicleMgr(context);
					// The local store takes the view's text as read again at response time, not
					// the value held in the request.
					mgr.updateCarNumber(view.getCarNumber());
					// This reload comes after the database write, so the cache picks up the new
					// plate before onSaveCarNumber runs.
					AppCache.getInstance().reloadVehicleInfo(context);
					view.onSaveCarNumber();
					break;
				// -1 gets a fixed plate-format message; every other code except 0 and -101 gets
				// its text from ResultConstant.
				case -1:
					dialog.setErrorInfo("车牌号格式错误");
					break;
				case -101:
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

	public SettingCarNumberPresenter(IModifyCarNumberView view, Context context) {
		this.view = view;
		request = new UpdateCarNumberRequest();
		model = new UpdateCarNumberModel(context);
		this.context = context;
	}
}
