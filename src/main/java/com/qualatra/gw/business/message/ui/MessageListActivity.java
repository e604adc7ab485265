/*
 * Shows the stored messages of the type passed in the "MESSAGE_BUNDLE" extra, with a title chosen
 * by that type. Each onResume reloads the rows. It builds a fresh MessageAdapter only for the
 * friend-location, friend-request and send-to-car types, and the edit button is only clickable
 * when such an adapter has rows. The edit button moves the adapter into edit mode and, on the
 * second press, deletes the selected ids depending on the user type. A tap marks the row read and
 * opens the detail screen for its type. mSelf lets other code reach the most recently created
 * instance.
 */
package com.qualatra.gw.business.message.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.ui.TopTitleActivity;
import com.qualatra.gw.business.message.bo.MessageBO;
import com.qualatra.gw.business.message.bo.MessageTypeEum;
import com.qualatra.gw.business.message.widget.MessageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends TopTitleActivity implements AdapterView.OnItemClickListener {
	/**
	 * Only onCreate assigns this. Instance() returns null before the first onCreate, and
	 * afterwards returns the most recently created instance until that instance is destroyed.
	 */
	public static MessageListActivity mSelf = null;
    public static MessageListActivity Instance()
    {
        return mSelf;
    }

    public static String          MESSAGE_ID_KEY = "MESSAGE_ID";
    private MessageBO            messageBO;
    private List<Map<String, String>>  items;
    private ListView               listView;
    private MessageAdapter        adapter;
    LayoutInflater                 mInflater;
    private MessageTypeEum         messageTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageBO = new MessageBO(this);
        // The caller must supply "MESSAGE_TYPE" in the "MESSAGE_BUNDLE" extra. The title, the
        // adapter choice, deletion and tap handling all branch on it.
        messageTag = (MessageTypeEum) getIntent().getBundleExtra("MESSAGE_BUNDLE").getSerializable("MESSAGE_TYPE"); 
        mInflater = LayoutInflater.from(this);
        setBaseContentView(R.layout.message_list_ui);
        // 设置标题栏
        initTitle();
        // Assigned after the layout and title are set up, so Instance() does not return this
        // screen before its views exist.
        mSelf = this;
    }

    @Override
    protected void onResume() {
        initList();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clears the reference only if no newer instance has replaced it. Destroying an older
        // screen leaves the newer one reachable.
        if (mSelf == this) {
            mSelf = null;
        }
        super.onDestroy();
    }
   
    public void initTitle() {
        Button leftButton = (Button) findViewById(R.id.common_toptitle_title_left_button);
        leftButton.setText(R.string.common_goback_goback_string);
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                    finish();
                }
            }
        });

        Button rightButton = (Button) findViewById(R.id.common_toptitle_title_right_button);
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

        TextView middleText = (TextView) findViewById(R.id.common_toptitle_title_middle_text);
        int titleTextID = 0;
        if(MessageTypeEum.ELEC_FENCE.equals(messageTag)){
            titleTextID = R.string.message_type_name_car_alarm_string;
        }else if(MessageTypeEum.REQUEST_LOCATION.equals(messageTag)){
            titleTextID = R.string.message_type_name_friend_request_string;
        }else if(MessageTypeEum.FRIEND_LOCATION.equals(messageTag)){
            titleTextID = R.string.message_type_name_location_info_string;
        }else if(MessageTypeEum.SEND_TO_CAR.equals(messageTag)){
            titleTextID = R.string.message_type_name_send_to_car_string;
        }else if(MessageTypeEum.OLD_SYSTEM.equals(messageTag)){
            titleTextID = R.string.message_type_name_system_string;
        }
        middleText.setText(titleTextID);
    }

    /**
     * Runs on every resume: it reloads items from storage and sets up the list and the edit
     * button's clickable state again.
     */
    public void initList(){
        listView = (ListView) findViewById(R.id.message_list_listview);
        listView.setEmptyView(findViewById(android.R.id.empty));
        listView.setOnItemClickListener(MessageListActivity.this);
        items = messageBO.getMessagesList(messageTag);
        // The adapter is built only for FRIEND_LOCATION, REQUEST_LOCATION and SEND_TO_CAR.
        // items is reloaded on every resume, and the adapter is rebuilt with that list.
        if((MessageTypeEum.FRIEND_LOCATION.equals(messageTag) || MessageTypeEum.REQUEST_LOCATION.equals(messageTag) || MessageTypeEum.SEND_TO_CAR.equals(messageTag))
                ){
            adapter = new MessageAdapter(this, messageTag, items);
            listView.setAdapter(adapter);
        }
        
        Button rightButton = (Button) findViewById(R.id.common_toptitle_title_right_button);
        // The edit button stays unclickable while there is no adapter. Since onClickRightButton
        // reads adapter, its click path only runs once an adapter has been set.
        if(items.isEmpty() || adapter == null){
            rightButton.setClickable(false);
        }else{
            rightButton.setClickable(true);
        }
    }
    
    // 点击右上角按钮
    private void onClickRightButton(View v) {
        Button rightButton = (Button) v;
        rightButton.setClickable(false);
        // Mode 1 moves into EDIT_MODE_EDIT when there are rows. Mode 2 is handled as the end of
        // editing, where the selection is deleted.
        if (adapter.getEditMode() == 1) {
            if(adapter.getCount() == 0){
                rightButton.setClickable(true);
            }else{
                rightButton.setBackgroundResource(R.drawable.common_title_button);
                rightButton.setText(R.string.common_rightbutton_suretext_string);
                adapter.setEditMode(MessageAdapter.EDIT_MODE_EDIT);
                adapter.notifyDataSetChanged();
                rightButton.setClickable(true);
            }
            
        } else if(adapter.getEditMode() == 2){

            if (!adapter.getDeleteMessageIDList().isEmpty()) {
                // Demo users delete the selection from local storage here. Users who are neither
                // demo nor tourist go through deleteMessageHttp. Tourists delete nothing, yet
                // still leave edit mode below.
                if (AppContext.getValue(AppContext.USER_TYPE).equals(AppContext.USER_DEMO)) {
                    List<String> deleteMessageIdList = new ArrayList<String>();
                    deleteMessageIdList = adapter.getDeleteMessageIDList();
                    messageBO.deleteMessages(messageTag, deleteMessageIdList);
                    Toast.makeText(this, getResources().getString(R.string.prompt_message_delete_success), Toast.LENGTH_LONG).show();
                    // Clears the selection in the adapter so the next edit session starts with
                    // nothing ticked.
                    adapter.getDeleteMessageIDList().clear();
                }else if(!AppContext.getValue(AppContext.USER_TYPE).equals(AppContext.USER_TOURIST)){
                    deleteMessageHttp(true, adapter.getDeleteMessageIDList());
                }
            }
            adapter.setEditMode(MessageAdapter.EDIT_MODE_SHOW);
            adapter.notifyDataSetChanged();
            rightButton.setText(R.string.common_rightbutton_edittext_string);
            rightButton.setBackgroundResource(R.drawable.common_title_button);
            rightButton.setClickable(true);
        }
    }
    
    /** 列表点击事件处理 **/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if(ClickUtil.isFastDoubleClick()){
            return;
        }
        
            // The row is read from the activity's items list, which is the same list the adapter
            // was built with on the last resume.
            Map<String, String> data = items.get(position);
            Class<?> clazz = null;
            // Nothing happens in mode 2, where a tap only changes the row's selection.
            if (adapter.getEditMode() != 2) {
                // 根据不同的类型跳转到不同的类型
                if (MessageTypeEum.REQUEST_LOCATION.equals(messageTag)) {
                    clazz = MessageFriendRequestActivity.class;
                    // Storage is updated only for unread rows with STATUS "0", so opening a read
                    // message again makes no write.
                    if("0".equals(data.get("STATUS"))){ 
                        data.put("STATUS", "1");
                        messageBO.updateMessageStatusById(MessageTypeEum.REQUEST_LOCATION.getCode(), data.get("KEYID")); 
                        adapter.notifyDataSetChanged();
                    }
                } else if (MessageTypeEum.FRIEND_LOCATION.equals(messageTag)) {
                    if("0".equals(data.get("STATUS"))){ 
                        data.put("STATUS", "1");
                        messageBO.updateMessageStatusById(MessageTypeEum.FRIEND_LOCATION.getCode(), data.get("KEYID")); 
                        adapter.notifyDataSetChanged();
                    }            
                    clazz = MessageLocationInfoActivity.class;
                } else if (MessageTypeEum.SEND_TO_CAR.equals(messageTag)) {
                    clazz = MessageSendToCarActivity.class;
                    if("0".equals(data.get("STATUS"))){ 
                        data.put("STATUS", "1");
                        messageBO.updateMessageStatusById(MessageTypeEum.SEND_TO_CAR.getCode(), data.get("KEYID")); 
                        adapter.notifyDataSetChanged();
                    }
                } else if (MessageTypeEum.OLD_SYSTEM.equals(messageTag)) {
                    if("0".equals(data.get("STATUS"))){ 
                        data.put("STATUS", "1");
                        messageBO.updateMessageStatusById(MessageTypeEum.OLD_SYSTEM.getCode(), data.get("KEYID")); 
                        adapter.notifyDataSetChanged();
                    }
                } else if (MessageTypeEum.ELEC_FENCE.equals(messageTag)) {
                    clazz = Message2ndElecFenceAlarmActivity.class;
                } else if (MessageTypeEum.CONTROL_RESULT.equals(messageTag)) {
                    clazz = Message2ndRemoteResultListActivity.class;
                } else if (MessageTypeEum.DIAGNOSIS.equals(messageTag)) {
                    clazz = Message2ndDiagnosisActivity.class;
                } else if (MessageTypeEum.MAINTANCE.equals(messageTag)) {
                    clazz = Message2ndMaintenanceAlertInformActivity.class;
                } else if (MessageTypeEum.VEHICLE_ABNORMAL.equals(messageTag)) {
                    clazz = Message2ndVehicleAbnormalAlarmActivity.class;
                }
                // OLD_SYSTEM rows are only marked read and open no detail screen. Every other type
                // opens the class chosen above, with the row's "MESSAGE_KEYID" as MESSAGE_ID_KEY.
                if(!messageTag.equals(MessageTypeEum.OLD_SYSTEM)){
                    Intent intent = new Intent(MessageListActivity.this, clazz);
                    intent.putExtra(MESSAGE_ID_KEY, data.get("MESSAGE_KEYID"));
                    if("1".equals(messageTag)){
                        intent.putExtra("CAR_NAME", data.get("CAR_NUMBER"));
                        intent.putExtra("DATE", data.get("SEND_DATE"));
                        intent.putExtra("CONTENT", data.get("CONTENT"));
                    }
                    // The row's background is cleared and its map is set to read before the detail
                    // starts, for every type, even those whose storage status is not updated
                    // above.
                    view.setBackgroundResource(0);
                    data.put("STATUS", "1");
                    startActivity(intent);
                }
            }
    }
    
    /**
     * Shows the success toast, deletes the ids from local storage under this screen's type, and
     * then clears the adapter's selection.
     */
    private void deleteMessageHttp(Boolean isDialog, List<String> list) {
        Toast.makeText(this, getResources().getString(R.string.prompt_message_delete_success), Toast.LENGTH_SHORT).show();
        messageBO.deleteMessages(messageTag, list);
        adapter.getDeleteMessageIDList().clear();
    }
}
