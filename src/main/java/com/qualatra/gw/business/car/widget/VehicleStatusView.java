/*
 * Shows a vehicle's latest stored status and fetches new status from the car service: refresh
 * time, four tyre pressures with alarm markers, mileage, fuel consumption and fuel level, plus
 * door and light overlays on a car image. The view is inflated lazily on the first getView call.
 * loadView then either fetches from the server (first load for a non-demo user) or redisplays what
 * VehicleStatusBO has stored. Fetch results are saved through VehicleStatusBO, after which
 * updateCarView rereads the store into the data field, and setTextColors and setVehicleImage style
 * the widgets from that same field.
 */
package com.qualatra.gw.business.car.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.base.ui.BaseView;
import com.qualatra.gw.business.car.NICarService;
import com.qualatra.gw.business.car.bo.VehicleStatusBO;
import com.qualatra.gw.business.car.getvehiclestatus.NIGetVehicleStatusResponse;
import com.qualatra.gw.business.car.sendvehiclestatus.NISendVehicleStatusRequest;
import com.qualatra.gw.business.car.sendvehiclestatus.NISendVehicleStatusRequestData;
import com.qualatra.gw.business.car.sendvehiclestatus.NISendVehicleStatusResponse;
import com.qualatra.gw.business.car.ui.CarMainActivity;
import com.qualatra.gw.business.message.carstatus.NITspMessageCarStatusResponseData;

import java.util.Date;

/**
 * The error paths cast the Context to CarMainActivity, so this view must be built with a Context
 * of that type or those branches throw ClassCastException.
 */
public class VehicleStatusView extends BaseView{
		

	private TextView timeTextView;
	private TextView flTyreTextView,frTyreTextView,rlTyreTextView,rrTyreTextView;
	private TextView flTyreKpaTextView,frTyreKpaTextView,rlTyreKpaTextView,rrTyreKpaTextView;
	private TextView kmTextView,fuelcTextView,fueltankTextView;
	private TextView car_vehiclestatus_fueltank;

	/**
	 * Shared by both async requests; each one replaces it in onPreExecute and dismisses it in
	 * onPostExecute.
	 */
	private ProgressDialog progressDialog  = null;
	
	private ImageView car_status_part_lefttop,car_status_part_righttop,car_status_part_leftbottom,car_status_part_rightbottom;

	private ViewGroup mViewGroup;
	private Context mContext;

	/**
	 * Guards refreshDataRequest against overlapping sends; it is set and cleared only on the UI
	 * thread, in that task's onPreExecute and onPostExecute.
	 */
	private boolean isRefreshing;
	
	private ImageView car_vehiclestatus_fuel_iv;
	
	/**
	 * Last record read from VehicleStatusBO, or null when the store returned none; updateCarView
	 * and setTextColors both branch on it, so it must be reread before either one styles the
	 * widgets.
	 */
	private NITspMessageCarStatusResponseData data;
	
	//对象调用的标记：用来做是否有加载完成
	private boolean isLoadView = true;
	
	//车俩图标布局
	private RelativeLayout vehicle_frame;
	
	private ImageView light_f,light_r;
	private ImageView door_fl,door_fr,door_rr,door_rl,left_mirror,right_mirror,body;
	
	/**
	 * Only the store accessor is created here; the widgets don't exist until getView runs init, so
	 * getView must be called before loadView or updateCarView.
	 */
	public     VehicleStatusView(Context inContext,Handler aHandler) {
		mContext = inContext;
		vehicleStatusManager = new VehicleStatusBO(mContext);
	};
	
	/**
	 * Both the source that readDatabase reads from and the sink that getVehilceStatus saves
	 * successful results into.
	 */
	VehicleStatusBO vehicleStatusManager ;
	
	@Override
	public ViewGroup getView(Context context) {
		// Inflates once; later calls return the same ViewGroup, so widget fields keep pointing at
		// the views on screen.
		if(mViewGroup == null){
			init();
		}
		return mViewGroup;
	}

