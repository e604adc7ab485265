/*
 * Shows the stored friend-request messages for the type passed in the "MESSAGE_BUNDLE" extra, and
 * keeps that list in step with incoming push broadcasts. onCreate builds the title bar and list.
 * Each onResume marks this screen as the active message type, registers the broadcast receiver and
 * reloads the rows, and onPause unregisters the receiver again. The title's right button switches
 * the adapter between show and edit modes and deletes the selected ids when editing ends. A long
 * press deletes one row through a confirm dialog, and a tap opens the request detail and marks the
 * row read. A broadcast that arrives while editing is held in broadEventCode and replayed when
 * editing ends.
 */
package com.qualatra.gw.business.message.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.qualatra.gw.business.message.widget.MessageAdapter_RequestLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageFriendRequestListActivity extends TopTitleActivity implements AdapterView.OnItemClickListener {
    /**
     * Intent extra key for a message id; it is public and static but not read anywhere in this
     * class.
     */
    public static String       MESSAGE_ID_KEY      = "MESSAGE_ID";
    private Context            mContext;
    private MessageBO          messageBO;
    private List<Map<String, String>> items;
    /**
     * Created on the first edit-button press and cleared on every press, so it only holds the ids
     * chosen in the current edit session.
     */
    private ArrayList<String>  deleteIdArrayList   = null;
    private ListView           listView;
    private MessageAdapter_RequestLocation      adapter;
    LayoutInflater             mInflater;
    private MessageTypeEum     messageTag;
    /** 删除对话框 */
    private NIDeleteDialog  deleteDialog;
    /**
     * The event code of the last broadcast that matched this screen's type. onClickRightButton
     * replays it through updateData and then clears it.
     */
    private String   broadEventCode = "";
    /**
     * Set by regReceiver and cleared by unRegReceiver, so unregisterReceiver is never called on a
     * receiver that is not registered, which Android rejects with an exception.
     */
    private boolean isRegisterReceiver = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        messageBO = new MessageBO(this);
        // The caller must pass a Bundle under "MESSAGE_BUNDLE" holding a MessageTypeEum under
        // "MESSAGE_TYPE"; loading, refresh and broadcast matching all use this value.
        messageTag = (MessageTypeEum) getIntent().getBundleExtra("MESSAGE_BUNDLE").getSerializable("MESSAGE_TYPE"); 
        mInflater = LayoutInflater.from(this);
        // The layout must be set before initTitle, because initTitle looks up the title buttons
        // and the list view by id.
        setBaseContentView(R.layout.message_list_ui);

        // 设置标题栏
        initTitle();
        PushConnectionManager.clearNotificationSingleNum(1);
    }

    @Override
    protected void onResume() {
        // Marks friend requests as the message type on screen. The back button resets it to "0",
        // and opening a detail row sets it to null.
        AppContext.setValue(AppContext.MESSAGE_TYPE, MessageTypeEum.REQUEST_LOCATION.getCode());
        PushConnectionManager.clearNotificationSingleNum(1);
        regReceiver();
        // Every resume reloads from storage, so rows changed on another screen show up when the
        // user comes back.
        loadData();
        super.onResume();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        // When the detail screen reports that a friend was added, the list is rebuilt. The own
        // type's code always passes the type check in updateData.
        if(resultCode == MessageCodes.CODE_MESSAGE_ADD_FRIEND_DONE ){
            updateData(messageTag.getCode());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onPause() {
        // The receiver only listens while the screen is in the foreground, matching the
        // registration in onResume.
        unRegReceiver();
        super.onPause();
    }

    public void initTitle() {
        Button leftButton = (Button) findViewById(R.id.common_toptitle_title_left_button);
        leftButton.setText(R.string.common_goback_goback_string);
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                    // Clears the active message type before leaving, as the counterpart of the
                    // value set in onResume.
                    AppContext.setValue(AppContext.MESSAGE_TYPE, "0");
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
        int titleTextID = R.string.message_type_name_friend_request_string;
        middleText.setText(titleTextID);
        // listView is found here, so loadData in onResume relies on initTitle having run in
        // onCreate first.
        listView = (ListView) findViewById(R.id.message_list_listview);
        listView.setEmptyView(findViewById(android.R.id.empty));
        listView.setOnItemClickListener(MessageFriendRequestListActivity.this);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent,
					View view, final int position, long id) {
				// Returning false leaves the long press unconsumed. This happens in edit mode,
				// where rows are selected for batch delete, and on a fast repeat tap.
				if (ClickUtil.isFastDoubleClick() || adapter.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_EDIT) {
					return false;
				}

				// The id is read at press time and captured by the listeners below, so the dialog
				// always deletes the row that was pressed.
				final String idString = adapter.getItemIdString(position);
				// The dialog is built once and reused. Its OK and cancel listeners are replaced on
				// every long press so they point at the current row.
				if (deleteDialog == null) {
					deleteDialog = new NIDeleteDialog(mContext,
							R.style.common_delete_dialog);
				}
				deleteDialog
						.setOnClickOkListener(new NIDeleteDialog.OnClickOkListener() {

							@Override
							public void onClick() {
								if (!ClickUtil.isFastDoubleClick()) {
									// Storage is deleted first, then the row with that id is
									// removed.
									ArrayList<String> list = new ArrayList<String>();
									list.add(idString);
									// The delete always uses the REQUEST_LOCATION type, whatever
									// type this screen was started with.
									messageBO.deleteMessages(
											MessageTypeEum.REQUEST_LOCATION, list);
									// Looks up the row by id instead of by the pressed position
									// and stops at the first match, so only one row is removed.
									for (int i = 0; i < adapter.getCount(); i++) {
										if (TextUtils.equals(idString, adapter.getItemIdString(i))) {
											adapter.removeItem(i);
											break;
										}
									}
									adapter.notifyDataSetChanged();
									Boolean listempty;
									// Example: deleting the last row leaves a count of 0, so the
									// edit button turns gray and stops responding to clicks.
									listempty = adapter.getCount() == 0;//判断消息列表是否为空
									textColorChage(listempty);//如果消息列表为空，则编辑按钮变灰
									deleteDialog.dismiss();
									Toast.makeText(
											mContext,
											getResources()
													.getString(
															R.string.prompt_message_delete_success),
											Toast.LENGTH_SHORT).show();
								}

							}
						});
				deleteDialog
						.setOnClickCancelListener(new NIDeleteDialog.OnClickCancelListener() {
							@Override
							public void onClick() {
								if (!ClickUtil.isFastDoubleClick()) {
									deleteDialog.dismiss();
								}
							}
						});
				deleteDialog.show();
				return true;
			}
		});
    }

    // 点击右上角按钮
    private void onClickRightButton(View v) {
        Button rightButton = (Button) v;
        // The button is disabled for the whole handler so a second tap cannot run it again. Every
        // branch below turns it back on.
        rightButton.setClickable(false);
        if (deleteIdArrayList == null) {
            deleteIdArrayList = new ArrayList<String>();
        }
        deleteIdArrayList.clear();

        if (adapter.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_EDIT) {
            // The cast needs the adapter to return an ArrayList, otherwise it throws
            // ClassCastException. The ids are copied into deleteIdArrayList before deletion.
            ArrayList<String> tempId = (ArrayList<String>) adapter.getDeleteMessageIDList();
            for (int i = 0; i < tempId.size(); i++) {
                deleteIdArrayList.add(tempId.get(i));
            }
            // deleteMessage does nothing when no row is selected, so leaving edit mode with
            // nothing ticked deletes nothing.
            deleteMessage(deleteIdArrayList);
            Boolean listempty;

            listempty = adapter.getCount() == 0;//判断该消息列表是否为空
            textColorChage(listempty);//如果消息列表为空，则编辑按钮变灰

            adapter.setEditMode(MessageAdapter_BaseEditable.EDIT_MODE_SHOW);
            rightButton.setText(R.string.common_rightbutton_edittext_string);
            rightButton.setBackgroundResource(R.drawable.common_title_button);
            rightButton.setClickable(true);
            adapter.editDone();

            // Any broadcast held back during editing is applied now that show mode is back. The
            // code is then cleared so it is not replayed again.
            if (!"".equalsIgnoreCase(broadEventCode)) {
                updateData(broadEventCode);
                broadEventCode = "";
            }
        } else {
            // With no rows, edit mode is never entered. The button is only turned back on.
            if(adapter.getCount() == 0){
                rightButton.setClickable(true);
            }else{
                adapter.setEditMode(MessageAdapter_BaseEditable.EDIT_MODE_EDIT);
                rightButton.setBackgroundResource(R.drawable.common_title_button);
                rightButton.setText(R.string.common_rightbutton_suretext_string);
                adapter.notifyDataSetChanged();
                rightButton.setClickable(true);
                adapter.editDone();
            }
        }
    }

    /** 列表点击事件处理 **/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Taps are ignored in edit mode, where a tap selects the row for deletion instead of
        // opening it.
        if (ClickUtil.isFastDoubleClick() || adapter.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_EDIT) {
            return;
        }
        Intent intent = new Intent();

        // Stays empty when the adapter has no map at that position, and the empty key is then
        // passed on to the detail screen.
        String messageKeyId = "";
        Map<String, String> dataMap = (Map<String, String>) adapter.getItem(position);
        if(dataMap != null){
            messageKeyId = dataMap.get("MESSAGE_KEYID");
        }
        intent.putExtra("MESSAGE_KEYID", messageKeyId);
        intent.setClass(mContext, MessageFriendRequestActivity.class);

        startActivityForResult(intent,MessageCodes.CODE_MESSAGE_FRINEDLOCATION_DETIAL_REQUEST);
        AppContext.setValue(AppContext.MESSAGE_TYPE, null);
        
        // Marks the row as read in memory and in storage, both keyed by its "KEYID".
        // notifyDataSetChanged then redraws it as read.
        dataMap.put("STATUS", "1");
        messageBO.updateMessageStatusById(MessageTypeEum.REQUEST_LOCATION.getCode(), dataMap.get("KEYID"));
        adapter.notifyDataSetChanged();
    }

    /** 加载数据 **/
    private void loadData() {
        items = messageBO.getMessagesList(messageTag);
        Boolean listempty;
        	
        listempty = items.isEmpty();
        textColorChage(listempty);
        
        // The first load creates the adapter. Later resumes give it the new list and keep the same
        // adapter instance.
        if (adapter == null) {
            System.out.println("### load data");
            adapter = new MessageAdapter_RequestLocation(this, items);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }

    }

    /** 删除消息 **/
    private void deleteMessage(ArrayList<String> ids) {
        // A null or empty list returns early, so neither a storage call nor the success toast
        // happens.
        if( ids == null || ids.isEmpty() ) return;
        messageBO.deleteMessages(MessageTypeEum.REQUEST_LOCATION,ids);
        Toast.makeText(this, getResources().getString(R.string.prompt_message_delete_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * 用于处理广播接收到的EventCode后，该界面做出的数据更新、页面刷新和Button还原
     * 
     * @param eventCode <br>
     */
    private void updateData(String eventCode) {
        // The comparison ignores case. Codes for other message types leave the list and buttons as
        // they are.
        if( eventCode.equalsIgnoreCase(messageTag.getCode())){
            items = messageBO.getMessagesList(messageTag);
            Boolean listempty;
            listempty = items.isEmpty();
            textColorChage(listempty);
            
            System.out.println("### updateData");
            // A fresh adapter replaces the old one. resetEditButton then sets the title button to
            // match the new adapter's edit mode.
            adapter = new MessageAdapter_RequestLocation(this, items);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            resetEditButton();
        }
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("### onReceive");
            // Only broadcasts that carry IS_GET_MESSAGE set to true are handled. For any others
            // the extra reads as false and nothing happens.
            if (intent.getBooleanExtra(BusinessConstant.IS_GET_MESSAGE, false)) {
                String eventCode = intent.getStringExtra(BusinessConstant.BROADCAST_EVENTCODE);
                // Only a code for this screen's type is kept, so a later broadcast of another type does not replace it.
                if (messageTag.getCode().equalsIgnoreCase(eventCode)) {
                    broadEventCode = eventCode;
                }
                // The list is refreshed at once only in show mode. In edit mode the stored code
                // waits until onClickRightButton ends editing.
                if (adapter.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_SHOW) {
                    updateData(broadEventCode);
                }
            }
        }
    };

    /** 注册广播接收器 **/
    private void regReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BusinessConstant.BROADCAST_MESSAGE);
        // Registers with the highest possible filter priority, which only affects the order among
        // ordered-broadcast receivers.
        filter.setPriority(Integer.MAX_VALUE);
        this.registerReceiver(myReceiver, filter);
        isRegisterReceiver = true;
    }

    /** 注销广播接收器 **/
    private void unRegReceiver() {
        if (myReceiver != null && isRegisterReceiver) {
            unregisterReceiver(myReceiver);
        }
        isRegisterReceiver = false;
    }
    
    /**
	 * 重置编辑按钮状态
	 */
	private void resetEditButton()
	{
		Button rightButton = (Button)findViewById(R.id.common_toptitle_title_right_button);
		// Returns without changes when the button is missing or loadData has not yet created an
		// adapter.
		if(rightButton != null && adapter != null){
			if (adapter.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_EDIT) {
		        if(adapter.getCount() == 0){
		            rightButton.setClickable(true);
		        }else{
		            rightButton.setBackgroundResource(R.drawable.common_title_button);
		            rightButton.setText(R.string.common_rightbutton_suretext_string);
		            adapter.notifyDataSetChanged();
		            rightButton.setClickable(true);
		            adapter.editDone();
		        }
		    }else {
				rightButton.setText(R.string.common_rightbutton_edittext_string);
				rightButton
						.setBackgroundResource(R.drawable.common_title_button);
				rightButton.setClickable(true);
				adapter.editDone();
			}
		}
	}
	
	/**
    * 根据列表是否为空设置编辑按钮的颜色和可点击状态
    * @param   emptylist  是否为空
    */
    private void textColorChage(Boolean emptylist) {
        Button rightButton = (Button) findViewById(R.id.common_toptitle_title_right_button);
        // Null is not allowed here. The Boolean is unboxed, so a null argument throws
        // NullPointerException.
        if (emptylist) {
        	rightButton.setTextColor(mContext.getResources().getColor(R.color.common_toptitle_editbtn_textcolor_gray));
        	rightButton.setClickable(false);
        } else
        {
        	rightButton.setTextColor(mContext.getResources().getColor(R.color.white));
        	rightButton.setClickable(true);
        }
    }
}
