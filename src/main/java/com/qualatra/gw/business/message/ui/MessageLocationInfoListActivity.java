/*
 * Shows the stored friend-location messages as a list, where a tap opens a row, a long press
 * deletes one row, and an edit mode deletes the rows checked in the adapter. The message type
 * comes from the starting intent and drives every MessageBO read, and loadData fills
 * MessageAdapter_FriendLocation on each resume. A broadcast receiver, registered in onResume and
 * removed in onPause, reloads the list when a message of this type arrives. While edit mode is on,
 * that event code is held in broadEventCode and applied once the user leaves edit mode.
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
import com.qualatra.gw.business.message.widget.MessageAdapter_FriendLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 消息界面->位置信息->位置信息列表页面
 */
public class MessageLocationInfoListActivity extends TopTitleActivity implements
		AdapterView.OnItemClickListener {
	LayoutInflater mInflater;
	private ListView listView;
	private MessageAdapter_FriendLocation adapter;
	private List<Map<String, String>> items;
	public static String MESSAGE_ID_KEY = "MESSAGE_ID";
	private NIDeleteDialog deleteDialog;

	private MessageBO messageBO;
	private MessageTypeEum messageTag;
	/**
	 * Reused buffer for the IDs taken from the adapter when leaving edit mode; created on first
	 * use and cleared on every right-button press.
	 */
	private ArrayList<String> deleteIdArrayList = null;// 需要删除的信息ID集合
	private Context mContext;
	/**
	 * Event code from a broadcast for this screen's type that arrived during edit mode;
	 * onClickRightButton applies it after edit mode ends and then resets it to the empty string.
	 */
	private String broadEventCode = "";
	/**
	 * True between regReceiver and unRegReceiver, so onPause never unregisters a receiver that is
	 * not registered, which the platform rejects with an exception.
	 */
	private boolean isRegisterReceiver = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		messageBO = new MessageBO(this);
		// The starting intent must carry a bundle under "MESSAGE_BUNDLE" holding a MessageTypeEum
		// under "MESSAGE_TYPE", or this chain fails on null; the type is used for list loads and
		// for matching broadcast codes.
		messageTag = (MessageTypeEum) this.getIntent()
				.getBundleExtra("MESSAGE_BUNDLE")
				.getSerializable("MESSAGE_TYPE");
		mInflater = LayoutInflater.from(this);
		this.setBaseContentView(R.layout.message_list_ui);
		initTitle();
		PushConnectionManager.clearNotificationSingleNum(2);
	}

	@Override
	protected void onResume() {
		// Restores friend location as the shared message type each time the screen is shown, since
		// onItemClick sets it to null while the detail screen is open and the back button sets it
		// to "0".
		AppContext.setValue(AppContext.MESSAGE_TYPE,MessageTypeEum.FRIEND_LOCATION.getCode());
		PushConnectionManager.clearNotificationSingleNum(2);
		// Registration is paired with the removal in onPause; loadData creates the adapter on the
		// first resume, and the click and broadcast handlers dereference it.
		regReceiver();
		loadData();
		super.onResume();
	}
	@Override
	protected void onPause() {
		unRegReceiver();
		super.onPause();
	}
	public void initTitle() {

		Button leftButton = (Button) this
				.findViewById(R.id.common_toptitle_title_left_button);
		leftButton.setText(R.string.common_goback_goback_string);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!ClickUtil.isFastDoubleClick()) {
					AppContext.setValue(AppContext.MESSAGE_TYPE,"0");
					finish();
				}

			}
		});

		Button rightButton = (Button) this
				.findViewById(R.id.common_toptitle_title_right_button);
		rightButton.setBackgroundResource(R.drawable.common_title_button);
		rightButton
				.setText(R.string.common_rightbutton_edittext_string);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					onClickRightButton(v);
				}

			}
		});

		// 中间显示文字
		TextView middleText = (TextView) this
				.findViewById(R.id.common_toptitle_title_middle_text);
		// 参数为中间显示的文字
		int titleTextID = R.string.message_type_name_location_info_string;
		middleText.setText(titleTextID);
		listView = (ListView) this.findViewById(R.id.message_list_listview);
		listView.setEmptyView(findViewById(android.R.id.empty));
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Returning true tells the list the long press was handled; in edit mode, or on a
				// fast repeat, false is returned and no dialog opens.
				boolean consume = false;
				if (!ClickUtil.isFastDoubleClick()
						&& adapter.getEditMode() != MessageAdapter_BaseEditable.EDIT_MODE_EDIT) {
					final String idString = adapter.getItemIdString(position);
					// One dialog is created lazily and reused; its OK and cancel listeners are
					// replaced on every long press so they act on the row just pressed.
					if (deleteDialog == null) {
						deleteDialog = new NIDeleteDialog(
								mContext,
								R.style.common_delete_dialog);
					}
					
					deleteDialog
							.setOnClickOkListener(new NIDeleteDialog.OnClickOkListener() {
								public void onClick() {
									if (!ClickUtil.isFastDoubleClick()) {
										// The row ID is the one captured at the long click. The row
										// is deleted from the store first and then from the
										// adapter at its current index.
										ArrayList<String> list = new ArrayList<String>();
										list.add(idString);
										messageBO
												.deleteMessages(
														MessageTypeEum.FRIEND_LOCATION,
														list);
										for (int i = 0; i < adapter.getCount(); i++) {
											if (TextUtils.equals(idString, adapter.getItemIdString(i))) {
												adapter.removeItem(i);
												break;
											}
										}
										adapter.notifyDataSetChanged();
										// When the last row is removed, textColorChage grays the
										// edit button and makes it unclickable.
										Boolean listempty = false;
										if (adapter.getCount() == 0) {
											listempty = true;
										}
										textColorChage(listempty);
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
					consume = true;
				}
				return consume;
			}
		});
	}

	private void onClickRightButton(View view) {

		Button rightButton = (Button) view;
		// The button is disabled while the mode switch runs, and each branch below turns it back
		// on.
		rightButton.setClickable(false);
		if (deleteIdArrayList == null) {
			deleteIdArrayList = new ArrayList<String>();
		}
		deleteIdArrayList.clear();

		// Leaving edit mode: the checked IDs are copied, deleted from the store, and then any
		// pending broadcast reload runs.
		if (adapter.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_EDIT) {// 从编辑-(扭回)浏览
			@SuppressWarnings("unchecked")
			ArrayList<String> tempId = (ArrayList<String>) adapter
					.getDeleteMessageIDList();
			for (int i = 0; i < tempId.size(); i++) {
				deleteIdArrayList.add(tempId.get(i));
			}
			// deleteMessage returns at once when no rows were checked, so no toast appears in that
			// case.
			deleteMessage(deleteIdArrayList);
			Boolean listempty = false;
			if (adapter.getCount() == 0) {
				listempty = true;
			}
			textColorChage(listempty);

			adapter.setEditMode(MessageAdapter_BaseEditable.EDIT_MODE_SHOW);
			rightButton
					.setText(R.string.common_rightbutton_edittext_string);
			rightButton.setBackgroundResource(R.drawable.common_title_button);
			rightButton.setClickable(true);
			adapter.editDone();
			// A broadcast received while editing was not applied then; it is applied here and
			// cleared so it runs only once.
			if (!"".equalsIgnoreCase(this.broadEventCode)){
				updateData(this.broadEventCode);	
				this.broadEventCode = "";			
			}
		} else {// 从浏览-幸编辑
			// With no rows, edit mode is not entered and only the clickability removed above is
			// restored.
			if (adapter.getCount() == 0) {
				rightButton.setClickable(true);
				return;
			} else {
				adapter.setEditMode(MessageAdapter_BaseEditable.EDIT_MODE_EDIT);
				rightButton.setBackgroundResource(R.drawable.common_title_button);
				rightButton
						.setText(R.string.common_rightbutton_suretext_string);
				adapter.notifyDataSetChanged();
				rightButton.setClickable(true);
				adapter.editDone();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!ClickUtil.isFastDoubleClick()
				&& adapter.getEditMode() != MessageAdapter_BaseEditable.EDIT_MODE_EDIT) {
			Intent intent = new Intent();
			final String messageKeyId;
			// A null row map sends an empty key to the detail screen and skips the read-status
			// update.
			Map<String, String> dataMap = (Map<String, String>) adapter
					.getItem(position);
			if (dataMap != null) {
				messageKeyId = dataMap.get("MESSAGE_KEYID");
			} else {
				messageKeyId = "";
			}
			intent.putExtra("MESSAGE_KEYID", messageKeyId);
			intent.setClass(this, MessageLocationInfoActivity.class);
			// On return from the detail screen, onResume reloads the list and resets the shared
			// message type.
			startActivityForResult(intent,
					MessageCodes.CODE_MESSAGE_FRINEDLOCATION_DETIAL_REQUEST);
			AppContext.setValue(AppContext.MESSAGE_TYPE,null);
			//重置消息阅读状态
			if (dataMap != null) {
				// Marks the row read in the in-memory map so the list redraws at once, and in the
				// store by its "KEYID" value, a different key from the "MESSAGE_KEYID" value sent
				// to the detail screen.
				dataMap.put("STATUS", "1");
				messageBO.updateMessageStatusById(MessageTypeEum.FRIEND_LOCATION.getCode(), dataMap.get("KEYID"));
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * @Description 获取位置信息list
	 */
	private void loadData() {
		// Reads the full list for the screen's type; the adapter object is built once and later
		// only given new data, so the same adapter is kept across resumes.
		items = messageBO.getMessagesList(messageTag);
		this.textColorChage(items.isEmpty());
		if (adapter == null) {
			adapter = new MessageAdapter_FriendLocation(this, items);
			listView.setAdapter(adapter);
		} else {
			adapter.setData(items);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 删除
	 */
	private void deleteMessage(ArrayList<String> ids) {
		if (ids == null || ids.isEmpty()) {
			return;
		}
		messageBO.deleteMessages(MessageTypeEum.FRIEND_LOCATION, ids);
		Toast.makeText(this,
				this.getResources().getString(R.string.prompt_message_delete_success),
				Toast.LENGTH_SHORT).show();
	}
	/**
	 * @Description 刷新位置信息list
	 */
	private void updateData(String eventCode) {
		// Only an event code equal to this screen's type code, ignoring case, triggers a reload;
		// unlike loadData, this builds a new adapter, sets it on the list and then makes the title
		// button match that adapter's mode.
		if(eventCode.equalsIgnoreCase(messageTag.getCode())){		
			items = messageBO.getMessagesList(messageTag);
			this.textColorChage(items.isEmpty());
			adapter = new MessageAdapter_FriendLocation(this, items);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			resetEditButton();
		}
	}
	/**
	 * 设置广播
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("### onReceive");
			// 获取消息
			Boolean isgetmessage = intent.getBooleanExtra(BusinessConstant.IS_GET_MESSAGE, false);
			if (isgetmessage) {
				String eventCode = intent.getStringExtra(BusinessConstant.BROADCAST_EVENTCODE);
				// Only a code for this screen's type is kept, so a later broadcast of another type does not replace it.
				if (messageTag.getCode().equalsIgnoreCase(eventCode)) {
					broadEventCode = eventCode;
				}
				// In show mode the list reloads at once; in edit mode the reload waits in
				// broadEventCode, because updateData replaces the adapter that holds the checked
				// rows.
				if ( adapter.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_SHOW ){
					 updateData(broadEventCode);					
				}
			}
		}
	};
	private void regReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(BusinessConstant.BROADCAST_MESSAGE);
		// 注册广播
		myIntentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(myReceiver, myIntentFilter);
		isRegisterReceiver = true;
	}

	private void unRegReceiver() {
		if (myReceiver != null && isRegisterReceiver) {
			unregisterReceiver(myReceiver);
		}
		isRegisterReceiver = false;
	}
	private void resetEditButton() {

		Button rightButton = (Button) this
				.findViewById(R.id.common_toptitle_title_right_button);
		if (rightButton != null) {
			if (adapter != null) {
				if (adapter.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_EDIT) {
					// In edit mode with an empty list, the button text and background are left
					// unchanged and only clickability is restored.
					if (adapter.getCount() == 0) {
						rightButton.setClickable(true);
						return;
					} else {
						rightButton.setBackgroundResource(R.drawable.common_title_button);
						rightButton
								.setText(R.string.common_rightbutton_suretext_string);
						adapter.notifyDataSetChanged();
						rightButton.setClickable(true);
						adapter.editDone();
					}
				} else {
					rightButton
							.setText(R.string.common_rightbutton_edittext_string);
					rightButton.setBackgroundResource(R.drawable.common_title_button);
					rightButton.setClickable(true);
					adapter.editDone();
				}
			}
		}
	}
	private void textColorChage(Boolean emptylist) {
		Button rightButton = (Button) this
				.findViewById(R.id.common_toptitle_title_right_button);

		// An empty list grays the edit button and makes it unclickable; otherwise the text is
		// white and the button is clickable.
		if (emptylist == true) {
			rightButton.setTextColor(mContext.getResources().getColor(
					R.color.common_toptitle_editbtn_textcolor_gray));
			rightButton.setClickable(false);
		} else {
			rightButton.setTextColor(mContext.getResources().getColor(
					R.color.white));
			rightButton.setClickable(true);
		}
	}
}
