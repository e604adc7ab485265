/*
 * Shows the stored remote-control result messages as a list, marks them read when the screen is
 * created, and keeps the list current while the screen is visible. onResume registers a broadcast
 * receiver and reloads the list through loadData, and onPause unregisters the receiver. A row is
 * deleted in one of two ways. A long press opens a confirm dialog that deletes that one message.
 * The title's right button switches the adapter between show and edit mode, and the checked ids
 * are deleted when edit mode ends. A broadcast that arrives during edit mode is held in
 * broadEventCode and applied once editing ends, and textColorChage greys out and disables the
 * right button whenever the list is empty.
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
import com.qualatra.gw.business.message.bo.MessageTypeEum;
import com.qualatra.gw.business.message.bo.PushConnectionManager;
import com.qualatra.gw.business.message.widget.MessageAdapter_BaseEditable;
import com.qualatra.gw.business.message.widget.MessageAdapter_ControlResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: 远程控制返回结果
 * @Description: 远程控制返回结果 界面
 * 
 */
public class Message2ndRemoteResultListActivity extends TopTitleActivity {

	/**
	 * Rows returned by MessageBO for messageTag; replaced on every reload and handed to the
	 * adapter.
	 */
	private List<Map<String, String>> items;
	private NIDeleteDialog deleteDialog;
	private ListView listView;
	private MessageBO messageManager;
	private Button rightButton;
	/**
	 * Created on first use and cleared on each right-button click; holds a copy of the ids the
	 * adapter has checked.
	 */
	private ArrayList<String> deleteIdArrayList = null;
	private MessageAdapter_ControlResult adapter_ControlResult;
	private Context mContext;
	/**
	 * The type whose list is loaded; a broadcast's event code must match its code before the list
	 * is refreshed.
	 */
	private MessageTypeEum messageTag;

