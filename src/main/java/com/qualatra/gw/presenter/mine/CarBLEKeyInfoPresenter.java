/*
 * Presents the Bluetooth key info screen. It opens the key settings and SMS sharing screens from
 * the stored context. refreshKeyStatus fills the view from a status string, showing either the
 * no-key fields or the has-key fields with fixed values.
 */
package com.qualatra.gw.presenter.mine;

import android.content.Context;
import android.content.Intent;

import com.qualatra.gw.R;
import com.qualatra.gw.listener.mine.ICarBLEKeyInfoView;
import com.qualatra.gw.view.mine.vehicle.CarBLEKeySettingActivity;
import com.qualatra.gw.view.mine.vehicle.CarBLEKeyShareSMSActivity;

public class CarBLEKeyInfoPresenter {
	private ICarBLEKeyInfoView keyInfoView;
	private Context context;
	public CarBLEKeyInfoPresenter(ICarBLEKeyInfoView keyInfoView, Context pContext){
		this.keyInfoView=keyInfoView;
		this.context=pContext;
	}


	public void openKeySetting(){
		Intent intent=new Intent();
		intent.setClass(context,CarBLEKeySettingActivity.class);
		context.startActivity(intent);
	}

	public void refreshKeyStatus(String state){
		String[] title=context.getResources().getStringArray(R.array.m_modify_car_blekey_status_title);
		// Only the first entry of the status-title array is compared, so the array needs at least
		// one entry. A match turns loading off and fills the no-key fields. Any other state,
		// including null, turns loading on and fills the has-key fields.
		if(title[0].equals(state)){
			keyInfoView.setLoading(false);
			keyInfoView.setUnHasKeyTimeLimit("永久");
			keyInfoView.setUnHasKeyPermissions("发动机   车门  后备箱");
		}
		else{
			keyInfoView.setLoading(true);
			keyInfoView.setHasKeyicon(context.getResources().getDrawable(R.drawable.icon));
			keyInfoView.setHasKeyTimeLimit("永久");
			String permissions = "车锁  后备箱";
			keyInfoView.setHasKeyPermissions(permissions);
			keyInfoView.setHasKeyUsetype("主动");
			keyInfoView.setHasKeyGetkeytime("20170101");

		}
	}
	public void openKeyShareSms(){
		Intent intent = new Intent();
		intent.setClass(context, CarBLEKeyShareSMSActivity.class);
		context.startActivity(intent);
	}
}
