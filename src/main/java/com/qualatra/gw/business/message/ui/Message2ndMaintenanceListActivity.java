/*
 * Shows the stored maintenance messages in a list where the user can open one, delete one by long
 * press, or switch into an edit mode to delete a selected batch. The message type comes from the
 * launching intent and drives every query through MessageBO. onResume registers a broadcast
 * receiver and reloads the list, and onPause unregisters it, so pushes are handled only while the
 * screen is in the foreground. The adapter's edit mode is the shared state that gates taps, long
 * presses and incoming refreshes. A refresh that arrives during editing is held in broadEventCode
 * and applied when the user finishes editing.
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
import com.qualatra.gw.business.message.widget.MessageAdapter_Maintance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Message2ndMaintenanceListActivity extends TopTitleActivity {
	private ListView listView;
	/**
	 * Read once from the launching intent. It drives list queries and is matched against broadcast
	 * event codes in updateData and the receiver.
	 */
	private MessageTypeEum messageTag;
	/**
	 * Latest list from MessageBO. Each row is a string map read by keys such as MESSAGE_KEYID,
	 * KEYID and STATUS.
	 */
	private List<Map<String, String>> items;
    private MessageAdapter_Maintance adapter_Maintance;
    private MessageBO messageManager;
    private Context mContext;
    private NIDeleteDialog deleteDialog;
    /**
     * Reused buffer for batch deletion. It is created lazily and cleared at the start of every
     * right-button click, so it holds only the current batch.
     */
    private ArrayList<String> deleteIdArrayList = null;
    private Button rightButton;

    /**
     * Event code of a refresh still to apply, where an empty string means nothing is pending. It
     * is consumed and reset to empty when an edit is finished.
     */
    private String broadEventCode = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.message_list_ui);
        mContext = this;
        messageManager = new MessageBO(this);
        
        // The launching intent must carry a MESSAGE_BUNDLE bundle holding a serialized
        // MessageTypeEum under MESSAGE_TYPE.
        messageTag = (MessageTypeEum) getIntent().getBundleExtra("MESSAGE_BUNDLE")
				.getSerializable("MESSAGE_TYPE");
        
        // Only wiring happens here. The data is loaded in onResume, which runs after onCreate and
        // again each time the screen returns to the foreground.
        initTitle();
        PushConnectionManager.clearNotificationSingleNum(7);
	}

    public void initTitle() {
        Button leftButton = ((Button) findViewById(R.id.common_toptitle_title_left_button));
        leftButton.setText(R.string.common_goback_goback_string);
        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                	// Resets the shared MESSAGE_TYPE value to "0" on leaving. onResume sets it to
                	// the maintenance code while this screen is shown.
                	AppContext.setValue(AppContext.MESSAGE_TYPE, "0");
                    finish();
                }
            }
        });

        rightButton = ((Button) findViewById(R.id.common_toptitle_title_right_button));
        rightButton.setBackgroundResource(R.drawable.common_title_button);
        rightButton.setText(R.string.common_rightbutton_edittext_string);
        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                    onClickRightButton(v);
                }
            }
        });
        
        TextView middleText = ((TextView) findViewById(R.id.common_toptitle_title_middle_text));
		int titleTextID = R.string.message_type_name_car_maintance_string;
		middleText.setText(titleTextID);

        listView = (ListView) findViewById(R.id.message_list_listview);
        listView.setEmptyView(findViewById(android.R.id.empty));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!ClickUtil.isFastDoubleClick()){
                    // Details open only outside edit mode, so a tap in edit mode does nothing
                    // here.
                    if(adapter_Maintance.getEditMode() != MessageAdapter_BaseEditable.EDIT_MODE_EDIT) {
                        
                            Intent intent = new Intent();
                            String messageKeyId = "";
                            @SuppressWarnings("unchecked")
                            Map<String, String> dataMap = (Map<String, String>) adapter_Maintance.getItem(position);
                            if (dataMap != null) {				
                                messageKeyId = dataMap.get("MESSAGE_KEYID");
                            }
                            intent.putExtra("MESSAGE_KEYID", messageKeyId);

                            intent.setClass(mContext, Message2ndMaintenanceAlertInformActivity.class);
                            // When this screen comes back, onResume reloads the list, which picks
                            // up any change made on the detail screen.
                            startActivityForResult(intent, MessageCodes.CODE_MESSAGE_MAINTANCE_DETIAL_REQUEST);
                            // MESSAGE_TYPE is cleared while the detail screen is on top, and
                            // onResume restores it on return.
                            AppContext.setValue(AppContext.MESSAGE_TYPE, null);
                    
                            // Sets STATUS to "1" on the in-memory row and in storage, looked up by
                            // the row's KEYID. The redraw then shows the change without a full
                            // reload.
                            dataMap.put("STATUS", "1");
                            messageManager.updateMessageStatusById(MessageTypeEum.MAINTANCE.getCode(), dataMap.get("KEYID"));
                            adapter_Maintance.notifyDataSetChanged();       
                    }
                }
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent,final View view, final int position, long id) {
                if (!ClickUtil.isFastDoubleClick()){
                    if(adapter_Maintance.getEditMode() != MessageAdapter_BaseEditable.EDIT_MODE_EDIT) {
                    	
                        // Captured as final so the dialog's OK listener deletes the row that was
                        // pressed now.
                        final String idString = adapter_Maintance.getItemIdString(position);
                        if (deleteDialog == null) {
                            deleteDialog = new NIDeleteDialog(mContext, R.style.common_delete_dialog);
                        }
                        // Listeners are set again on every long press so they capture this press's
                        // row id. The dialog itself is created once and reused.
                        deleteDialog.setOnClickOkListener(new NIDeleteDialog.OnClickOkListener() {
                            @Override
                            public void onClick() {
                                if (!ClickUtil.isFastDoubleClick()) {
                                	ArrayList<String> idList = new ArrayList<String>();
                                	idList.add(idString);
                                    messageManager.deleteMessages(MessageTypeEum.MAINTANCE, idList);
                                    // Removes the row by id rather than by position, because the
                                    // list can be rebuilt by a broadcast while the dialog is open.
                                    // The loop stops at the first match, so duplicate ids drop
                                    // only one row.
                                    for (int i = 0; i < adapter_Maintance.getCount(); i++) {
                                        if (TextUtils.equals(idString, adapter_Maintance.getItemIdString(i))) {
                                            adapter_Maintance.removeItem(i);
                                            break;
                                        }
                                    }
                                    adapter_Maintance.notifyDataSetChanged();
                                    // Greys out and disables the edit button if the last row was
                                    // just removed.
                                    Boolean listempty = adapter_Maintance.getCount()==0?true:false;
                                    textColorChage(listempty);
                                    deleteDialog.dismiss();
                                    showToast(Message2ndMaintenanceListActivity.this, R.string.prompt_message_delete_success, Toast.LENGTH_SHORT);
                                }
                            }
                        });
                        deleteDialog.setOnClickCancelListener(new NIDeleteDialog.OnClickCancelListener() {
                            @Override
                            public void onClick() {
                                if(!ClickUtil.isFastDoubleClick()){
                                    deleteDialog.dismiss();
                                }
                            }
                        });
                        deleteDialog.show();
                        // Returning true consumes the long press. Returning false, which happens
                        // in edit mode or on a fast repeat, lets the event pass on.
                        return true;
                    }
                }
				return false;
			}
		});
        
    }

    private void loadData() {
    	// Re-queries on every resume. The adapter is created only once, and after that it just
    	// receives new data.
    	items = messageManager.getMessagesList(messageTag);
    	
    	Boolean items_flag = items.isEmpty();
    	textColorChage(items_flag);
        if (adapter_Maintance ==null){
        	adapter_Maintance = new MessageAdapter_Maintance(Message2ndMaintenanceListActivity.this, items);
            listView.setAdapter(adapter_Maintance);
        } else {
        	adapter_Maintance.setData(items);
        	adapter_Maintance.notifyDataSetChanged();
        }

    }
    
    /**
     * Toggles between show and edit mode. For example, with three rows in show mode, one click
     * switches to edit mode, and the next click deletes the adapter's selected ids and returns to
     * show mode. With zero rows the mode does not change.
     */
    private void onClickRightButton(View v) {
    	if ( deleteIdArrayList == null )
    		deleteIdArrayList = new ArrayList<String>();
    	deleteIdArrayList.clear();
        if(adapter_Maintance.getEditMode() ==(MessageAdapter_BaseEditable.EDIT_MODE_EDIT)) {
        	
            // Copies the adapter's selection into the reusable buffer before deleting.
            ArrayList<String> tempId = (ArrayList<String>)adapter_Maintance.getDeleteMessageIDList();
            for (int i=0;i<tempId.size();i++) {
            	deleteIdArrayList.add(tempId.get(i));
            }

            System.out.println("### onClickRightButton size"+ deleteIdArrayList.size());
            deleteMessage(deleteIdArrayList);
            // The button state follows the adapter's row count at this point.
            Boolean listempty = adapter_Maintance.getCount()==0?true:false;
            textColorChage(listempty);
        	adapter_Maintance.setEditMode(MessageAdapter_BaseEditable.EDIT_MODE_SHOW);
            // Button text is set from a literal label here, while resetEditButton uses string
            // resources.
            rightButton.setText("编辑");
            adapter_Maintance.editDone();

            // A refresh that arrived during editing is applied only now that the mode is back to
            // show, and then the pending code is cleared.
            if ( !("").equalsIgnoreCase(broadEventCode) ) {
            	updateData(broadEventCode);
            	broadEventCode = "";
            }
        }else {
            if (adapter_Maintance.getCount()==0) {

                rightButton.setClickable(true);
            }else {
            	adapter_Maintance.setEditMode(MessageAdapter_BaseEditable.EDIT_MODE_EDIT);
                rightButton.setText("完成");
                adapter_Maintance.editDone();
            }
        }
    }

    /**
     * A null or empty selection skips both the storage call and the success toast.
     */
    private void deleteMessage(ArrayList<String> ids){
        if (ids == null  || ids.isEmpty()){
            return;
        }
    	messageManager.deleteMessages(MessageTypeEum.MAINTANCE, ids);
        showToast(this, R.string.prompt_message_delete_success, Toast.LENGTH_SHORT);
    }
    
    private void updateData( String eventCode ){
    	// Only an event code equal to this screen's type, ignoring case, reloads the list, and
    	// other codes are ignored. Unlike loadData, this builds a fresh adapter, then
    	// resetEditButton matches the button to the new adapter's mode.
    	if ( eventCode.equalsIgnoreCase(messageTag.getCode()) ){
        	items = messageManager.getMessagesList(messageTag);
        	
        	Boolean items_flag = items.isEmpty();
        	textColorChage(items_flag);
        	
        	adapter_Maintance = new MessageAdapter_Maintance(Message2ndMaintenanceListActivity.this, items);
            listView.setAdapter(adapter_Maintance);
            adapter_Maintance.notifyDataSetChanged();
            
            resetEditButton();
    	}
    }
    
    /**
     * Tracks registration so unRegReceiver calls unregisterReceiver only for a registered
     * receiver, since Android throws for one that is not registered.
     */
    private boolean isRegisterReceiver = false;
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("### onReceive");
            boolean isGetMessage = intent.getBooleanExtra(BusinessConstant.IS_GET_MESSAGE, false);
            // Broadcasts without IS_GET_MESSAGE set to true are ignored.
            if (isGetMessage) {
            	String eventCode = intent.getStringExtra(BusinessConstant.BROADCAST_EVENTCODE);
            	// Refresh right away only in show mode. In edit mode an event code for this screen's
            	// type is kept in broadEventCode so the reload does not discard the user's pending selection.
            	if ( adapter_Maintance.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_SHOW) {
            		// In show mode any code is passed on, and updateData itself filters by type.
            		broadEventCode = eventCode;
                	updateData( broadEventCode );	
            	} else if ( messageTag.getCode().equalsIgnoreCase(eventCode) ) {
            		broadEventCode = eventCode;
            	}
            }
        }
    };
    
    private void regReceiver(){

        IntentFilter filter = new IntentFilter();
        filter.addAction(BusinessConstant.BROADCAST_MESSAGE);
        // Priority affects only ordered broadcasts, where the highest value puts this receiver
        // among the first to get them.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(myReceiver, filter);
        isRegisterReceiver = true;
    }
    
    private void unRegReceiver(){
        if (myReceiver != null && isRegisterReceiver) {
            unregisterReceiver(myReceiver);
        }
        isRegisterReceiver = false;
    }
    
    private void resetEditButton() {
        // Looks the button up again by id and sets its label, background and clickability from the
        // adapter's current mode. In edit mode with no rows, only clickability is set.
        Button rightButton = (Button) findViewById(R.id.common_toptitle_title_right_button);
        if(rightButton != null && adapter_Maintance != null) {
            if(adapter_Maintance.getEditMode() ==(MessageAdapter_BaseEditable.EDIT_MODE_EDIT)){       //编辑模式
                if (adapter_Maintance.getCount()==0) {
                    rightButton.setClickable(true);
                } else {
                    rightButton.setBackgroundResource(R.drawable.common_title_button);
                    rightButton.setText(R.string.common_rightbutton_suretext_string);
                    adapter_Maintance.notifyDataSetChanged();
                    rightButton.setClickable(true);
                    adapter_Maintance.editDone();
                }
            }else {
                rightButton.setText(R.string.common_rightbutton_edittext_string);
                rightButton.setBackgroundResource(R.drawable.common_title_button);
                rightButton.setClickable(true);
                adapter_Maintance.editDone();
            }
        }
    }
    
	protected void onResume() {
		// Registers the receiver before loading, so a broadcast arriving after this point still
		// triggers a reload.
		AppContext.setValue(AppContext.MESSAGE_TYPE, MessageTypeEum.MAINTANCE.getCode());
		PushConnectionManager.clearNotificationSingleNum(7);
		regReceiver();
        loadData();

	    super.onResume();
	}
	
	protected void onPause() {
		// Pairs with the registration in onResume, so each resume registers once and each pause
		// unregisters once.
		unRegReceiver();
		super.onPause();
	}
	
	/**
	 * An empty list gives grey, unclickable text, and a non-empty list gives white, clickable
	 * text. It is called after every load and deletion.
	 */
	private void textColorChage(Boolean emptylist){
		Button rightButton = ((Button)findViewById(R.id.common_toptitle_title_right_button));
		if(emptylist){
			rightButton.setTextColor(mContext.getResources().getColor(R.color.common_toptitle_editbtn_textcolor_gray));
			rightButton.setClickable(false);
		}else{
			rightButton.setTextColor(mContext.getResources().getColor(R.color.white));
			rightButton.setClickable(true);
		}
	}

}
