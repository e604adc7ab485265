/*
 * Shows the rows returned by MessageTableMgr.getLastMessage and treats each row's type as one
 * message type. A tap opens the messages of that type, and a confirmed long press deletes all of
 * them. The messages field is also the adapter's data, so a ListView position indexes into it.
 * onResume and event 261 reload the list; onResume and event 264 refresh the no-network hint. Type
 * 22 leads to EvaluateListActivity, and every other type leads to MessageListActivity with the
 * type in the "type" extra.
 */
package com.qualatra.gw.view.message.type;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.database.evaluate.EvaluateCccTableMgr;
import com.qualatra.gw.database.message.ControlResultTableMgr;
import com.qualatra.gw.database.message.ElecfenceAlarmTableMgr;
import com.qualatra.gw.database.message.MaintainRemindTableMgr;
import com.qualatra.gw.database.message.MessageInfoBo;
import com.qualatra.gw.database.message.MessageTableMgr;
import com.qualatra.gw.database.message.VehicleExceptionTableMgr;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.dialog.DeleteDialog;
import com.qualatra.gw.view.message.evaluate.EvaluateListActivity;
import com.qualatra.gw.view.widget.CustomTitleView;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 消息类型Activity<br>
 */

public class MessageTypeActivity extends BaseActivity {
	
	@BindView(R.id.custom_messagetype)
	CustomTitleView customTitleView;
	@BindView(R.id.lv_messagetype)
	ListView lvData;
	@BindView(R.id.iv_null_data)
	ImageView ivNullData;
	@BindView(R.id.custom_no_network)
	NoNetworkHintView noNetworkHintView;
	
	private MesssageTypeAdapter adapter;
	
	/**
	 * The list from the last loadTypes call, shared with the adapter.
	 */
	private List<MessageInfoBo> messages;
	
	// 删除
	private void deleteTypeAt(int position) {
		// There is nothing to delete when the list is null or empty.
		if (null == messages || messages.size() == 0) {
			return;
		}
		// parseInt throws NumberFormatException on a non-numeric type.
		int type = Integer.parseInt(messages.get(position).getType());
		// Clears the detail table for the type. The managers use different methods
		// (deleteAllForUser, deleteAll, deleteCurrentUserMessages), so how much each one clears
		// depends on that manager.
		switch (type) {
		case 14:
			new ControlResultTableMgr(context)
					.deleteAllForUser();
			break;
		case 15:
			new ElecfenceAlarmTableMgr(context)
					.deleteAll();
			break;
		case 17:
			new VehicleExceptionTableMgr(context)
					.deleteCurrentUserMessages();
			break;
		case 18:
			new MaintainRemindTableMgr(context)
					.deleteAll();
			break;
		case 22:
			new EvaluateCccTableMgr(context)
					.deleteAll();
			break;
		default:
			break;
		}
		// Next the shared rows of the type are deleted, updateStatusByType runs for it, and the
		// list is reloaded.
		MessageTableMgr tableMgr = new MessageTableMgr(context);
		tableMgr.deleteByType(type);
		tableMgr.updateStatusByType(type);
		loadTypes();
	}
	
	private void initViews(){
		customTitleView.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				openMessageList(position);
			}
		});
		
		lvData.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				// position is final, so the confirm callback deletes the type that was pressed;
				// returning true consumes the long press.
				DeleteDialog deleteDialog = new DeleteDialog(context,
						R.style.ActionSheetDialogStyle, "确认删除？");
				deleteDialog.setCancelable(true);
				deleteDialog.setCanceledOnTouchOutside(true);
				deleteDialog
						.setOnDeleteFavoriteClickListener(new DeleteDialog.OnDeleteFavoriteClickListener() {

							@Override
							public void onConfirm() {
								deleteTypeAt(position);
							}
						});
				deleteDialog.show();
				return true;
			}
		});
	}
	
	private void loadTypes() {
		messages = new MessageTableMgr(context)
				.getLastMessage();
		// When the result is null or empty, the empty image replaces the list, and the adapter
		// keeps its old rows.
		if (null == messages || messages.size() == 0) {
			ivNullData.setVisibility(View.VISIBLE);
			lvData.setVisibility(View.GONE);
		} else {
			ivNullData.setVisibility(View.GONE);
			lvData.setVisibility(View.VISIBLE);
			adapter.setDataList(messages);
		}
	}
	
	/**
	 * MessageListActivity reads "type" with 14 as its default; type 22 is sent to
	 * EvaluateListActivity with no extras.
	 */
	public void openMessageList(int index) {
		try {
			int type = Integer.parseInt(messages.get(index).getType());
			if(type==22){//评比结果
				Intent i = new Intent(this,EvaluateListActivity.class);
				startActivity(i);
			}else{//其他类型进入消息列表
				Intent intent = new Intent(context, MessageListActivity.class);
				intent.putExtra("type", type);
				startActivity(intent);
			}
		} catch (NumberFormatException e) {
			// A type that does not parse shows a toast and does not navigate.
			ToastUtil.showToast(context, "消息类型出错");
		}
	}
	
	@Override
	public int getContentViewId() {
		return R.layout.activity_message_type;
	}
    public void updateNoNetworkHint() {
        if(AppConfig.getInstance().isNetworkConnected()) {
        	noNetworkHintView.setVisibility(View.GONE);
        } else {
        	noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);// @BindView需要这句话
		
		initViews();
		
		// false makes every row show the next arrow, since each type can be opened.
		adapter = new MesssageTypeAdapter(context, false);
		
		lvData.setAdapter(adapter);
		
		noNetworkHintView.bringToFront();
	}
	
	@Subscribe
	@Override
	public void onEventMainThread(BaseEvent event) {
		super.onEventMainThread(event);

		switch (event.getEventType()) {
		case 261:
			loadTypes();
			break;
        case 264:
            updateNoNetworkHint();
            break;
		
		default:
			break;
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The reload runs on every resume, so deletions made in MessageListActivity show up on
		// return.
		loadTypes();
		updateNoNetworkHint();
	}
	
}
