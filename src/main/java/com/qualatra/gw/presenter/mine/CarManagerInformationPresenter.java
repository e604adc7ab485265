/*
 * Drives a vehicle management screen. It shows the car, chassis and number from the model plus
 * fixed status strings, and launches the detail screens for the code, service, Bluetooth key and
 * authorization list. showCarInfo creates the model that openCarOrCodeInfo reads. It must
 * therefore run first, or carInformationModel is still null when that method uses it.
 */
package com.qualatra.gw.presenter.mine;

import android.content.Context;
import android.content.Intent;

import com.qualatra.gw.listener.mine.ICarManagerInformationView;
import com.qualatra.gw.model.mine.CarInformationModel;
import com.qualatra.gw.model.mine.ICarInformationGetData;
import com.qualatra.gw.view.mine.vehicle.CarBLEKeyInfoActivity;
import com.qualatra.gw.view.mine.vehicle.CarOrCodeInfoActivity;
import com.qualatra.gw.view.mine.vehicle.CarTServiceInfoActivity;
import com.qualatra.gw.view.mine.vehicle.accredit.AccreditListActivity;

public class CarManagerInformationPresenter {
	
	private ICarManagerInformationView view;
	private Context context;
	private ICarInformationGetData carInformationModel;
	public CarManagerInformationPresenter(ICarManagerInformationView view, Context context){
		this.view = view;
		this.context = context;
	}
	public void showCarInfo(){
		this.carInformationModel = new CarInformationModel(context);
		view.setCar(carInformationModel.getCar());
		view.setChassis(carInformationModel.getChassis());
		view.setCarNumber(carInformationModel.getCarNumber());
		view.setCarOrCode("吃");
		view.setCarTServiceStatus("待激活");
		view.setCarBLEStatus("已获取");
	}
	public void openCarOrCodeInfo(){
		Intent intent=new Intent(context,CarOrCodeInfoActivity.class);
		// The car number is read from the model again. The code extra repeats the fixed string set
		// by showCarInfo, so the detail screen shows the same value as this screen.
		intent.putExtra("carNumber", carInformationModel.getCarNumber());
		intent.putExtra("carOrCodeinfo", "吃");
		context.startActivity(intent);
	}
	public void openTServiceInfo(){
		Intent intent=new Intent(context,CarTServiceInfoActivity.class);
		context.startActivity(intent);
	}
	public void openBLEKeyInfo(){
		Intent intent=new Intent(context,CarBLEKeyInfoActivity.class);
		// Passes the same fixed Bluetooth status string that showCarInfo put on the view.
		intent.putExtra("carBLEKey", "已获取");
		context.startActivity(intent);
	}
	public void openAccreditList(){
		Intent intent = new Intent(context, AccreditListActivity.class);
		context.startActivity(intent);
	}
}
