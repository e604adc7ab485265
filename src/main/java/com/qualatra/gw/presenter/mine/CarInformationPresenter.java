/*
 * Loads vehicle details into a view. loadCarInfo builds a fresh model from the stored context on
 * every call and copies its car, chassis and car-number values to the view.
 */
package com.qualatra.gw.presenter.mine;

import android.content.Context;

import com.qualatra.gw.listener.mine.ICarInformationView;
import com.qualatra.gw.model.mine.CarInformationModel;
import com.qualatra.gw.model.mine.ICarInformationGetData;

public class CarInformationPresenter {
	
	private ICarInformationView view;
	private Context context;
	private ICarInformationGetData carInformationModel;
	
	public CarInformationPresenter(ICarInformationView view, Context context){
		this.view = view;
		this.context = context;
	}
	
	//加载车信息
	public void loadCarInfo(){
		this.carInformationModel = new CarInformationModel(context);
		view.setCar(carInformationModel.getCar());
		view.setChassis(carInformationModel.getChassis());
		view.setCarNumber(carInformationModel.getCarNumber());
	}

}
