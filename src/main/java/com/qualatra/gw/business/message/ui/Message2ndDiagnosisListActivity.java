/*
 * Shows the diagnosis-type push messages stored through MessageBO and lets the user open a
 * message, delete one row by long press, or delete a batch in an edit mode toggled by the right
 * title button. onResume registers a message broadcast receiver and reloads the list, and onPause
 * unregisters it, so updates arrive only while the screen is in the foreground. A broadcast that
 * arrives during edit mode is held in broadEventCode and applied when editing ends. After loads
 * and deletes, textColorChage grays out and disables the right button when the list is empty.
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
import com.qualatra.gw.business.message.widget.MessageAdapter_Diagnosis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 信息列表界面(推送)
 */
public class Message2ndDiagnosisListActivity extends TopTitleActivity {

	private ListView listView;
	private List<Map<String, String>> items;
	private MessageBO messageManager;
	private Context mContext;
	private MessageAdapter_Diagnosis adapter_Diagnosis;
	/**
	 * The message type read from the launching intent in onCreate; it selects which list MessageBO
	 * returns and which broadcast event codes this screen reacts to.
	 */
	private MessageTypeEum messageTag;
	/**
	 * Created on the first right-button press and cleared on every press; it holds a copy of the
	 * adapter's selected ids just before they are deleted.
	 */
	private ArrayList<String> deleteIdArrayList = null;
	/**
	 * A matching event code waiting to be applied; the receiver sets it, and onClickRightButton
	 * applies it and resets it to "" once editing ends.
	 */
	private String broadEventCode = "";
	private Button rightButton;
	/**
	 * Tracks registration so that unRegReceiver does not call unregisterReceiver on a receiver
	 * that is not registered, which Android rejects with an exception.
	 */
	private boolean isRegisterReceiver = false;
	/**
	 * Created on the first long press and reused after that.
	 */
	private NIDeleteDialog deleteDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.message_list_ui);
		this.mContext = this;
		this.messageManager = new MessageBO(this);
		Intent intent = getIntent();
		// The launcher must supply a "MESSAGE_BUNDLE" bundle containing a serializable
		// "MESSAGE_TYPE"; if the bundle is absent, getBundleExtra returns null and this line
		// throws.
		messageTag = (MessageTypeEum) intent.getBundleExtra("MESSAGE_BUNDLE").getSerializable(
				"MESSAGE_TYPE");
		initTitle();
		PushConnectionManager.clearNotificationSingleNum(8);
	}

	public void initTitle() {
		Button leftButton = (Button) this.findViewById(R.id.common_toptitle_title_left_button);
		leftButton.setText(R.string.common_goback_goback_string);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {                     
					AppContext.setValue(AppContext.MESSAGE_TYPE, "0");
					Message2ndDiagnosisListActivity.this.finish();
				}
			}
		});

		rightButton = (Button) this.findViewById(R.id.common_toptitle_title_right_button);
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

		TextView middText = (TextView) this.findViewById(R.id.common_toptitle_title_middle_text);
		int middTextID = R.string.message_type_name_car_diagnosis_string;
		middText.setText(middTextID);

		listView = (ListView) this.findViewById(R.id.message_list_listview);
		listView.setEmptyView(this.findViewById(android.R.id.empty));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				if (!ClickUtil.isFastDoubleClick()) {
					// Only in show mode does a tap open the detail screen; in edit mode this
					// handler does nothing.
					if (adapter_Diagnosis.getEditMode() != MessageAdapter_BaseEditable.EDIT_MODE_EDIT) {
						Intent i = new Intent();
						String messageKeyId = "";
						Map<String, String> dataMap = (Map<String, String>) adapter_Diagnosis.getItem(position);
						if (dataMap != null) {
							messageKeyId = dataMap.get("MESSAGE_KEYID");
						}
						i.putExtra("MESSAGE_KEYID", messageKeyId);
						i.setClass(mContext, Message2ndDiagnosisActivity.class);
						Message2ndDiagnosisListActivity.this.startActivityForResult(i,
								MessageCodes.CODE_MESSAGE_DIAGNOSIS_DETIAL_REQUEST);
						AppContext.setValue(AppContext.MESSAGE_TYPE, null);
						// Sets STATUS to "1" on the in-memory row and writes the same status by
						// KEYID, so the row is redrawn without reloading the whole list.
						dataMap.put("STATUS", "1");
						String keyid = dataMap.get("KEYID");
						messageManager.updateMessageStatusById(MessageTypeEum.DIAGNOSIS.getCode(), keyid);
						adapter_Diagnosis.notifyDataSetChanged();
					}
				}
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// Returns true only when the dialog was shown, which consumes the long press so
				// the item click does not fire as well.
				boolean ret = false;
				if (!ClickUtil.isFastDoubleClick()) {
				if (adapter_Diagnosis.getEditMode() != MessageAdapter_BaseEditable.EDIT_MODE_EDIT) {
					final String idString = adapter_Diagnosis.getItemIdString(position);
					if (deleteDialog == null) {
						deleteDialog = new NIDeleteDialog(mContext, R.style.common_delete_dialog);
					}	
					// The listeners are set again on every long press so the OK handler captures
					// the pressed row's id. The dialog itself is created once and reused.
					deleteDialog.setOnClickOkListener(new NIDeleteDialog.OnClickOkListener() {						
						@Override
						public void onClick() {
							if (!ClickUtil.isFastDoubleClick()) {
								ArrayList<String> list = new ArrayList<String>();
								list.add(idString);
								messageManager.deleteMessages(MessageTypeEum.DIAGNOSIS, list);
								// Finds the row by id rather than by the captured position,
								// because the list may have been reloaded while the dialog was
								// open; if no row matches, nothing is removed from the adapter.
								for (int i = 0; i < adapter_Diagnosis.getCount(); i++) {
									if (TextUtils.equals(idString, adapter_Diagnosis.getItemIdString(i))) {
										adapter_Diagnosis.removeItem(i);
										break;
									}
								}
								adapter_Diagnosis.notifyDataSetChanged();
								// 刷新右侧功能按钮颜色
								Boolean listempty = (adapter_Diagnosis.getCount() == 0);
								textColorChage(listempty);
								// 刷新完成后关闭对话框
								deleteDialog.dismiss();
								showToast(Message2ndDiagnosisListActivity.this,R.string.prompt_message_delete_success,Toast.LENGTH_SHORT);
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
					ret = true;
				}
				}
				return ret;
			}
		});
	}

	/**
	 * Runs from every onResume, so coming back from the detail screen reads fresh data. The first
	 * call creates and attaches the adapter; later calls hand the new list to the existing
	 * adapter.
	 */
	private void loadData() {
		items = messageManager.getMessagesList(messageTag);
		System.out.println("###   items" + items.size());
		// 刷新右侧功能按钮颜色
		Boolean listempty = (items.isEmpty());
		textColorChage(listempty);
		if (null == adapter_Diagnosis) {
			adapter_Diagnosis = new MessageAdapter_Diagnosis(this, items);
			listView.setAdapter(adapter_Diagnosis);
		} else {
			adapter_Diagnosis.setData(items);
			adapter_Diagnosis.notifyDataSetChanged();
		}
	}

	/**
	 * 右侧按钮
	 */
	private void onClickRightButton(View v) {
		if (deleteIdArrayList == null) {
			deleteIdArrayList = new ArrayList<String>();
		}
		deleteIdArrayList.clear();
		// A press while editing means "done": the selected ids are deleted from the store, the
		// adapter goes back to show mode, and any refresh that was held back is applied.
		if (adapter_Diagnosis.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_EDIT) {
			ArrayList<String> tempId = (ArrayList<String>) adapter_Diagnosis.getDeleteMessageIDList();
			for (int i = 0; i < tempId.size(); i++) {
				deleteIdArrayList.add(tempId.get(i));
			}

			System.out.println("### onClickRightButton size" + deleteIdArrayList.size());
			deleteMessage(deleteIdArrayList);
			Boolean listempty = (adapter_Diagnosis.getCount() == 0);
			textColorChage(listempty);
			adapter_Diagnosis.setEditMode(MessageAdapter_BaseEditable.EDIT_MODE_SHOW);
			rightButton.setText("编辑");
			adapter_Diagnosis.editDone();
			// Example: a diagnosis broadcast arrives while the user is selecting rows, so it is
			// stored here. Pressing done reloads the list through updateData and clears the code
			// so it is applied only once.
			if (!"".equalsIgnoreCase(broadEventCode)) {
				updateData(broadEventCode);
				broadEventCode = "";
			}

		} else {
			// An empty list never enters edit mode.
			if (adapter_Diagnosis.getCount() == 0) {
				rightButton.setClickable(true);
			} else {
				adapter_Diagnosis.setEditMode(MessageAdapter_BaseEditable.EDIT_MODE_EDIT);
				rightButton.setText("完成");
				adapter_Diagnosis.editDone();
			}
		}
	}

	/*
	 * 删除选中的消息
	 */
	private void deleteMessage(ArrayList<String> ids) {
		// A null or empty selection skips both the store call and the toast.
		if (ids != null && !ids.isEmpty()) {
			messageManager.deleteMessages(MessageTypeEum.DIAGNOSIS, ids);
			showToast(this, R.string.prompt_message_delete_success, Toast.LENGTH_SHORT);
		}
	}

	private void updateData(String eventCode) {
		// Codes for other message types leave the list unchanged. Unlike loadData, this builds a
		// new adapter instance, so resetEditButton then reads the new adapter's mode to set the
		// title button.
		if (eventCode.equalsIgnoreCase(messageTag.getCode())) {
			items = messageManager.getMessagesList(messageTag);
			// 刷新右侧功能按钮颜色
			Boolean listempty = (items.isEmpty());
			textColorChage(listempty);
			adapter_Diagnosis = new MessageAdapter_Diagnosis(this, items);
			listView.setAdapter(adapter_Diagnosis);
			adapter_Diagnosis.notifyDataSetChanged();
			resetEditButton();
		}
	}

	/*
	 * 动态注册receiver
	 */
	private void regReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(BusinessConstant.BROADCAST_MESSAGE);
		// Maximum priority places this receiver first in delivery order when the broadcast is sent
		// as an ordered broadcast.
		myIntentFilter.setPriority(Integer.MAX_VALUE);
		// 注册广播
		registerReceiver(myReceiver, myIntentFilter);
		isRegisterReceiver = true;
	}

	/*
	 * 注销receiver
	 */
	private void unRegReceiver() {
		if (myReceiver != null && isRegisterReceiver) {
			this.unregisterReceiver(myReceiver);
		}
		isRegisterReceiver = false;
	}

	/*
	 * 重新设置ToTitle
	 */
	private void resetEditButton() {
		// This looks up the same view held in the rightButton field. In edit mode with rows
		// present, the button shows the confirm text; otherwise it shows the edit text.
		Button rightButton = (Button) this.findViewById(R.id.common_toptitle_title_right_button);
		if (rightButton != null && adapter_Diagnosis != null) {
			if (adapter_Diagnosis.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_EDIT) {
				if (adapter_Diagnosis.getCount() == 0) {
					rightButton.setClickable(true);
				} else {
					rightButton.setBackgroundResource(R.drawable.common_title_button);
					rightButton.setText(R.string.common_rightbutton_suretext_string);
					adapter_Diagnosis.notifyDataSetChanged();
					rightButton.setClickable(true);
					adapter_Diagnosis.editDone();
				}
			} else {
				rightButton.setText(R.string.common_rightbutton_edittext_string);
				rightButton.setBackgroundResource(R.drawable.common_title_button);
				rightButton.setClickable(true);
				adapter_Diagnosis.editDone();
			}
		}
	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("### onReceive");
			// Broadcasts without the IS_GET_MESSAGE flag are ignored.
			if (intent.getBooleanExtra(BusinessConstant.IS_GET_MESSAGE, false)) {
				String eventCode = intent.getStringExtra(BusinessConstant.BROADCAST_EVENTCODE);
				// Only a code for this screen's type is kept, so a later broadcast of another type does not replace it.
				if (messageTag.getCode().equalsIgnoreCase(eventCode)) {
					broadEventCode = eventCode;
				}
				// The list refreshes immediately only in show mode; in edit mode the code waits so
				// the rows being selected are not replaced underneath the user.
				if (adapter_Diagnosis.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_SHOW) {
					updateData(broadEventCode);
				}
			}
		}
	};

	@Override
	protected void onResume() {
		// While this screen is in the foreground, MESSAGE_TYPE holds the diagnosis code; the back
		// button sets it to "0", and opening a detail sets it to null.
		AppContext.setValue(AppContext.MESSAGE_TYPE, MessageTypeEum.DIAGNOSIS.getCode());
		PushConnectionManager.clearNotificationSingleNum(8);
		// The receiver is registered before loadData, so a broadcast sent after the reload starts
		// is still received; onPause undoes the registration.
		regReceiver();
		loadData();
		super.onResume();
	}

	@Override
	protected void onPause() {
		unRegReceiver();
		super.onPause();
	}

	/*
	 * 文字颜色
	 */
	private void textColorChage(Boolean emptylist) {
		// An empty list gives a gray, non-clickable button, and a non-empty list gives a white,
		// clickable one.
		Button rightButton = (Button)this.findViewById(R.id.common_toptitle_title_right_button);
		if (emptylist == true) {
			rightButton.setTextColor(mContext.getResources().getColor(R.color.common_toptitle_editbtn_textcolor_gray));
			rightButton.setClickable(false);
		} else {
			rightButton.setTextColor(mContext.getResources().getColor(R.color.white));
			rightButton.setClickable(true);
		}
	}
}