	/**
	 * Pending refresh code: the receiver sets it, and it is consumed and reset to "" when edit
	 * mode ends.
	 */
	private String broadEventCode = "";
	/**
	 * Lets unRegReceiver skip the unregisterReceiver call, which throws IllegalArgumentException
	 * for a receiver that is not registered.
	 */
	private boolean isRegisterReceiver = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.message_list_ui);
		mContext = this;
		messageManager = new MessageBO(this);
		// onCreate expects the launching intent to carry a MESSAGE_BUNDLE bundle with a
		// MESSAGE_TYPE entry.
		messageTag = (MessageTypeEum) getIntent().getBundleExtra("MESSAGE_BUNDLE").getSerializable("MESSAGE_TYPE");
		initTitle();
		// setRead uses messageManager, so the MessageBO must be created above before this call.
		setRead();
		PushConnectionManager.clearNotificationSingleNum(4);
	}

	/**
	 * @Title: initTitle
	 * @Description: 初始化 标题栏
	 */
	public void initTitle() {

		// 标题栏左侧按钮
		Button leftButton = (Button) findViewById(R.id.common_toptitle_title_left_button);
		leftButton.setText(R.string.common_goback_goback_string);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ClickUtil.isFastDoubleClick()) {
					return;
				}
				
				// Resets the value that onResume set to this screen's code before the activity
				// closes.
				AppContext.setValue(AppContext.MESSAGE_TYPE, "0");
				Message2ndRemoteResultListActivity.this.finish();

			}
		});

		// 标题栏右侧按钮
		rightButton = (Button) findViewById(R.id.common_toptitle_title_right_button);
		rightButton.setBackgroundResource(R.drawable.common_title_button);
		rightButton.setText(R.string.common_rightbutton_edittext_string);
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ClickUtil.isFastDoubleClick()) {
					return;
				}
				onClickRightButton(v);
			}
		});

		// 标题栏中间文字
		TextView middleText = (TextView) findViewById(R.id.common_toptitle_title_middle_text);
		int titleTextID = R.string.message_type_name_command_result_string;
		middleText.setText(titleTextID);

		// The adapter is not attached here; loadData attaches it from onResume.
		listView = (ListView) findViewById(R.id.message_list_listview);
		// 空界面显示无记录
		listView.setEmptyView(findViewById(android.R.id.empty));

		listView.setSelector(android.R.color.transparent);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				if (ClickUtil.isFastDoubleClick()) {
					return false;
				}
				// While rows are being checked in edit mode, a long press does nothing and returns
				// false, so the event is not consumed.
				if (adapter_ControlResult.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_EDIT) {
					return false;
				}
				// The id is captured now, and on OK the row is found again by id rather than by
				// position, so the right row is removed even if the list changed while the dialog
				// was open.
				final String idString = adapter_ControlResult.getItemIdString(position);
				// One dialog is reused, but its listeners are replaced on each long press so they
				// capture the current id.
				if (deleteDialog == null) {
					deleteDialog = new NIDeleteDialog(mContext,
							R.style.common_delete_dialog);
				}
				deleteDialog
						.setOnClickOkListener(new NIDeleteDialog.OnClickOkListener() {

							@Override
							public void onClick() {
								if (ClickUtil.isFastDoubleClick()) {
									return;
								}
								// 获取ListView中的位置，从而也知道如何操作数据库
								ArrayList<String> list = new ArrayList<String>();
								list.add(idString);
								// Deletes from the database, then removes only the first matching
								// row from the adapter instead of reloading the list.
								messageManager.deleteMessages(MessageTypeEum.CONTROL_RESULT,
										list);
								for (int i = 0; i < adapter_ControlResult.getCount(); i++) {
									if (TextUtils.equals(idString, adapter_ControlResult.getItemIdString(i))) {
										adapter_ControlResult.removeItem(i);
										break;
									}
								}
								adapter_ControlResult.notifyDataSetChanged();
								//消息处未读消息及全部删除状态改变
								Boolean listempty = (adapter_ControlResult.getCount() == 0);
								textColorChage(listempty);

								deleteDialog.dismiss();
								
								// 提示语句
								Toast.makeText(
										mContext,
										getResources()
												.getString(
														R.string.prompt_message_delete_success),
										Toast.LENGTH_SHORT).show();
							}
						});
				deleteDialog
						.setOnClickCancelListener(new NIDeleteDialog.OnClickCancelListener() {

							@Override
							public void onClick() {

								if (ClickUtil.isFastDoubleClick()) {
									return;
								}
								deleteDialog.dismiss();
							}
						});
				deleteDialog.show();

				// Returning true consumes the long press, so no ordinary item click follows it.
				return true;
			}
		});

	}

	/**
	 * 
	 * @Title: loadData
	 * @Description: 初始化数据库并加载数据
	 */
	private void loadData() {
		// Runs on every onResume: the first call creates and attaches the adapter, and later calls
		// push the new rows into the same adapter.
		messageManager = new MessageBO(mContext);
		items = messageManager.getMessagesList(messageTag);
		//消息处未读消息及全部删除状态改变
		textColorChage(items.isEmpty());
		if (adapter_ControlResult == null) {
			adapter_ControlResult = new MessageAdapter_ControlResult(this, items);
			listView.setAdapter(adapter_ControlResult);
		} else {
			adapter_ControlResult.setData(items);
			adapter_ControlResult.notifyDataSetChanged();
		}
	}

	/**
	 * @Title: onClickRightButton
	 * @Description: 单击编辑按钮时的操作
	 * @param v
	 */
	private void onClickRightButton(View v) {
		if (deleteIdArrayList == null) {
			deleteIdArrayList = new ArrayList<String>();
		}
		deleteIdArrayList.clear();
		
		// Ending edit mode: the checked ids are deleted, show mode is restored, and any refresh
		// postponed by the receiver is applied.
		if (adapter_ControlResult.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_EDIT) {
			ArrayList<String> tempId = (ArrayList<String>) adapter_ControlResult
					.getDeleteMessageIDList();
			for (int i = 0; i < tempId.size(); i++) {
				deleteIdArrayList.add(tempId.get(i));
			}
			System.out.println("### onClickRightButton size"+deleteIdArrayList.size());
			deleteMessage(deleteIdArrayList);
			
			Boolean listempty = (adapter_ControlResult.getCount() == 0);
			textColorChage(listempty);
			
			adapter_ControlResult.setEditMode(MessageAdapter_BaseEditable.EDIT_MODE_SHOW);
			rightButton.setText("编辑");
			
			adapter_ControlResult.editDone();
			
			// Now that the adapter is in show mode, the postponed refresh is applied, and the code
			// is cleared so it runs once.
			if(!"".equalsIgnoreCase(broadEventCode))
			{
				updateData(broadEventCode);
				broadEventCode = "";
			}
		} else {
			// An empty list never enters edit mode, and the button keeps its show-mode text.
			if (adapter_ControlResult.getCount()==0) {
				rightButton.setClickable(true);
			}else{
				adapter_ControlResult.setEditMode(MessageAdapter_BaseEditable.EDIT_MODE_EDIT);
				rightButton.setText("完成");
				adapter_ControlResult.editDone();
			}
		}
	}

	/**
	 * 
	 * @Title: deleteMessage
	 * @Description: 根据传过来的List。删除消息，并且提示用户
	 * @param data
	 */
	private void deleteMessage(ArrayList<String> data) {
		// A null or empty list returns without a database call or toast, so finishing edit mode
		// with nothing checked shows no success message.
		if (data == null) {
			return;
		}
		if (data.isEmpty()) {
			return;
		}
		messageManager.deleteMessages(
				MessageTypeEum.CONTROL_RESULT, data);
		Toast.makeText(this,
				getResources().getString(R.string.prompt_message_delete_success),
				Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 
	 * @Title: updateData
	 * @Description: 根据广播更新消息列表
	 * @param eventCode
	 */
	private void updateData(String eventCode) {
		// Acts only when the code equals messageTag's code, ignoring case; any other code leaves
		// the list unchanged.
		if(eventCode.equalsIgnoreCase(messageTag.getCode()))
		{
			items = messageManager.getMessagesList(messageTag);
			textColorChage(items.isEmpty());//消息处未读消息及全部删除后的字体色转换
			// A new adapter replaces the old one, and resetEditButton then matches the right
			// button to the new adapter's edit mode.
			adapter_ControlResult = new MessageAdapter_ControlResult(this, items);
			listView.setAdapter(adapter_ControlResult);
			adapter_ControlResult.notifyDataSetChanged();
			
			resetEditButton();
		}
	}

	/**
	 * 广播消息接收处理
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("### onReceive");
			// Only broadcasts flagged IS_GET_MESSAGE are handled; other broadcasts on this action
			// are ignored.
			Boolean isMessage = intent.getBooleanExtra(BusinessConstant.IS_GET_MESSAGE, false);
			if (isMessage){
				
				// Marks results read on every message broadcast, including broadcasts for other
				// message types.
				setRead();
				String eventCode = intent.getStringExtra(BusinessConstant.BROADCAST_EVENTCODE);
				// Only a code for this screen's type is kept, so a later broadcast of another type does not replace it.
				if (messageTag.getCode().equalsIgnoreCase(eventCode)) {
					broadEventCode = eventCode;
				}
				// In show mode the list refreshes at once; in edit mode the stored code waits
				// until onClickRightButton ends editing.
				if(adapter_ControlResult.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_SHOW)
				{
					updateData(broadEventCode);
				}
			}
		}

	};

	/**
	 * 
	 * @Title: regReceiver
	 * @Description: 注册广播
	 */
	private void regReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BusinessConstant.BROADCAST_MESSAGE);
		// The highest priority puts this receiver first among ordered-broadcast receivers for the
		// action.
		filter.setPriority(Integer.MAX_VALUE);
		this.registerReceiver(myReceiver, filter);
		isRegisterReceiver = true;
	}

	/**
	 * @Title: unRegReceiver
	 * @Description: 注销广播
	 */
	private void unRegReceiver() {
		if (myReceiver != null && isRegisterReceiver)
			this.unregisterReceiver(myReceiver);
		isRegisterReceiver = false;
	}

	private void setRead(){		
		// Marks the remote-control results as read through MessageBO.
		messageManager.updateRemoteResultStatus();
	}
	
	private void resetEditButton(){
		Button rightButton = (Button) findViewById(R.id.common_toptitle_title_right_button);
		if (rightButton!=null && adapter_ControlResult != null) {
			// In edit mode with rows present, the button shows the confirm text; in show mode it
			// shows the edit text. It stays clickable in both cases.
			if (adapter_ControlResult.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_EDIT) {
				if (adapter_ControlResult.getCount()==0) {
					rightButton.setClickable(true);
				}else{
					rightButton.setBackgroundResource(R.drawable.common_title_button);
					rightButton.setText(R.string.common_rightbutton_suretext_string);
					adapter_ControlResult.notifyDataSetChanged();
					rightButton.setClickable(true);
					adapter_ControlResult.editDone();
				}
			} else {
				rightButton.setText(R.string.common_rightbutton_edittext_string);
				rightButton.setBackgroundResource(R.drawable.common_title_button);
				rightButton.setClickable(true);
				adapter_ControlResult.editDone();
			}
		}
	}
	

	@Override
	protected void onResume() {
		// While this screen is visible, MESSAGE_TYPE holds the control-result code; the back
		// button sets it back to "0".
		AppContext.setValue(AppContext.MESSAGE_TYPE, MessageTypeEum.CONTROL_RESULT.getCode());
		PushConnectionManager.clearNotificationSingleNum(4);
		// Registration here and removal in onPause keep the receiver active only while the screen
		// is in the foreground.
		regReceiver();
		loadData();
		super.onResume();
	}

	@Override
	protected void onPause() {
		unRegReceiver();
		super.onPause();
	}

	/**
	 * @Title: textColorChage
	 * @Description: 消息处文字变色
	 * @param listempty
	 */
	private void textColorChage(Boolean listempty) {
		
		Button rightButton = (Button) findViewById(R.id.common_toptitle_title_right_button);
		
		// An empty list gets grey text and a button that cannot be clicked, so edit mode cannot be
		// entered with no rows.
		if (listempty) {//消息处文字显示颜色改变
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
