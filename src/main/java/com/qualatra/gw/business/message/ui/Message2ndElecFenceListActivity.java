/*
 * Shows the stored messages of the type passed in the launch intent, here electronic-fence alarms,
 * and lets the user open, delete or batch-delete them. onCreate only wires the title bar and list
 * listeners. onResume loads the rows through MessageBO and registers a broadcast receiver, and
 * onPause unregisters it. A tap opens the alarm detail screen and marks the row's STATUS as "1". A
 * long press deletes one row through a confirmation dialog. The right title button toggles the
 * adapter between show and edit mode, and leaving edit mode deletes the selected ids. A push that
 * arrives during edit mode is held in broadEventCode and applied when editing ends.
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
import com.qualatra.gw.business.message.widget.MessageAdapter_ElecFence;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 电子围栏
 */
public class Message2ndElecFenceListActivity extends TopTitleActivity{
	
	private Context mContext;
	/**
	 * Read from the launch intent in onCreate; loadData and updateData use it to query rows, and
	 * the receiver uses its code to filter broadcasts.
	 */
	private MessageTypeEum messageTag;//车辆消息标签	
	private ListView listView; //车辆消息列表
	private MessageBO messageManager;
	private List<Map<String, String>> items;	
	private Button rightButton;
	/**
	 * Reused buffer for the ids to delete; it is cleared at the start of each right-button press.
	 */
	private ArrayList<String> deleteIdArrayList = null;
	private NIDeleteDialog deleteDialog;
	private MessageAdapter_ElecFence adapter_ElecFence;
	/**
	 * Event code of a matching push received during edit mode; "" means nothing is pending, and
	 * onClickRightButton applies and clears it when editing ends.
	 */
	private String broadEventCode = "";
	/**
	 * Lets unRegReceiver skip unregistering when regReceiver has not run since the last pause.
	 */
	private boolean isRegisterReceiver = false;
	
	 @Override 
	  public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        
        setBaseContentView(R.layout.message_list_ui); 
        