	@Override
	public void loadView(Context context, ViewGroup viewGroup) {
		setActionBarButton(viewGroup);
		// Demo users only redisplay stored data. Otherwise the first load in the process fetches
		// from the server, and later loads only redisplay.
		if (AppContext.getValue(AppContext.USER_TYPE).equals(AppContext.USER_DEMO)) {
			updateCarView();
		}else{
		if (isFirst) {
			isFirst = false;
			getVehilceStatus();
		} else {
			updateCarView();
		}
		}
	}


	
	@Override
	public Boolean isLoadView() {
		return isLoadView;
	}
	public void setLoadView(boolean isLoadView){
		this.isLoadView = isLoadView;
	}

	/**
	 * Reuses the shared title bar passed in, turning its right button into a refresh trigger and
	 * setting the title text each time the view is loaded.
	 */
	private void setActionBarButton(ViewGroup viewGroup) {
		Button rightButton = (Button) viewGroup.findViewById(R.id.common_toptitle_title_right_button);
		rightButton.setText(mContext.getResources().getString(R.string.common_rightbutton_refresh_string));
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setTextColor(mContext.getResources().getColor(R.color.white));
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops taps that ClickUtil treats as a fast double click, so one tap starts at
				// most one fetch.
				if (!ClickUtil.isFastDoubleClick()){
					getVehilceStatus();
				}				
			}
		});
		
		TextView mTitle=(TextView)viewGroup.findViewById(R.id.common_toptitle_title_middle_text);
		mTitle.setText("车辆监控");
		mTitle.setVisibility(View.VISIBLE);
	}
	/**
	 * Static, so it is shared by every instance in the process; once any instance has fetched, new
	 * instances skip the initial server fetch until this is reset to true.
	 */
	public static boolean isFirst = true;
	
	private void init() {
		Log.e(getClass().getSimpleName(),getClass().getSimpleName() + "start :" + StringUtils.getCurrentTime());
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflated with no parent; the result is the root that getView hands to BaseView's caller.
		mViewGroup = 	 (ViewGroup)inflater.inflate(R.layout.car_vehiclestatus_view, null);

		car_status_part_lefttop=(ImageView)mViewGroup.findViewById(R.id.car_vehiclestatus_pressurealarm_fl);
		car_status_part_righttop=(ImageView)mViewGroup.findViewById(R.id.car_vehiclestatus_pressurealarm_fr);
		car_status_part_leftbottom=(ImageView)mViewGroup.findViewById(R.id.car_vehiclestatus_pressurealarm_rl);
		car_status_part_rightbottom=(ImageView)mViewGroup.findViewById(R.id.car_vehiclestatus_pressurealarm_rr);
		timeTextView =(TextView)mViewGroup.findViewById(R.id.car_vehiclestatus_refreshtime_tv);
		flTyreTextView =(TextView)mViewGroup.findViewById(R.id.car_vehiclestatus_fltyre_tv);
		frTyreTextView =(TextView)mViewGroup.findViewById(R.id.car_vehiclestatus_frtyre_tv);
		rlTyreTextView =(TextView)mViewGroup.findViewById(R.id.car_vehiclestatus_rltyre_tv);
		rrTyreTextView =(TextView)mViewGroup.findViewById(R.id.car_vehiclestatus_rrtyre_tv);
		flTyreKpaTextView =(TextView)mViewGroup.findViewById(R.id.car_vehiclestatus_fltyrekpa_tv);
		frTyreKpaTextView =(TextView)mViewGroup.findViewById(R.id.car_vehiclestatus_frtyrekpa_tv);
		rlTyreKpaTextView =(TextView)mViewGroup.findViewById(R.id.car_vehiclestatus_rltyrekpa_tv);
		rrTyreKpaTextView =(TextView)mViewGroup.findViewById(R.id.car_vehiclestatus_rrtyrekpa_tv);
		kmTextView =(TextView)mViewGroup.findViewById(R.id.car_vehiclestatus_km_tv);
		fuelcTextView =(TextView)mViewGroup.findViewById(R.id.car_vehiclestatus_fuelc_tv);
		fueltankTextView =(TextView)mViewGroup.findViewById(R.id.car_vehiclestatus_fueltank_tv);
		car_vehiclestatus_fueltank =(TextView)mViewGroup.findViewById(R.id.car_vehiclestatus_fueltank);
		car_vehiclestatus_fuel_iv =(ImageView)mViewGroup.findViewById(R.id.car_vehiclestatus_fuel_iv);
		
		//图标动态加载
		vehicle_frame = (RelativeLayout)mViewGroup.findViewById(R.id.car_status_carimage_iv);
		
		light_f 	= (ImageView) vehicle_frame.findViewById(R.id.car_vehiclestatus_light_front);  //前面灯
		light_r 	= (ImageView) vehicle_frame.findViewById(R.id.car_vehiclestatus_light_rear);  //后面灯
		
		door_fl		= (ImageView) vehicle_frame.findViewById(R.id.car_vehiclestatus_fl);  //左前门
		door_fr		= (ImageView) vehicle_frame.findViewById(R.id.car_vehiclestatus_fr);  //右前门
		door_rr		= (ImageView) vehicle_frame.findViewById(R.id.car_vehiclestatus_rr);  //右后门
		door_rl		= (ImageView) vehicle_frame.findViewById(R.id.car_vehiclestatus_rl);  //左后门
		
		left_mirror	= (ImageView) vehicle_frame.findViewById(R.id.car_vehiclestatus_left_mirror);  //左后视镜
		right_mirror	= (ImageView) vehicle_frame.findViewById(R.id.car_vehiclestatus_right_mirror);  //右后视镜
		
		body	= (ImageView) vehicle_frame.findViewById(R.id.car_vehiclestatus_close);  //车身

		// When the stored vehicle type equals "H9", ignoring case, the body and light images are
		// swapped for their H9 drawables; any other type keeps the drawables set by the layout.
		if ("H9".equalsIgnoreCase(AppContext.getValue(AppContext.V_TYPE))) {
			body.setBackgroundResource(R.drawable.car_h9_vehiclestatus_car_image);
			light_f.setBackgroundResource(R.drawable.car_h9_vehicle_lights_front);
			light_r.setBackgroundResource(R.drawable.car_h9_vehicle_lights_rear);
		}
		
		Log.e(getClass().getSimpleName(),getClass().getSimpleName() + "end :" + StringUtils.getCurrentTime());
	}
	
	public void updateCarView(){
		// Rereads the store first, so the screen always reflects what was last saved, including a
		// result getVehilceStatus saved just before calling here.
		readDatabase();
		
		// Both prefixes are empty, so each tyre label shows only the pressure value or "--".
		String tyreLeft = "";
		String tyreRight = "";
		
		if(data != null){
			Date uploadTime = data.getUploadTime();
			
			// The upload time in milliseconds is turned into relative text; a null result shows
			// "---" instead.
			String time = TimeUtils.formatRelativeTime(uploadTime.getTime());
			if(time != null){
				timeTextView.setText(time);
			}else{
				timeTextView.setText("---");
			}
			
			if(data.getFLTirePressure() != null){
				flTyreTextView.setText(tyreLeft+ data.getFLTirePressure());
			}else{
				flTyreTextView.setText(tyreLeft+ "--");
			}
			if(data.getFRTirePressure() != null){
				frTyreTextView.setText(tyreRight+ data.getFRTirePressure());
			}else{
				frTyreTextView.setText(tyreRight+ "--");
			}
			if(data.getRLTirePressure() != null){
				rlTyreTextView.setText(tyreLeft+ data.getRLTirePressure());
			}else{
				rlTyreTextView.setText(tyreLeft+ "--");
			}
			if(data.getRRTirePressure() != null){
				rrTyreTextView.setText(tyreRight+ data.getRRTirePressure());
			}else{
				rrTyreTextView.setText(tyreRight+ "--");
			}
			// Value and unit are joined with a space; a fuel level of 35 shows as "35 " followed
			// by the litre unit string.
			kmTextView.setText(data.getMileage()+" "+mContext.getResources().getString(R.string.common_unit_km));
			if(data.getFuelConsumption() != null){
				fuelcTextView.setText(data.getFuelConsumption()+" "+mContext.getResources().getString(R.string.common_unit_lkm));
			}else{
				fuelcTextView.setText("-- "+mContext.getResources().getString(R.string.common_unit_lkm));
			}
			if(data.getFuelLevel() != null){
				fueltankTextView.setText(data.getFuelLevel() +" "+mContext.getResources().getString(R.string.common_unit_l));
			}else{
				fueltankTextView.setText("-- "+mContext.getResources().getString(R.string.common_unit_l));
			}
			
			//车辆图像更新
			VehicleStatusBooleans vs = new VehicleStatusBooleans(data);
			// Door and light overlays are updated only when a record exists; with no record they
			// keep whatever visibility they had.
			setVehicleImage(vs);
		}else{
			System.out.println("### updateCarView data null");
			timeTextView.setText("---");
			flTyreTextView.setText(tyreLeft+ "--");
			frTyreTextView.setText(tyreRight+ "--");
			rlTyreTextView.setText(tyreLeft+ "--");
			rrTyreTextView.setText(tyreRight+ "--");
			kmTextView.setText("-- "+ mContext.getResources().getString(R.string.common_unit_km));
			fuelcTextView.setText("-- "+mContext.getResources().getString(R.string.common_unit_lkm));
			fueltankTextView.setText("-- "+mContext.getResources().getString(R.string.common_unit_l));
		}
		// Runs after every text update, so colours and alarm icons always match the same data
		// record as the text.
		setTextColors();
	}
	private void setTextColors(){
		// Fuel warning, tyre alarm, normal tyre text and normal fuel text colours, in that order.
		int FUELRED=Color.parseColor("#d9171a");		
		int TYRERED=Color.parseColor("#ff0000");
		int TYRENORMAL=Color.parseColor("#0a162e");
		int TXTBLACK=Color.parseColor("#080808");
		if(data != null ){
			// A state of 1 means the fuel is flagged low: text turns red and the red fuel icon is
			// shown. Any other value restores black text and the normal icon.
			if(1 == data.getFuelLevelState()){
				fueltankTextView.setTextColor(FUELRED);
				car_vehiclestatus_fueltank.setTextColor(FUELRED);
				car_vehiclestatus_fuel_iv.setBackgroundResource(R.drawable.car_vehiclestatus_fuel2_red_icon);
			}else{
				fueltankTextView.setTextColor(TXTBLACK);
				car_vehiclestatus_fueltank.setTextColor(TXTBLACK);
				car_vehiclestatus_fuel_iv.setBackgroundResource(R.drawable.car_vehiclestatus_fuel2_icon);
			}
			// For each tyre, state 1 shows that wheel's alarm marker and turns both its pressure
			// and unit labels red. Any other value hides the marker and uses the normal colour.
			if(1 == data.getFLTirePressureState()){
				car_status_part_lefttop.setVisibility(View.VISIBLE);
				flTyreTextView.setTextColor(TYRERED);
				flTyreKpaTextView.setTextColor(TYRERED);
				
			}else{
				car_status_part_lefttop.setVisibility(View.INVISIBLE);
				flTyreTextView.setTextColor(TYRENORMAL);
				flTyreKpaTextView.setTextColor(TYRENORMAL);
			}
			if(1 == data.getFRTirePressureState()){
				car_status_part_righttop.setVisibility(View.VISIBLE);
				frTyreTextView.setTextColor(TYRERED);
				frTyreKpaTextView.setTextColor(TYRERED);
			}else{
				car_status_part_righttop.setVisibility(View.INVISIBLE);
				frTyreTextView.setTextColor(TYRENORMAL);
				frTyreKpaTextView.setTextColor(TYRENORMAL);
			}
			if(1 == data.getRLTirePressureState()){
				car_status_part_leftbottom.setVisibility(View.VISIBLE);
				rlTyreTextView.setTextColor(TYRERED);
				rlTyreKpaTextView.setTextColor(TYRERED);
			}else{
				car_status_part_leftbottom.setVisibility(View.INVISIBLE);
				rlTyreTextView.setTextColor(TYRENORMAL);
				rlTyreKpaTextView.setTextColor(TYRENORMAL);
			}
			if(1 == data.getRRTirePressureState()){
				car_status_part_rightbottom.setVisibility(View.VISIBLE);
				rrTyreTextView.setTextColor(TYRERED);
				rrTyreKpaTextView.setTextColor(TYRERED);
			}else{
				car_status_part_rightbottom.setVisibility(View.INVISIBLE);
				rrTyreTextView.setTextColor(TYRENORMAL);
				rrTyreKpaTextView.setTextColor(TYRENORMAL);
			}
		}else{
			
			// With no record, every warning is cleared: normal colours, the normal fuel icon and
			// all four tyre markers hidden.
			fueltankTextView.setTextColor(TXTBLACK);
			car_vehiclestatus_fueltank.setTextColor(TXTBLACK);
			
			flTyreTextView.setTextColor(TYRENORMAL);
			frTyreTextView.setTextColor(TYRENORMAL);
			rlTyreTextView.setTextColor(TYRENORMAL);
			rrTyreTextView.setTextColor(TYRENORMAL);
			flTyreKpaTextView.setTextColor(TYRENORMAL);
			frTyreKpaTextView.setTextColor(TYRENORMAL);
			rlTyreKpaTextView.setTextColor(TYRENORMAL);
			rrTyreKpaTextView.setTextColor(TYRENORMAL);
			
			car_vehiclestatus_fuel_iv.setBackgroundResource(R.drawable.car_vehiclestatus_fuel2_icon);
			
			car_status_part_lefttop.setVisibility(View.INVISIBLE);
			car_status_part_leftbottom.setVisibility(View.INVISIBLE);
			car_status_part_righttop.setVisibility(View.INVISIBLE);
			car_status_part_rightbottom.setVisibility(View.INVISIBLE);
		}

	}
	
	//发送车辆状态刷新请求
	private void refreshDataRequest(){
		// A send already in flight makes further calls return at once; nothing is queued.
		if(isRefreshing == true){
			return;
		}
		if (AppContext.getValue(AppContext.USER_TYPE).equals(AppContext.USER_DEMO)) {
			((CarMainActivity)mContext).showToast(mContext,R.string.prompt_main_demo_string,Toast.LENGTH_LONG);
		}else{
			// doInBackground runs off the UI thread while onPreExecute and onPostExecute run on
			// it, so the dialog and the isRefreshing flag are touched only from the UI thread.
			new AsyncTask<Void,Void,NISendVehicleStatusResponse>(){
				@Override
				protected void onPreExecute(){
					isRefreshing = true;
					// Indeterminate and not cancellable, so the user waits until onPostExecute
					// dismisses it.
					progressDialog=  ProgressDialog.show(mContext, mContext.getResources().getString(R.string.prompt_car_status_title), mContext.getResources().getString(R.string.prompt_common_wait_string), true, false);  

				}
				@Override
				protected NISendVehicleStatusResponse doInBackground(Void... params) {
					NISendVehicleStatusRequest request = new NISendVehicleStatusRequest();
					
					NISendVehicleStatusRequestData data = new NISendVehicleStatusRequestData();
					data.setVin(AppContext.getValue(AppContext.VIN));
					request.setData(data);
					// Asks the car service to make the vehicle report its status; success here
					// only means the request was sent, and nothing is saved or redrawn.
					return NICarService.getInstance().sendVehilceStatus(request);
				}
				
				protected void onPostExecute(NISendVehicleStatusResponse result){
					if(progressDialog != null){
						progressDialog.dismiss();
					}
					isRefreshing = false;
					// Codes are checked in order: 0, network error, invalid token, then status
					// already in progress. A null result or any other code falls through to the
					// generic failure toast.
					if(result != null && result.getErrorCode() == 0){
						//发送成功，请稍后刷新
						Toast.makeText(mContext, R.string.prompt_car_status_success, Toast.LENGTH_LONG).show();
					}
					else if(result != null && result.getErrorCode() == NIBusinessConstant.NET_ERROR){
						((CarMainActivity)mContext).showToast(mContext,R.string.prompt_common_net_error_string,Toast.LENGTH_SHORT);
					}else if(result != null && result.getErrorCode() == NIBusinessConstant.NAVINFO_TOKENID_INVALID){
						((CarMainActivity)mContext).showToast(mContext,R.string.prompt_common_session_timeout_string,Toast.LENGTH_SHORT);
					}else if(result != null && result.getErrorCode() == NIBusinessConstant.NAVINFO_CAR_STATUS_IN_PROCESS){
						//"车辆状态正在刷新，请稍后..."
						Toast.makeText(mContext, R.string.prompt_car_status_in_progress_failed, Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mContext, R.string.prompt_car_status_failed, Toast.LENGTH_SHORT).show();
					}
				}}.execute();
		}
	}
	
	//获取车辆状态并保存，然后刷新界面
	private void getVehilceStatus(){
		// Demo users get a prompt and no request is made, so the screen is left unchanged.
		if (AppContext.getValue(AppContext.USER_TYPE).equals(AppContext.USER_DEMO)) {
			Toast.makeText(mContext, mContext.getResources().getString(
					R.string.prompt_main_demo_string), Toast.LENGTH_LONG).show();
	
		}else{
		// Unlike refreshDataRequest, this task has no in-flight flag; repeat calls are kept apart
		// only by the click debounce and the blocking progress dialog.
		new AsyncTask<Void,Void,NIGetVehicleStatusResponse>(){


			@Override
			protected void onPreExecute(){
				progressDialog=  ProgressDialog.show(mContext, mContext.getResources().getString(R.string.prompt_common_loading_string), mContext.getResources().getString(R.string.prompt_common_wait_string), true, false);  

			}
			@Override
			protected NIGetVehicleStatusResponse doInBackground(Void... params) {
				NISendVehicleStatusRequest request = new NISendVehicleStatusRequest();
				
				NISendVehicleStatusRequestData data = new NISendVehicleStatusRequestData();
				data.setVin(AppContext.getValue(AppContext.VIN));
				request.setData(data);
				// Builds the same VIN-only request type as the send path but calls the service's
				// fetch method, whose response carries the status data.
				return NICarService.getInstance().getVehilceStatus(request);
			}
			
			protected void onPostExecute(NIGetVehicleStatusResponse result){
				if(progressDialog != null){
					progressDialog.dismiss();
				}
				// Only code 0 with non-null status data writes to the store; code 0 without data
				// still shows the success toast but leaves the stored record as it was.
				if(result != null && result.getErrorCode() == 0){
					//刷新到数据，保存
					if(result.getStatusData() != null){
						vehicleStatusManager.saveVehicleStatus(result.getStatusData());
					}
					Toast.makeText(mContext, R.string.prompt_car_status_refresh_success, Toast.LENGTH_LONG).show();
				}
				else if(result != null && result.getErrorCode() == NIBusinessConstant.NET_ERROR){
					((CarMainActivity)mContext).showToast(mContext,R.string.prompt_common_net_error_string,Toast.LENGTH_SHORT);
				}else if(result != null && result.getErrorCode() == NIBusinessConstant.NAVINFO_TOKENID_INVALID){
					((CarMainActivity)mContext).showToast(mContext,R.string.prompt_common_session_timeout_string,Toast.LENGTH_SHORT);
				}else if(result != null && result.getErrorCode() == NIBusinessConstant.NAVINFO_CAR_GET_STATUS_NODATA){
					Toast.makeText(mContext, R.string.car_get_status_nodata, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mContext, R.string.prompt_car_status_refresh_failed, Toast.LENGTH_SHORT).show();
				}
				// Runs for every outcome, so after a failure the screen redraws from whatever was
				// stored before.
				updateCarView();
		   }}.execute();
		}
	}
	private void readDatabase(){
		// If the accessor is null, data keeps its previous value instead of becoming null.
		if(vehicleStatusManager != null){
			data = vehicleStatusManager.getVehicleStatus();
		}
	}
	
	private void setVehicleImage(VehicleStatusBooleans status){
		if(vehicle_frame != null && status != null){
			if(status.lightF){
				light_f.setVisibility(View.VISIBLE);
			}else{
				light_f.setVisibility(View.INVISIBLE);
			}
			if(status.lightR){
				light_r.setVisibility(View.VISIBLE);
			}else{
				light_r.setVisibility(View.INVISIBLE);
			}
			
			// A closed front door shows that side's mirror image and hides the door overlay; an
			// open one does the reverse. Rear doors toggle only their own overlay.
			if(status.doorFL){
				door_fl.setVisibility(View.VISIBLE);
				left_mirror.setVisibility(View.INVISIBLE);
			}else{
				door_fl.setVisibility(View.INVISIBLE);
				left_mirror.setVisibility(View.VISIBLE);
			}
			if(status.doorFR){
				door_fr.setVisibility(View.VISIBLE);
				right_mirror.setVisibility(View.INVISIBLE);
			}else{
				door_fr.setVisibility(View.INVISIBLE);
				right_mirror.setVisibility(View.VISIBLE);
			}
			if(status.doorRR){
				door_rr.setVisibility(View.VISIBLE);
			}else{
				door_rr.setVisibility(View.INVISIBLE);
			}
			if(status.doorRL){
				door_rl.setVisibility(View.VISIBLE);
			}else{
				door_rl.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * 根据车俩返回状态信息，提供给出具体的UI变化信息
	 * 状态值为"1"时对应的布尔值为true（门打开、灯亮）
	 */
	
	public class VehicleStatusBooleans{
		/**
		 * All fields default to false, so a null record leaves every door closed and both lights
		 * off.
		 */
		boolean lightF,lightR;
		boolean doorFL,doorFR,doorRL,doorRR;
		
		public VehicleStatusBooleans(NITspMessageCarStatusResponseData data){
			if(data != null){
				// Only the exact string "1" counts as open; null, "0" or any other value counts as
				// closed.
				if("1".equals(data.getDriverDoorSts())){
					doorFL = true;
				}else{
					doorFL = false;
				}
				if("1".equals(data.getPassengerDoorSts())){
					doorFR = true;
				}else{
					doorFR = false;
				}
				if("1".equals(data.getRLDoorSts())){
					doorRL = true;
				}else{
					doorRL = false;
				}
				if("1".equals(data.getRRDoorSts())){
					doorRR = true;
				}else{
					doorRR = false;
				}
				// A single beam status drives both lights, so the front and rear light images are
				// always shown or hidden together.
				if("1".equals(data.getBeamSts())){
					lightF = true;
					lightR = true;
				}else{
					lightF = false;
					lightR = false;
				}
				
			}
			
		}
	}

	
}
