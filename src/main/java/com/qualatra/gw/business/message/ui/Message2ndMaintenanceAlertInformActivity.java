/*
 * Shows one maintenance reminder, found by the MESSAGE_KEYID passed in the intent. onCreate must
 * run its steps in order: read the key, bind the views in initTitle, load the message row and its
 * linked vehicle through MessageBO, then fill the views. setDisplayValue relies on both earlier
 * steps, because it needs the bound views and the loaded maps.
 */
package com.qualatra.gw.business.message.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.ui.TopTitleActivity;
import com.qualatra.gw.business.message.bo.MessageBO;
import com.qualatra.gw.business.message.bo.MessageInfo;
import com.qualatra.gw.business.message.bo.MessageTypeEum;

import java.util.Map;

/**
 * 保养提醒 文字信息
 */
public class Message2ndMaintenanceAlertInformActivity extends TopTitleActivity{

	private Context mContext;
	/**
	 * Null when the intent has no MESSAGE_KEYID, in which case nothing is loaded and the views
	 * keep their layout text.
	 */
	private String MessageKeyId;	
	private TextView maintanceMile;		//里程数	
	private MessageBO messageManger;
	private TextView maintanceDescription;	//保养项目	
	private TextView maintanceMiles;	//建议保养里程	
	private TextView maintanceCarName;	//车辆及车牌
	private TextView maintanceItems;	//建议更换		
	private MessageInfo messageInfo;	//车辆关联信息
	/**
	 * Vehicle row looked up by the message's VIN; only CAR_NUMBER is shown.
	 */
	private Map<String, String> vehicleMap;
	private Map<String, String> dataMap;
	


	 @Override 
	  public void onCreate(Bundle savedInstanceState) { 
         super.onCreate(savedInstanceState); 
         setBaseContentView(R.layout.message_2nd_maintenance_alertinform_activity); 
        
         mContext = Message2ndMaintenanceAlertInformActivity.this;
         getIntentData();
         initTitle();
         loadDetailMessage();
         setDisplayValue();

	 }
	 
	 private void getIntentData(){
		 Intent intent = getIntent();
		 MessageKeyId = intent.getStringExtra("MESSAGE_KEYID");		 
	 }
	 
     public void initTitle(){
		Button titleBackbt = (Button) findViewById(R.id.common_toptitle_title_left_button);
		titleBackbt.setText(R.string.common_goback_goback_string);
		titleBackbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 if (!ClickUtil.isFastDoubleClick()) {
					 finish();
				 }
		            
				} 
			});
		
		Button rightButton = (Button)findViewById(R.id.common_toptitle_title_right_button);
		rightButton.setVisibility(View.INVISIBLE);
		

		TextView  titletext = (TextView)findViewById(R.id.common_toptitle_title_middle_text);
		titletext.setText(R.string.message_type_name_car_maintance_detail_string);
		
		maintanceMile = (TextView)findViewById(R.id.message_maintenance_mile_tv);
		maintanceCarName= (TextView)findViewById(R.id.message_maintenance_carname_tv);
		maintanceMiles= (TextView)findViewById(R.id.message_maintenance_km_tv);
		maintanceDescription= (TextView)findViewById(R.id.message_maintenance_description_tv);
		maintanceItems= (TextView)findViewById(R.id.message_maintenance_maintainanceitem_tv);

	 }

    private void loadDetailMessage(){
		if(MessageKeyId != null){
			messageManger = new MessageBO(mContext);
			// The message row is looked up by type and key, and the vehicle through the separate
			// MessageInfo found by the same key.
			dataMap = messageManger.selectMessageById(MessageTypeEum.MAINTANCE.getType(), MessageKeyId);
			messageInfo = messageManger.getMessageInfo(MessageKeyId);
			// Without a MessageInfo there is no VIN to look up, so vehicleMap stays null and the
			// car name is left unset.
			if(messageInfo != null){
				vehicleMap = messageManger.getVehilceInfo(messageInfo.getVin());
			}
		}
	}
	
	/**
	 * 显示值
	 * 
	 */
	private void setDisplayValue(){	
		
		if(dataMap != null){
			// The mileage is shown with the km unit only when present, so an empty value does not
			// display a bare unit.
			if(!TextUtils.isEmpty(dataMap.get("MILEAGE"))){
				maintanceMile.setText(dataMap.get("MILEAGE") + " " + mContext.getResources().getString(R.string.common_unit_km));
			}
			maintanceDescription.setText(dataMap.get("DESCRIPTION"));
			if(!TextUtils.isEmpty(dataMap.get("MAINTAIN_MILEAGE"))){
				maintanceMiles.setText(dataMap.get("MAINTAIN_MILEAGE")+ " " + mContext.getResources().getString(R.string.common_unit_km));
			}
			// Plain text fields are set even when the map lacks them.
			maintanceItems.setText(dataMap.get("MAINTAIN_ITEMS"));
		}
		
		if(vehicleMap != null){
			maintanceCarName.setText(vehicleMap.get("CAR_NUMBER"));
		}

	}

}
