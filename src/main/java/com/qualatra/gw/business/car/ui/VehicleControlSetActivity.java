/*
 * Lets the user set three per-vehicle remote-control values with seek bars: engine run time and
 * air-conditioner run time, each 1 to 30 minutes, and air-conditioner temperature, 17 to 31
 * degrees. init wires each bar, its label and its plus and minus image buttons, and onResume then
 * reads the stored values through resumeValue and moves the bars to them. Each bar change
 * refreshes its label and writes the value to the preference file under a key ending in the
 * current VIN, so each vehicle keeps its own settings.
 */
package com.qualatra.gw.business.car.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.ui.TopTitleActivity;

/**
 *  车辆控制参数设置
 */
public class VehicleControlSetActivity extends TopTitleActivity {

	/**
	 * Set to this activity in onCreate; the click listeners cast it back to Activity to call
	 * finish.
	 */
	protected Context mContext;
	
	/**
	 * Progress 0..29 stands for 1..30 minutes (progress + 1); saveEngTime and setEngtimeBar use
	 * the same offset.
	 */
	private SeekBar engineRunningTimeBar;
	
	/**
	 * Progress 0..14 stands for 17..31 degrees (progress + 17); saveAirTemp and setAirTempBar use
	 * the same offset.
	 */
	private SeekBar airConditionTempBar;
	
	/**
	 * Progress 0..29 stands for 1..30 minutes, with the same offset as the engine bar.
	 */
	private SeekBar airConditionRunningTimeBar;
	
	private TextView engTimeTextView;
	
	private TextView airTimeTextView;
	
	private TextView airTempTextView;
	
	/**
	 * Created in onCreate after init, so it is ready by the time onResume calls resumeValue.
	 */
	private PreferenceHelper mPreferenceHelper;
	
	private ImageView engineMaxBt;
	
	private ImageView engineMinBt;
	
	private ImageView airTempMaxBt;
	
	private ImageView airTempMinBt;
	
	private ImageView airTimeMaxBt;
	
