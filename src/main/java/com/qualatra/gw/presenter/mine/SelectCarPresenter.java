/*
 * Switches the current vehicle. selectCar checks connectivity, then sends the chosen VIN through
 * the model, whose callback reads the response's error code: an error message, a ForceQuitEvent,
 * or, on success, local storage of the VIN and vehicle status followed by the view's
 * onCarSelected. One request object and one model live as long as the presenter, so every call
 * overwrites the request's VIN before sending. The context must be a CarInformationActivity,
 * because a successful switch casts it to reload that screen's data.
 */
package com.qualatra.gw.presenter.mine;

import android.content.Context;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.bean.TSPVehicleStatusBean;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.database.vehicle.VehicleStatusBo;
import com.qualatra.gw.database.vehicle.VehicleStatusTableMgr;
import com.qualatra.gw.event.service.ForceQuitEvent;
import com.qualatra.gw.listener.mine.ISelectCarView;
import com.qualatra.gw.model.mine.selectcar.SelectCarListener;
import com.qualatra.gw.model.mine.selectcar.SelectCarModel;
import com.qualatra.gw.model.mine.selectcar.SelectCarRequest;
import com.qualatra.gw.model.mine.selectcar.SelectCarResponse;
import com.qualatra.gw.view.dialog.NetProgressDialog;
import com.qualatra.gw.view.mine.vehicle.CarInformationActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 切换车辆
 * 
 */
public class SelectCarPresenter {

	private SelectCarModel model;

	private ISelectCarView view;

	/**
	 * Created once in the constructor and reused, so the VIN from the previous call stays until
	 * selectCar sets a new one.
	 */
	private SelectCarRequest request;

	private Context context;

	/**
	 * 保存房车状态信息
	 */
	private void saveVehicleStatus(String vin, TSPVehicleStatusBean sts) {
		UserTableMgr userTableMgr = new UserTableMgr(context);
		// The new VIN goes into the user table even when the response carries no status.
		userTableMgr.updateVehicleVin(vin);

		// The cast comes before the null check, so it runs on every success; a Context of any
		// other type throws ClassCastException here.
		CarInformationActivity activity = (CarInformationActivity) context;
		if (null != sts) {
			VehicleStatusBo bo = new VehicleStatusBo();
			bo.setVin(vin);
			bo.setUploadTime(String.valueOf(sts.getUploadTime()));
			bo.setRlTirePressure(sts.getRLTirePressure());
			bo.setRlTirePressureState(sts.getRLTirePressureState());
			bo.setRrTirePressure(sts.getRRTirePressure());
			bo.setRrTirePressureState(sts.getRRTirePressureState());

			// Beam and door states pass through StringUtils.toInt, while tire pressure, fuel and
			// mileage values are copied unchanged.
			bo.setBeamSts(StringUtils.toInt(sts.getBeamSts()));
			bo.setDriverDoorSts(StringUtils.toInt(sts.getDriverDoorSts()));
			bo.setFlTirePressure(sts.getFLTirePressure());
			bo.setFlTirePressureState(sts.getFLTirePressureState());
			bo.setFrTirePressure(sts.getFRTirePressure());
			bo.setFrTirePressureState(sts.getFRTirePressureState());
			bo.setFuelLevel(sts.getFuelLevel());
			bo.setFuelLevelState(sts.getFuelLevelState());
			bo.setMileage(sts.getMileage());
			bo.setPassengerDoorSts(StringUtils.toInt(sts.getPassengerDoorSts()));
			bo.setRlDoorSts(StringUtils.toInt(sts.getRLDoorSts()));
			bo.setRrDoorSts(StringUtils.toInt(sts.getRRDoorSts()));
			// Each saved row is tagged with the user id AppConfig holds at the moment of saving.
			bo.setUserId(AppConfig.getInstance().getUserId());
			// 保存车辆状态信息
			VehicleStatusTableMgr statusMgr = new VehicleStatusTableMgr(context);
			statusMgr.saveStatus(bo);
		}
		// 重新加载车辆信息
		activity.loadCarData();
	}

	/**
	 * 切换房车
	 */
	public void selectCar(final String vin) {

		// When offline it returns before the request or model is touched, so no progress dialog
		// appears, only a toast.
		if (!AppConfig.getInstance().isNetworkConnected()) {
			ToastUtil.showToast(context, "未检测到可用的网络，请检查网络设置");
			return;
		}

		request.setVin(vin);
		model.selectCar(request, new SelectCarListener() {
			@Override
			public void onResult(SelectCarResponse response, NetProgressDialog dialog) {
				// A null response is treated as a network failure and nothing is saved.
				if (response == null) {
					dialog.setErrorInfo("网络连接失败，请稍后再试");
					return;
				}
				int code = response.getErrorCode();
				switch (code) {
				case 0:
					dialog.setSuccessInfo("切换成功");
					// Saving and reloading run before onCarSelected, so the view is told only
					// after the activity has reloaded its data.
					saveVehicleStatus(vin, response.getVehicleSts());
					view.onCarSelected();
					break;
				case -101:
					// -101 closes the dialog without a message, posts a ForceQuitEvent on the
					// default EventBus and saves nothing.
					dialog.dismiss();
					ForceQuitEvent exitEvent = new ForceQuitEvent();
					EventBus.getDefault().post(exitEvent);
					break;
				default:
					dialog.setErrorInfo("切换车辆失败");
					break;
				}
			}
		});
	}

	public SelectCarPresenter(Context context, ISelectCarView view) {
		this.view = view;
		request = new SelectCarRequest();
		model = new SelectCarModel(context);
		this.context = context;
	}
}
