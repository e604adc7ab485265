/*
 * Shows the stored vehicle-abnormal messages in a list, loaded through MessageBO for the message
 * type passed in the launching Intent. A tap opens the detail screen and marks that row read; a
 * long press offers a single delete through a reused dialog; the right title button toggles edit
 * mode and, on its second press, deletes the selected ids. While the screen is resumed, a
 * broadcast receiver rebuilds the list when a message arrives, and onResume reloads it so that
 * changes made elsewhere show up. The edit button's colour and clickability follow whether the
 * list is empty.
 */
package com.qualatra.gw.business.message.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.app.BusinessConstant;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.ui.TopTitleActivity;
import com.qualatra.gw.base.widget.NIDeleteDialog;
import com.qualatra.gw.business.message.bo.MessageBO;
import com.qualatra.gw.business.message.bo.MessageCodes;
import com.qualatra.gw.business.message.bo.MessageTypeEum;
import com.qualatra.gw.business.message.bo.PushConnectionManager;
import com.qualatra.gw.business.message.widget.MessageAdapter_BaseEditable;
import com.qualatra.gw.business.message.widget.MessageAdapter_VehilceAbnormal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Message2ndVehicleAbnormalListActivity extends TopTitleActivity {
	/**
	 * Null until the first loadData in onResume; updateData replaces it with a new instance, so
	 * listeners always read this field instead of keeping their own reference.
	 */
	private MessageAdapter_VehilceAbnormal adapter_VehilceAbnormal;
	/**
	 * Rows as string maps; this class reads the keys MESSAGE_KEYID and KEYID and writes STATUS.
	 */
	private List<Map<String,String>> items;
	private MessageBO messageManager;
	private Context mContext ;
	private MessageTypeEum messageTag;
	/**
	 * Reusable buffer for batch-delete ids, created lazily and cleared on every right-button
	 * press.
	 */
	private ArrayList<String> deleteIdArrayList = null;
	private Button rightButton;
	private NIDeleteDialog deleteDialog;
	/**
	 * Set by regReceiver and cleared by unRegReceiver so the receiver is only unregistered after
	 * it was registered.
	 */
	private boolean isRegisterReceiver = false;
	private ListView listView;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setBaseContentView(R.layout.message_list_ui);
		
		mContext = this;
		messageManager = new MessageBO(this);
		// Requires a bundle extra "MESSAGE_BUNDLE" holding a serializable "MESSAGE_TYPE"; without
		// it this line throws. The value chooses which list getMessagesList returns.
		messageTag = (MessageTypeEum)getIntent().getBundleExtra("MESSAGE_BUNDLE").getSerializable("MESSAGE_TYPE");
		
		initTitle();
		PushConnectionManager.clearNotificationSingleNum(6);
	
	}
	
	 /**
	  * Only wires views and listeners; the adapter is created later by loadData in onResume, which
	  * runs before the user can click anything.
	  */
	 public void initTitle() {
		 
			Button leftButton = (Button)findViewById(R.id.common_toptitle_title_left_button);
			leftButton.setText(R.string.common_goback_goback_string);
			leftButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(!ClickUtil.isFastDoubleClick()){
						// Back resets MESSAGE_TYPE to "0" before finishing, while onResume sets it
						// to the vehicle-abnormal code.
						AppContext.setValue(AppContext.MESSAGE_TYPE, "0");
						finish();
					}
				}});
			rightButton = (Button) findViewById(R.id.common_toptitle_title_right_button);
			rightButton.setBackgroundResource(R.drawable.common_title_button);
			rightButton.setText(R.string.common_rightbutton_edittext_string);
			rightButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(!ClickUtil.isFastDoubleClick()){
						onClickRightButton(v);
					}
				}
				});
			TextView middleText = (TextView)findViewById(R.id.common_toptitle_title_middle_text);
			int titleTextID = R.string.message_type_name_car_vehilceabnormal_string;
			middleText.setText(titleTextID);

			listView = (ListView)findViewById(R.id.message_list_listview);	
			listView.setEmptyView(this.findViewById(android.R.id.empty));
			
			// item clicked
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					if(!ClickUtil.isFastDoubleClick()){
						// Taps open the detail only outside edit mode.
						if(adapter_VehilceAbnormal.getEditMode() != MessageAdapter_BaseEditable.EDIT_MODE_EDIT){
							Intent intent = new Intent();
							String messageKeyId = "";
							Map<String,String> dataMap = (Map<String,String>)adapter_VehilceAbnormal.getItem(arg2);
							if(dataMap!=null)messageKeyId = dataMap.get("MESSAGE_KEYID");
							intent.putExtra("MESSAGE_KEYID", messageKeyId);
							intent.setClass(mContext, Message2ndVehicleAbnormalAlarmActivity.class);
							// On return, onResume runs again and loadData refreshes the rows.
							startActivityForResult(intent,MessageCodes.CODE_MESSAGE_VEHICLEABNORMAL_DETIAL_REQUEST);
							
							// MESSAGE_TYPE is cleared while the detail screen is in front;
							// onResume sets it again when this screen comes back.
							AppContext.setValue(AppContext.MESSAGE_TYPE, null);
							// Marks the row read in memory and in the store so the list redraws at
							// once without a reload. The detail gets MESSAGE_KEYID, while the
							// status update uses the separate KEYID value.
							dataMap.put("STATUS", "1");
							
							messageManager.updateMessageStatusById(MessageTypeEum.VEHICLE_ABNORMAL.getCode(), dataMap.get("KEYID"));
							adapter_VehilceAbnormal.notifyDataSetChanged();
						}
					}
				}
			});
			
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						final int position, long id) {
					if(!ClickUtil.isFastDoubleClick()){
						if(adapter_VehilceAbnormal
								.getEditMode() != MessageAdapter_BaseEditable.EDIT_MODE_EDIT){
							
							// The dialog is created once and reused. Its listeners are set again
							// on every long press so the OK handler deletes the row just
							// pressed.
							final String idString = adapter_VehilceAbnormal.getItemIdString(position);
							if (deleteDialog == null) {
								deleteDialog = new NIDeleteDialog(mContext,
										R.style.common_delete_dialog);
							}
							deleteDialog
									.setOnClickOkListener(new NIDeleteDialog.OnClickOkListener() {
										@Override
										public void onClick() {
											if (!ClickUtil.isFastDoubleClick()) {
												//common delete btn click
												ArrayList<String> list = new ArrayList<String>();
												list.add(idString);
												messageManager.deleteMessages(MessageTypeEum.VEHICLE_ABNORMAL,list);
												// Removes the row by matching its id, not by the
												// long-pressed position, because updateData may have
												// replaced the adapter and shifted rows while the
												// dialog was open.
												for (int i = 0; i < adapter_VehilceAbnormal.getCount(); i++) {
													if (TextUtils.equals(idString, adapter_VehilceAbnormal.getItemIdString(i))) {
														adapter_VehilceAbnormal.removeItem(i);
														break;
													}
												}
												adapter_VehilceAbnormal
														.notifyDataSetChanged();

												// Deleting the last row greys and disables the edit
												// button.
												Boolean listempty = 0 == adapter_VehilceAbnormal.getCount();
												textColorChage(listempty);

												deleteDialog.dismiss();
												Toast.makeText(mContext,getResources().getString(R.string.prompt_message_delete_success),Toast.LENGTH_SHORT).show();
											}
										}
									});
							deleteDialog
									.setOnClickCancelListener(new NIDeleteDialog.OnClickCancelListener() {
										@Override
										public void onClick() {
											if (!ClickUtil.isFastDoubleClick()) {
												//common cancel btn click
												deleteDialog.dismiss();
											}
										}
									});
							deleteDialog.show();
							// Returning true consumes the long press so the item-click listener
							// does not fire as well; fast repeats and edit mode fall through to
							// false.
							return true;
						}
						}
					return false;
				}
			});
	        }
	
		/**
		 * Later calls keep the existing adapter and only swap its data, so its edit mode survives
		 * a resume.
		 */
		private void loadData(){
			items = messageManager.getMessagesList(messageTag);

			Boolean listempty = items.isEmpty();
			textColorChage(listempty);

			if (adapter_VehilceAbnormal == null){
				adapter_VehilceAbnormal = new MessageAdapter_VehilceAbnormal(this, items);
				listView.setAdapter(adapter_VehilceAbnormal);
			}else{
				adapter_VehilceAbnormal.setData(items);
				adapter_VehilceAbnormal.notifyDataSetChanged();
			}
	}
	
		/*
     * delete button clicked
     */
    private void onClickRightButton(View v){
	    	if (deleteIdArrayList == null)deleteIdArrayList = new ArrayList<String>();
	    	deleteIdArrayList.clear();
	    	
	    	// In edit mode this press means done: it copies the selected ids, deletes them from
	    	// the store, then returns the adapter to show mode and resets the button label.
	    	if(adapter_VehilceAbnormal.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_EDIT){
	    		ArrayList<String> tempId = (ArrayList<String>) adapter_VehilceAbnormal.getDeleteMessageIDList();
	    		for(int i=0;i<tempId.size();i++){
	    			deleteIdArrayList.add(tempId.get(i));
	    		}
	 			// With no ids selected deleteMessage does nothing and shows no toast, but edit
	 			// mode is still left.
	 			deleteMessage(deleteIdArrayList);
	 			
	 			Boolean listempty = 0 == adapter_VehilceAbnormal.getCount();
				textColorChage(listempty);

			    adapter_VehilceAbnormal.setEditMode(MessageAdapter_BaseEditable.EDIT_MODE_SHOW);
			    rightButton.setText("编辑");
			    adapter_VehilceAbnormal.editDone();
	    	}else{
	    		//如果列表为空,则编辑按钮不可作用
	    		if(adapter_VehilceAbnormal.getCount()==0){
	    			rightButton.setClickable(true);
	    		}else{
	    			adapter_VehilceAbnormal.setEditMode(MessageAdapter_BaseEditable.EDIT_MODE_EDIT);
	    			rightButton.setText("完成");
	    			adapter_VehilceAbnormal.editDone();
	    		}    			
	    	}
	    }
	private void deleteMessage(ArrayList<String> ids){
		// Null or empty lists are skipped, so the success toast appears only when something was
		// deleted.
		if(ids!=null && !ids.isEmpty()){
			messageManager.deleteMessages(MessageTypeEum.VEHICLE_ABNORMAL,ids);
			Toast.makeText(this,getResources().getString(R.string.prompt_message_delete_success),Toast.LENGTH_SHORT).show();
		}
	}
    /*
     * input message(receive data) ,update data display
     */
    private void updateData(){
		items = messageManager.getMessagesList(messageTag);
		Boolean listempty = items.isEmpty();
		textColorChage(listempty);

		adapter_VehilceAbnormal = new MessageAdapter_VehilceAbnormal(this, items);
		listView.setAdapter(adapter_VehilceAbnormal);
		adapter_VehilceAbnormal.notifyDataSetChanged();
		resetEditButton();
    }
	
    /*
     * receiver data
     */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("### onReceive");
            // Only broadcasts whose IS_GET_MESSAGE extra is true trigger a reload.
            if (intent.getBooleanExtra(BusinessConstant.IS_GET_MESSAGE, false))updateData();
        }
    };
    
    /*
     * begin receiver
     */
    private void regReceiver(){
        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction(BusinessConstant.BROADCAST_MESSAGE);
        // Maximum priority makes this receiver one of the first to get ordered broadcasts for this
        // action.
        itFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(myReceiver, itFilter);
        isRegisterReceiver = true;
    }
    
    /*
     * stop receiver
     */
    private void unRegReceiver(){       
        // Guards against unregistering twice, which would throw IllegalArgumentException.
        if(myReceiver != null && isRegisterReceiver){
            unregisterReceiver(myReceiver);
        }
        // Cleared in every case so the next regReceiver starts from a known state.
        isRegisterReceiver = false;
    }
	
   
	// 如果弹出界面，修改编辑按钮状态
	private void resetEditButton() {
		Button rightButton = (Button) this
				.findViewById(R.id.common_toptitle_title_right_button);
		// Looks the button up again and returns early if the adapter has not yet been created.
		if (rightButton == null || adapter_VehilceAbnormal == null) {
			return;
		}
		if (adapter_VehilceAbnormal.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_EDIT) {
			if (adapter_VehilceAbnormal.getCount() == 0) {
				rightButton.setClickable(true);
			} else {
				rightButton
						.setBackgroundResource(R.drawable.common_title_button);// 设置编辑按钮图片;
				rightButton
						.setText(R.string.common_rightbutton_suretext_string);// 设置文本编辑状态
				adapter_VehilceAbnormal.notifyDataSetChanged();
				rightButton.setClickable(true);
				adapter_VehilceAbnormal.editDone();
			}
		} else {
			rightButton
					.setText(R.string.common_rightbutton_edittext_string);// 设置文本编辑状态
			rightButton.setBackgroundResource(R.drawable.common_title_button);// 设置编辑按钮图片
			rightButton.setClickable(true);
			adapter_VehilceAbnormal.editDone();
		}
	}
    
    @Override
    protected void onResume() {
    	// Marks this list's type in AppContext while visible. The receiver is registered and the
    	// data loaded before super.onResume.
    	AppContext.setValue(AppContext.MESSAGE_TYPE, MessageTypeEum.VEHICLE_ABNORMAL.getCode());
    	// Clears the same notification count as onCreate, so returning to the screen clears it
    	// again.
    	PushConnectionManager.clearNotificationSingleNum(6);
	    regReceiver();
	    loadData();
	    super.onResume();
    }
    
    @Override
    protected void onPause(){
    	// The receiver is live only between onResume and onPause; messages stored while paused
    	// appear through loadData on the next resume.
    	unRegReceiver();
    	super.onPause();
    }

	
	/**
	 * True greys the edit button text and makes it unclickable; false restores white text and
	 * clickability.
	 */
	private void textColorChage(Boolean emptylist){
		Button rightButton = (Button)this.findViewById(R.id.common_toptitle_title_right_button);
		if(emptylist){
			rightButton.setTextColor(mContext.getResources().getColor(R.color.common_toptitle_editbtn_textcolor_gray));
			rightButton.setClickable(false);
		}else{
			rightButton.setTextColor(mContext.getResources().getColor(R.color.white));
			rightButton.setClickable(true);
		}
	}
   
}
