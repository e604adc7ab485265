/*
 * Shows the stored send-to-car messages as a list and keeps it in step with the message store and
 * with incoming broadcasts. Rows come from MessageBO as string maps. They can be removed one at a
 * time through a long-press confirm dialog, or several at once by switching the adapter into edit
 * mode with the title's right button and pressing it again to confirm. Tapping a row opens its
 * detail screen and marks it read. The receiver is registered in onResume and removed in onPause;
 * a broadcast that arrives while editing is held in broadEventCode and applied when editing ends.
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
import com.qualatra.gw.business.message.widget.MessageAdapter_SendToCar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发送到车
 */
public class MessageSendtoCarListActivity extends TopTitleActivity implements
		AdapterView.OnItemClickListener {
		

	private MessageBO messageBO;
	private Context mContext;
	private MessageTypeEum messageTag;

	/**
	 * Each row is a map read by key, such as "MESSAGE_KEYID", "KEYID" and "STATUS"; loadData and
	 * updateData replace it with a fresh list from messageBO.
	 */
	private List<Map<String, String>> items;

	private MessageAdapter_SendToCar adapter;

	private NIDeleteDialog deleteDialog;
	private ListView listView;
	/**
	 * Created on first use and cleared on every right-button press, so ids from an earlier edit
	 * are never deleted twice.
	 */
	private ArrayList<String> deleteIdArrayList = null;

	public static String MESSAGE_ID_KEY = "MESSAGE_ID";
	
	LayoutInflater mInflater;
	
	/**
	 * A message type code from a broadcast that matched this screen; it is reloaded and reset once
	 * edit mode is left.
	 */
	private String broadEventCode = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		messageBO = new MessageBO(this);
		// The launching intent must carry a "MESSAGE_BUNDLE" bundle holding a serialized
		// "MESSAGE_TYPE", because the chained calls dereference both without checks.
		messageTag = (MessageTypeEum) getIntent().getBundleExtra("MESSAGE_BUNDLE").getSerializable("MESSAGE_TYPE");
		mInflater = LayoutInflater.from(this);
		// 加载Content内容
		setBaseContentView(R.layout.message_list_ui);
		// 初始化Title
		initTitle();
		//清空sendtocar的通知栏
		PushConnectionManager.clearNotificationSingleNum(3);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this result code triggers a reload; since it passes messageTag's own code,
		// updateData's type check always passes here.
		if(resultCode == MessageCodes.CODE_MESSAGE_ADD_FRIEND_DONE){
			updateData(messageTag.getCode());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected void onResume() {
		//当前页面为sendtocar列表页面时设置为sendtocar
		AppContext.setValue(AppContext.MESSAGE_TYPE,MessageTypeEum.SEND_TO_CAR.getCode());
		//清空sendtocar的通知栏
		PushConnectionManager.clearNotificationSingleNum(3);
		// The list is reread on every resume, so deletions or status changes made elsewhere show
		// up; listView must already be set by initTitle from onCreate.
		regReceiver();	//接收推送消息
		loadData();	//重新加载数据库
		super.onResume();
	}


	@Override
	protected void onPause() {
		unRegReceiver();	//注销接收器
		super.onPause();
	}


	/**
	 * 初始化Top Title
	 */
	public void initTitle() {
		Button leftButton = (Button) findViewById(R.id.common_toptitle_title_left_button);
		leftButton.setText(R.string.common_goback_goback_string);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 防止快速双击
				if (!ClickUtil.isFastDoubleClick()) {
					// Resets the shared current-message-type marker before leaving, as onItemClick
					// does with null when opening a detail.
					AppContext.setValue(AppContext.MESSAGE_TYPE,"0");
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
				// 防止快速双击
				if (!ClickUtil.isFastDoubleClick()) {
					onClickRightButton(v);
				}
			}
		});
		TextView middleText = (TextView) findViewById(R.id.common_toptitle_title_middle_text);
		int titleTextID = R.string.message_type_name_send_to_car_string;
		middleText.setText(titleTextID);
		
		// loadData and updateData use this field, so initTitle has to run before the first
		// onResume.
		listView = (ListView) findViewById(R.id.message_list_listview);
		// 设置数据未准备的view
		listView.setEmptyView(findViewById(android.R.id.empty));
		// 列表项点击事件
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Returning false in edit mode or on a fast repeat tap leaves the event unhandled,
				// so no dialog opens and the row's checkbox state stays visible.
				if(adapter.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_EDIT||ClickUtil.isFastDoubleClick()){//如果为编辑模式，跳出此方法，将显示当前编辑状态
					return false;
				}
				// The id is captured now so the Ok listener deletes this message even if the list
				// changes before confirmation.
				final String idString = adapter.getItemIdString(position);
				// One dialog is reused; its listeners are replaced on each long-press, so Ok
				// always acts on the latest pressed row.
				if(deleteDialog == null){
					deleteDialog = new NIDeleteDialog(mContext, R.style.common_delete_dialog);
				}
				//设置Ok事件监听
				deleteDialog.setOnClickOkListener(new NIDeleteDialog.OnClickOkListener() {
					
					@Override
					public void onClick() {
						if (!ClickUtil.isFastDoubleClick()) {// 快速点击判断
							//删除当前选中item中的具体信息
							ArrayList<String> list = new ArrayList<String>();
							list.add(idString);
							messageBO.deleteMessages(MessageTypeEum.SEND_TO_CAR, list);
							// After the database delete, only the first adapter row whose id
							// matches is removed; break stops the scan there.
							for (int i = 0; i < adapter.getCount(); i++) {
								if (TextUtils.equals(idString, adapter.getItemIdString(i))) {
									adapter.removeItem(i);
									break;
								}
							}
							
							adapter.notifyDataSetChanged();
							
							// When the last row goes, the title button is greyed and made
							// unclickable.
							Boolean listempty = (adapter.getCount() == 0 ? true : false);
							textColorChage(listempty);
							
							deleteDialog.dismiss();
							Toast.makeText(mContext,
									getResources().getString(
											R.string.prompt_message_delete_success),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
				
				//设置cancel事件监听
				deleteDialog.setOnClickCancelListener(new NIDeleteDialog.OnClickCancelListener() {
					@Override
					public void onClick() {
						if (!ClickUtil.isFastDoubleClick()) {// 快速点击判断
							deleteDialog.dismiss();
						}
					}
				});
				deleteDialog.show();
				return true;
			}
		});
	}


	/**
	 * 点击编辑按钮触发事件
	 * 
	 * @param v
	 */
	private void onClickRightButton(View v) {
		// 获得编辑的按钮
		Button rightButton = (Button) v;
		// 不可点击
		rightButton.setClickable(false);
		if (deleteIdArrayList == null) {
			deleteIdArrayList = new ArrayList<String>();
		}
		// Example: select rows A and B, confirm, then later select C; clearing here means the
		// second confirm deletes only C.
		deleteIdArrayList.clear();
		
		//如果是编辑模式
		if (adapter.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_EDIT) {
			
			//获取要删除的数据id
			ArrayList<String> tempId = (ArrayList<String>) adapter.getDeleteMessageIDList();
			for (int i = 0; i < tempId.size(); i++) {
				
				deleteIdArrayList.add(tempId.get(i));
			}

			// 删除数据库中选中的数据
			deleteMessage(deleteIdArrayList);
			
			// Emptiness is judged from the adapter's count after the database delete, and
			// textColorChage sets the button's colour and clickability to match.
			Boolean listempty = (adapter.getCount() == 0 ? true : false);
			textColorChage(listempty);
			// 设置类型和显示文字
			adapter.setEditMode(MessageAdapter_BaseEditable.EDIT_MODE_SHOW);
			rightButton.setText(R.string.common_rightbutton_edittext_string);
			// 设置按钮背景颜色
			rightButton.setBackgroundResource(R.drawable.common_title_button);
			// 可点击
			rightButton.setClickable(true);

		    // 取消选中
			adapter.editDone();

			//在编辑状态下（即多选状态），不刷新页面
			if (!"".equalsIgnoreCase(broadEventCode)) {
				// Example: a matching broadcast arrives while rows are being selected; onReceive
				// stores the code but skips the reload, and pressing confirm reaches this line,
				// reloads and clears the pending code.
				updateData(broadEventCode);
				broadEventCode = "";
			}
		} else {//如果是状态模式
			// With no rows, edit mode is not entered; the button, disabled at the top of this
			// method, is only re-enabled.
			if(adapter.getCount()==0){
				// 可点击
				rightButton.setClickable(true);
			}else{
			// 设置编辑模式
			adapter.setEditMode(MessageAdapter_BaseEditable.EDIT_MODE_EDIT);
			// 设置按钮背景颜色
			rightButton.setBackgroundResource(R.drawable.common_title_button);
			// 设置按钮文字
			rightButton.setText(R.string.common_rightbutton_suretext_string);
			// 每个item上面的复选框刷新
			adapter.notifyDataSetChanged();
			// 可点击
			rightButton.setClickable(true);
			// 取消选中
			adapter.editDone();
			}
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//判断成功返回true
		if(ClickUtil.isFastDoubleClick()){//判断快速双击
			return;
		}
		//如果是编辑模式屏蔽点击事件
		if(adapter.getEditMode()==MessageAdapter_BaseEditable.EDIT_MODE_EDIT){
			return;
		}
		else{
			Intent intent = new Intent();
			// Stays empty when the adapter returns no map for the position.
			String messageKeyId = "";
			//根据position获取map
			Map<String, String> dataMap = (Map<String, String>) adapter.getItem(position);
			if (dataMap != null) {
				messageKeyId = dataMap.get("MESSAGE_KEYID");
			}
			intent.putExtra("MESSAGE_KEYID", messageKeyId);
			intent.setClass(mContext,MessageSendToCarActivity.class);
			// The detail screen is started for a result; onActivityResult only reloads when it
			// returns CODE_MESSAGE_ADD_FRIEND_DONE.
			startActivityForResult(intent,MessageCodes.CODE_MESSAGE_SENDTOCAR_DETIAL_REQUEST);
			//当前页面不是sendtocar列表
			AppContext.setValue(AppContext.MESSAGE_TYPE,null);
			// Marks the row read in memory so notifyDataSetChanged can redraw it at once, while
			// the next line records the same status in the store by the row's "KEYID".
			dataMap.put("STATUS", "1");
			messageBO.updateMessageStatusById(MessageTypeEum.SEND_TO_CAR.getCode(), dataMap.get("KEYID"));
			//改变布局颜色
			adapter.notifyDataSetChanged();
		}
	}


	private void loadData() {
		items = messageBO.getMessagesList(messageTag);
		textColorChage(items.isEmpty());
		// The first load creates and attaches the adapter; later loads keep it and only swap its
		// data.
		if(adapter==null){
			adapter = new MessageAdapter_SendToCar(this, items);
			listView.setAdapter(adapter);
		}else {
			adapter.setData(items);
			// 发生改变
			adapter.notifyDataSetChanged();
		}
	}


	/**
	 * 删除Message HTTP请求
	 * 
	 * @param all
	 * @param messageIDList
	 */
	private void deleteMessageHttp(Boolean all, List<String> messageIDList) {
		Toast
				.makeText(
						this,
						getResources().getString(
								R.string.prompt_message_delete_success),
						Toast.LENGTH_SHORT).show();
	}


	/**
	 * 删除Message SQLite请求
	 * 
	 * @param deleteIdArrayList
	 */
	private void deleteMessage(ArrayList<String> deleteIdArrayList) {
		//如果需要删除的列表不为空，执行删除操作
		if (deleteIdArrayList != null && !deleteIdArrayList.isEmpty()) {
			//根据唯一的具体信息KEYID 删除数据库中发送至车信息
			messageBO.deleteMessages(MessageTypeEum.SEND_TO_CAR, deleteIdArrayList);
			
			// The success toast is shown only when at least one id was passed in.
			Toast.makeText(this,
					getResources().getString(R.string.prompt_message_delete_success),
					Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * 接收广播重新加载数据
	 * @param eventcode
	 */
	private void updateData(String eventcode) {
		// Codes compare case-insensitively; unlike loadData, this replaces the adapter with a new
		// instance, and resetEditButton then matches the title button to the new adapter's edit
		// mode.
		if (eventcode.equalsIgnoreCase(messageTag.getCode())) {
			items = messageBO.getMessagesList(messageTag);
			textColorChage(items.isEmpty());
			adapter = new MessageAdapter_SendToCar(this, items);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
			// 根据不同的编辑模式设定相应的编辑文字
			resetEditButton();

		}
	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("### onReceive");
			
			// Broadcasts without the IS_GET_MESSAGE flag set to true are ignored.
			if (intent.getBooleanExtra(BusinessConstant.IS_GET_MESSAGE, false)) {
				String eventCode = intent.getStringExtra(BusinessConstant.BROADCAST_EVENTCODE);
				// Only a code for this screen's type is kept, so a later broadcast of another type does not replace it.
				if (messageTag.getCode().equalsIgnoreCase(eventCode)) {
					broadEventCode = eventCode;
				}
				// In show mode the reload happens at once; if no matching code has been stored,
				// updateData's type check fails and nothing is reloaded.
				if(adapter.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_SHOW ){
					updateData(broadEventCode);
				}
			}
		}
	};
	
	/**
	 * Tracks registration so unRegReceiver does not unregister a receiver that is not registered,
	 * which would throw.
	 */
	private boolean isRegisterReceiver = false;
	
	/**
	 * 注册接收器
	 */
	private void regReceiver(){
		IntentFilter filter=new IntentFilter();
		filter.addAction(BusinessConstant.BROADCAST_MESSAGE);
		// Asks for the highest priority, which matters for ordered broadcasts of this action.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(myReceiver, filter);
		isRegisterReceiver = true;
	}
	/**
	 * 注销接收器
	 */
	private void unRegReceiver(){
		if(myReceiver != null && isRegisterReceiver){
			unregisterReceiver(myReceiver);
		}
		// Reset on every pause so the next onResume registers again.
		isRegisterReceiver = false;
	}

	private void resetEditButton(){
		Button rightButton = (Button) findViewById(R.id.common_toptitle_title_right_button);
		if (rightButton == null || adapter == null) {
			return;
		}
		if (adapter.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_EDIT) {
			// An empty list in edit mode only re-enables the button, matching the empty case in
			// onClickRightButton.
			if(adapter.getCount()==0){
				// 可点击
				rightButton.setClickable(true);
			}else{
			// 设置背景
			rightButton.setBackgroundResource(R.drawable.common_title_button);
			// 设置按钮文字
			rightButton.setText(R.string.common_rightbutton_suretext_string);
			// 每个item上面的复选框刷新
			adapter.notifyDataSetChanged();
			// 可点击
			rightButton.setClickable(true);
			// 取消选中
			adapter.editDone();
			}
		} else {
			// Show mode: the button returns to its edit label, background and clickable state, and
			// any selection is cleared.
			rightButton.setText(R.string.common_rightbutton_edittext_string);
			// 设置背景
			rightButton.setBackgroundResource(R.drawable.common_title_button);
			// 可点击
			rightButton.setClickable(true);
			adapter.editDone();
		}
	}


	//列表为空时控件字体颜色为灰色，不为空时为白色
	private void textColorChage(Boolean emptylist) {
		// Looked up again on each call rather than kept in a field; an empty list gives grey text
		// and an unclickable button, otherwise white and clickable.
		Button rightButton = (Button) findViewById(R.id.common_toptitle_title_right_button);
			if(emptylist){
				rightButton.setTextColor(mContext.getResources().getColor(R.color.common_toptitle_editbtn_textcolor_gray));
				rightButton.setClickable(false);
			}else{
				rightButton.setTextColor(mContext.getResources().getColor(R.color.white));
				rightButton.setClickable(true);
			}
	}
}