        mContext = this;
        messageManager = new MessageBO(this);
        Intent intent = getIntent();
        // The launch intent must carry a bundle under "MESSAGE_BUNDLE" holding a serializable
        // "MESSAGE_TYPE"; getBundleExtra returns null when the bundle is absent.
        messageTag = (MessageTypeEum)intent.getBundleExtra("MESSAGE_BUNDLE").getSerializable("MESSAGE_TYPE");
        // Only views and listeners are set up here; rows first appear when onResume calls
        // loadData, which runs after onCreate.
        initTitle();
        PushConnectionManager.clearNotificationSingleNum(5);

	 }

	public void initTitle(){

		Button titleBackbt = (Button) findViewById(R.id.common_toptitle_title_left_button);
		titleBackbt.setText(R.string.common_goback_goback_string);
		titleBackbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 if (!ClickUtil.isFastDoubleClick()) {
					 // onResume sets MESSAGE_TYPE to the fence code, and going back resets it to
					 // "0" before finishing.
					 AppContext.setValue(AppContext.MESSAGE_TYPE, "0");
					 finish();	
				 }
		             
				} 
			});
	
	
		rightButton = (Button)findViewById(R.id.common_toptitle_title_right_button);
		rightButton.setBackgroundResource(R.drawable.common_title_button);
		rightButton.setText(R.string.common_rightbutton_edittext_string);		
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					onClickRightButton(v);
				}
			}
		});
		

		TextView  titletext = (TextView)findViewById(R.id.common_toptitle_title_middle_text);
		titletext.setText(R.string.message_type_name_car_alarm_string);
		
		listView = (ListView)findViewById(R.id.message_list_listview);
		listView.setEmptyView(findViewById(android.R.id.empty));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (!ClickUtil.isFastDoubleClick()) {
					// In edit mode a tap does not open the detail screen.
					if(adapter_ElecFence.getEditMode() != MessageAdapter_BaseEditable.EDIT_MODE_EDIT){
						Intent intent = new  Intent();
						String messageKeyId = "";
						
						Map<String,String> dataMap = (Map<String,String>) adapter_ElecFence.getItem(arg2);
						if(dataMap != null){
							messageKeyId = dataMap.get("MESSAGE_KEYID");
						}
						// The detail screen is keyed by the row's MESSAGE_KEYID, while the status
						// update below uses its KEYID.
						intent.putExtra("MESSAGE_KEYID", messageKeyId);
						intent.setClass(mContext, Message2ndElecFenceAlarmActivity.class);
						startActivityForResult(intent, MessageCodes.CODE_MESSAGE_ELECFENCE_DETIAL_REQUEST); 
						AppContext.setValue(AppContext.MESSAGE_TYPE, null);
						// The row is marked in memory and in storage, so the redraw shows the new
						// STATUS without reloading the list.
						dataMap.put("STATUS", "1");
						String keyid = dataMap.get("KEYID");
						messageManager.updateMessageStatusById(MessageTypeEum.ELEC_FENCE.getCode(), keyid);	
						adapter_ElecFence.notifyDataSetChanged();
					}
				}				
			}			
		});
		
		 listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
						final int position, long arg3) {
					boolean result = false;
					if (!ClickUtil.isFastDoubleClick()) {
				    	 // Long presses are ignored in edit mode; returning true only when the
				    	 // dialog is shown keeps the press from also counting as a tap.
				    	 if(adapter_ElecFence.getEditMode() != MessageAdapter_BaseEditable.EDIT_MODE_EDIT){
							final String idString = adapter_ElecFence.getItemIdString(position);
							if(deleteDialog == null){
								deleteDialog = new NIDeleteDialog(mContext,R.style.common_delete_dialog);
							}
							// The dialog is reused, so the listener is replaced on each long press
							// to capture the pressed row's id.
							deleteDialog.setOnClickOkListener(new NIDeleteDialog.OnClickOkListener() {
								@Override
								public void onClick() {
									
									if (!ClickUtil.isFastDoubleClick()) {
										ArrayList<String> list = new ArrayList<String>();
										list.add(idString);
										messageManager.deleteMessages(MessageTypeEum.ELEC_FENCE, list);
										// The row is found by id rather than by the captured
										// position, so the row removed is the one whose id was
										// pressed even if the adapter was rebuilt meanwhile.
										for (int i = 0; i < adapter_ElecFence.getCount(); i++) {
											if (TextUtils.equals(idString, adapter_ElecFence.getItemIdString(i))) {
												adapter_ElecFence.removeItem(i);
												break;
											}
										}
										adapter_ElecFence.notifyDataSetChanged();
										
										// Once the last row is gone, textColorChage greys out and
										// disables the right button.
										Boolean listempty = ( adapter_ElecFence.getCount() == 0 );										
										textColorChage(listempty);
										
										deleteDialog.dismiss();
										showToast(Message2ndElecFenceListActivity.this, R.string.prompt_message_delete_success,Toast.LENGTH_SHORT);
									}
								}
							});
							deleteDialog.setOnClickCancelListener(new NIDeleteDialog.OnClickCancelListener() {
								@Override
								public void onClick() {
									 if (!ClickUtil.isFastDoubleClick()) {	
									deleteDialog.dismiss();
									 }
								}
							});
							
							deleteDialog.show();
							result = true;
						}
					}
					return result;
				}
			});
	}
	
	/**
	 * The first call creates and attaches the adapter, and later calls hand new rows to that same
	 * adapter.
	 */
	private void loadData() {
		items = messageManager.getMessagesList(messageTag);
		
		Boolean listempty = ( items.isEmpty() );
		textColorChage(listempty);
		if(adapter_ElecFence == null){
			adapter_ElecFence = new MessageAdapter_ElecFence(Message2ndElecFenceListActivity.this, items);
			listView.setAdapter(adapter_ElecFence);
		}else{
			adapter_ElecFence.setData(items);
			adapter_ElecFence.notifyDataSetChanged();
		}
	}

	/**
	 * In edit mode, copies the selected ids, deletes them, switches back to show mode and then
	 * applies any held push. In show mode, enters edit mode only when the list has rows.
	 */
	private void onClickRightButton(View v) {
		
		if(deleteIdArrayList == null){
			deleteIdArrayList = new ArrayList<String>();
		}
		deleteIdArrayList.clear();
		
		if(adapter_ElecFence.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_EDIT){
			//Delete the select ID,and refresh the listview;
			ArrayList<String> tempId = (ArrayList<String>)adapter_ElecFence.getDeleteMessageIDList();
			for(int i = 0 ;i < tempId.size(); i++){
				deleteIdArrayList.add(tempId.get(i));
			}
			System.out.println("### onClickRightButton size" + deleteIdArrayList.size());
			
			deleteMessage(deleteIdArrayList);
			Boolean listempty = ( adapter_ElecFence.getCount() == 0 );	
			textColorChage(listempty);			
			// The mode is switched before the held push is applied, because the refresh it
			// triggers checks the mode to set the button.
			adapter_ElecFence.setEditMode(MessageAdapter_BaseEditable.EDIT_MODE_SHOW);
			rightButton.setText("编辑");
			adapter_ElecFence.editDone();	
			
	      	// A push held back during editing is applied now and then cleared so it is not applied
	      	// twice.
	      	if(!"".equalsIgnoreCase(broadEventCode)){
	      		updateData(broadEventCode);
	      		broadEventCode = "";
				
			}					
		}else{
			// With no rows, edit mode is never entered.
			if(adapter_ElecFence.getCount() == 0){
				rightButton.setClickable(true);
			}else{
				adapter_ElecFence.setEditMode(MessageAdapter_BaseEditable.EDIT_MODE_EDIT);
				rightButton.setText("完成");
				adapter_ElecFence.editDone();	
			}
		}
	}

	private void deleteMessage(ArrayList<String> ids) {
		// A null or empty id list causes no store call and no toast.
		if (ids != null && !ids.isEmpty()) {
			//Delete messages by type and ids;
			messageManager.deleteMessages(MessageTypeEum.ELEC_FENCE, ids);
			showToast(Message2ndElecFenceListActivity.this, R.string.prompt_message_delete_success,Toast.LENGTH_SHORT);
		}
	}
	
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	System.out.println("### onReceive");
	    	// Broadcasts without IS_GET_MESSAGE set to true are ignored.
	    	boolean isGetMessage = intent.getBooleanExtra(BusinessConstant.IS_GET_MESSAGE, false);
	    	if(isGetMessage){
	    		String eventCode = intent.getStringExtra(BusinessConstant.BROADCAST_EVENTCODE);
	    		// Only a code for this screen's type is kept, so a later broadcast of another type does not replace it.
	    		if (messageTag.getCode().equalsIgnoreCase(eventCode)) {
	    			broadEventCode = eventCode;
	    		}
	    		// The list refreshes at once only in show mode. In edit mode the code waits in
	    		// broadEventCode so the user's selection is not replaced.
	    		if (adapter_ElecFence.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_SHOW) {
					updateData(broadEventCode);
				}
	    	}
	    }
	  }; 
	
	/**
	 * Does nothing unless eventCode matches the screen's type, so the "" used for no pending code
	 * leaves the list unchanged. When it matches, it builds and attaches a new adapter rather than
	 * calling setData, then syncs the right button with resetEditButton.
	 */
	private void updateData(String eventCode) {
		if (eventCode.equalsIgnoreCase(messageTag.getCode())) {
			items = messageManager.getMessagesList(messageTag);
			
			Boolean listempty = ( items.isEmpty() );	
			textColorChage(listempty);	
			adapter_ElecFence = new MessageAdapter_ElecFence(
					Message2ndElecFenceListActivity.this, items);
			listView.setAdapter(adapter_ElecFence);
			adapter_ElecFence.notifyDataSetChanged();
			resetEditButton();
		}
	}

	private void regReceiver() {
		//Register the receiver in onResume
		IntentFilter filter=new IntentFilter();
        filter.addAction(BusinessConstant.BROADCAST_MESSAGE);
		// Integer.MAX_VALUE puts this receiver first when the broadcast is sent as an ordered
		// broadcast.
		filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(myReceiver, filter); 
        isRegisterReceiver = true;
	}
	private void unRegReceiver() {
		// Calling unregisterReceiver on a receiver that is not registered throws
		// IllegalArgumentException, so the flag guards the call.
		if(myReceiver!=null && isRegisterReceiver){
    	   unregisterReceiver(myReceiver);
		}
		isRegisterReceiver = false;
	}
	/**
	 * Sets the right button's text, background and clickability to match the adapter's current
	 * mode.
	 */
	private void resetEditButton(){
		Button rightButton = (Button)findViewById(R.id.common_toptitle_title_right_button);
		if(rightButton != null && adapter_ElecFence != null){
			if(adapter_ElecFence.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_EDIT){
				// An empty list in edit mode only makes the button clickable again.
				if(adapter_ElecFence.getCount() == 0){
					rightButton.setClickable(true);
				}else{
					rightButton.setBackgroundResource(R.drawable.common_title_button);
					rightButton.setText(R.string.common_rightbutton_suretext_string);
					adapter_ElecFence.notifyDataSetChanged();
					rightButton.setClickable(true);
					adapter_ElecFence.editDone();
				}
			}else{
				rightButton.setText(R.string.common_rightbutton_edittext_string);
				rightButton.setBackgroundResource(R.drawable.common_title_button);
				rightButton.setClickable(true);
				adapter_ElecFence.editDone();
			}
		}
		
	}


	@Override
	protected void onResume(){
	 	AppContext.setValue(AppContext.MESSAGE_TYPE, MessageTypeEum.ELEC_FENCE.getCode());
	 	PushConnectionManager.clearNotificationSingleNum(5);
		// The receiver is registered before loadData, so pushes that arrive while rows are loading
		// still reach the receiver.
		regReceiver();
		loadData();
		super.onResume();
	}
	
	@Override
	protected void onPause(){
		unRegReceiver();
		super.onPause();
	}
	
	/**
	 * An empty list greys out and disables the right button, and a non-empty one makes it white
	 * and clickable; callers pass the current row count compared with zero.
	 */
	private void textColorChage(Boolean emptylist){
		Button rightButton = (Button)findViewById(R.id.common_toptitle_title_right_button);
		if(emptylist){
			rightButton.setTextColor(mContext.getResources().getColor(R.color.common_toptitle_editbtn_textcolor_gray));
			rightButton.setClickable(false);
		}else{
			rightButton.setTextColor(mContext.getResources().getColor(R.color.white));
			rightButton.setClickable(true);
		}
	}

}