	private ImageView airTimeMinBt;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.car_vehiclecontrolset_activity);
		
		mContext = this;
		init();
		mPreferenceHelper = new PreferenceHelper(mContext, "VEHICLE_CONTROL_SET_FILE");
	}

	private void init() {

		TextView titleView = (TextView) findViewById(R.id.common_toptitle_title_middle_text);
		Button backBtn = (Button) findViewById(R.id.common_toptitle_title_left_button);
		titleView.setText("设置控制参数");
		backBtn.setText(R.string.common_goback_goback_string);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//防双击
				if(!ClickUtil.isFastDoubleClick()){
					((Activity) mContext).finish();
				}
			}
		});
		Button rightBtn = (Button) findViewById(R.id.common_toptitle_title_right_button);
		rightBtn.setText("保存");
		rightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//防双击
				if(!ClickUtil.isFastDoubleClick()){
					saveControlResult();
				}
			}
		});
		// The save button is hidden, so each bar listener below stores its own value as it
		// changes.
		rightBtn.setVisibility(View.INVISIBLE);
		engineRunningTimeBar = (SeekBar) findViewById(R.id.car_control_engtime_sb);
		airConditionTempBar = (SeekBar) findViewById(R.id.car_control_airtemp_sb);
		airConditionRunningTimeBar = (SeekBar) findViewById(R.id.car_control_airtime_sb);
		engTimeTextView = (TextView) findViewById(R.id.car_control_engtime_tv);
		airTimeTextView = (TextView) findViewById(R.id.car_control_airtime_tv);
		airTempTextView = (TextView) findViewById(R.id.car_control_airtemp_tv);
		// A max of 29 gives 30 steps, shown as 1 to 30 minutes.
		engineRunningTimeBar.setMax(29);
		engineRunningTimeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// A drag by the user is saved once, when the finger lifts, not on every step in
				// between.
				saveEngTime();
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				
				long engTime = progress + 1;
				System.out.println("### onProgressChanged " + progress);
				setEngTimeTextView((int) engTime);
				// Changes that do not come from the user get no stop-tracking callback, so they
				// are saved here. These come from the plus and minus buttons or from resumeValue.
				if(!fromUser){
					saveEngTime();
				}
				
			}
		});
		// A max of 14 with the +17 offset gives 17 to 31 degrees; for example, progress 8 shows
		// 25.
		airConditionTempBar.setMax(14);
		airConditionTempBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				saveAirTemp();
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				Log.e("conditiongrunning", progress+"");
				long airTemp = progress + 17;
				setAirTempTextView((int) airTemp);
				if(!fromUser){
					saveAirTemp();
				}
			}
		});
		airConditionRunningTimeBar.setMax(29);
		airConditionRunningTimeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				saveAirTime();
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				Log.e("conditiongrunning", progress+"");
				long airTime = progress + 1;
				
				setAirTimeTextView((int) airTime);
				if(!fromUser){
					saveAirTime();
				}
			}
		});
		// The plus and minus buttons move a bar by one step. SeekBar clamps the result to 0..max,
		// and a progress that does not change fires no listener, so pressing at either end saves
		// nothing.
		engineMaxBt = (ImageView) findViewById(R.id.car_control_engtime_max_bt);
		engineMaxBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int engineProcess = engineRunningTimeBar.getProgress();
				engineRunningTimeBar.setProgress(engineProcess+1);
			}
		});
		engineMinBt = (ImageView) findViewById(R.id.car_control_engtime_min_bt);
		engineMinBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int engineProcess = engineRunningTimeBar.getProgress();
				engineRunningTimeBar.setProgress(engineProcess-1);
			}
		});
		airTempMaxBt = (ImageView) findViewById(R.id.car_control_airtemp_max_bt);
		airTempMaxBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int airTempProgress = airConditionTempBar.getProgress();
				airConditionTempBar.setProgress(airTempProgress+1);
			}
		});
		airTempMinBt = (ImageView) findViewById(R.id.car_control_airtemp_min_bt);
		airTempMinBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int airTempProgress = airConditionTempBar.getProgress();
				airConditionTempBar.setProgress(airTempProgress-1);
			}
		});
		airTimeMaxBt = (ImageView) findViewById(R.id.car_control_airtime_max_bt);
		airTimeMaxBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int airTimeProgress = airConditionRunningTimeBar.getProgress();
				airConditionRunningTimeBar.setProgress(airTimeProgress+1);
			}
		});
		airTimeMinBt = (ImageView) findViewById(R.id.car_control_airtime_min_bt);
		airTimeMinBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int airTimeProgress = airConditionRunningTimeBar.getProgress();
				airConditionRunningTimeBar.setProgress(airTimeProgress-1);
			}
		});
	}
	
	/**
	 * 保存控制结果
	 */
	private void saveControlResult(){
		
		
		// Writes all three bars' current values, then reports RESULT_OK to the caller and closes.
		saveSharepreference();
		showToast(mContext, "保存", Toast.LENGTH_LONG);
		setResult(Activity.RESULT_OK);  
		finish();
	}
	
	/**
	 * 设置发动机动力通道时间textview
	 * @param value
	 */
	private void setEngTimeTextView(int value){
		engTimeTextView.setText(value+"分");
	}
	
	/**
	 * 设置空调强风时间textview
	 * @param value
	 */
	private void setAirTimeTextView(int value){
		airTimeTextView.setText(value+"分");
	}
	
	/**
	 * 设置空调温度textview
	 * @param value
	 */
	private void setAirTempTextView(int value){
		// The degree unit comes from a string resource, while the minute labels use a fixed
		// suffix.
		airTempTextView.setText(value + getResources().getString(R.string.common_unit_c));
	}
	
	/**
	 * 保存设置
	 */
	private void saveSharepreference(){
		
		 saveEngTime();
		 saveAirTime();
		 saveAirTemp();
	}
	
	/**
	 * 保存发动机动力通道时间
	 */
	private void saveEngTime(){
		int engineProcess = engineRunningTimeBar.getProgress();
		String engtimeString = (engineProcess+1)+"";
		// The key is a fixed prefix plus the current VIN from AppContext. The value is the minute
		// count as a string, so progress 14 stores "15".
		mPreferenceHelper.putString("VehicleControlSet_EngineTime_"+AppContext.getValue(AppContext.VIN), engtimeString);
	}
	
	/**
	 * 保存空调强风时间
	 */
	private void saveAirTime(){
		int airtimeProcess = airConditionRunningTimeBar.getProgress();
		String airtimeString = (airtimeProcess+1) + "";
		mPreferenceHelper.putString("VehicleControlSet_AirTime_"+AppContext.getValue(AppContext.VIN), airtimeString);
	}
	
	/**
	 * 保存空调温度
	 */
	private void saveAirTemp(){
		
		int airTempProcess = airConditionTempBar.getProgress();
		// Stores degrees, not progress: progress 8 becomes "25".
		String airtempString = (airTempProcess+17) + "";
		mPreferenceHelper.putString("VehicleControlSet_AirTemp_"+AppContext.getValue(AppContext.VIN), airtempString);
	}
	
	/**
	 * 还原当前设置值
	 */
	private void resumeValue(){
		
		// All three keys carry the current VIN, so each vehicle loads its own values or the
		// defaults.
		String engtimeString = mPreferenceHelper.getString("VehicleControlSet_EngineTime_"+AppContext.getValue(AppContext.VIN));
		String airtimeString = mPreferenceHelper.getString("VehicleControlSet_AirTime_"+AppContext.getValue(AppContext.VIN));
		String airtempString = mPreferenceHelper.getString("VehicleControlSet_AirTemp_"+AppContext.getValue(AppContext.VIN));
		
		int engTime;
		// A missing value falls back to 15 minutes. A stored string that is not a number makes
		// parseInt throw NumberFormatException.
		if(null != engtimeString){
			engTime = Integer.parseInt(engtimeString);
		}else{
			engTime = 15;
		}
		
		int airTime;
		if(null != airtimeString){
			airTime = Integer.parseInt(airtimeString);
		}else{
			airTime = 15;
		}
		
		int airTemp;
		if(null != airtempString){
			airTemp = Integer.parseInt(airtempString);
		}else{
			// The default of 25 degrees maps to temperature progress 8.
			airTemp = 25;
		}
		// Moving a bar to a new progress fires its listener with fromUser false, which saves the
		// value back, so the defaults are written on the first open.
		setEngtimeBar(engTime);
		setAirTempBar(airTemp);
		setAirTimeBar(airTime);
		
		// The labels are set directly because setProgress fires no listener when the bar already
		// holds that progress.
		setEngTimeTextView(engTime);
		setAirTempTextView(airTemp);
		setAirTimeTextView(airTime);
	}
	
	private void setEngtimeBar(int value){
		
		// Reverses the +1 offset: 15 minutes becomes progress 14. Values outside 1..30 are clamped
		// by the bar.
		int engTimeProgress = value - 1;
		engineRunningTimeBar.setProgress(engTimeProgress);
	}
	
	private void setAirTempBar(int value){
		
		// Reverses the +17 offset: 25 degrees becomes progress 8.
		int airTempProgress = value - 17;
		airConditionTempBar.setProgress(airTempProgress);
		
	}
	
	private void setAirTimeBar(int value){
		int airTimeProgress = value - 1;
		airConditionRunningTimeBar.setProgress(airTimeProgress);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so the values are reloaded for the current VIN each time the
		// screen comes back.
		resumeValue();
		super.onResume();
	}
}
