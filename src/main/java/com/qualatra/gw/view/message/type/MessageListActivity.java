/*
 * Shows the messages of a single type, taken from the int extra "type" with 14 as the default,
 * sorted newest first. A tap on a type 15 row opens ElecfenceAlarmActivity, and a long press
 * deletes a row after the user confirms. onCreate binds the views, reads the type and wires the
 * listeners, and only then creates the adapter. onResume calls updateStatusByType for the type,
 * reloads the list and refreshes the no-network hint. The messages field is also the adapter's
 * data, so a ListView position indexes both.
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
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.database.message.ControlResultTableMgr;
import com.qualatra.gw.database.message.ElecfenceAlarmBo;
import com.qualatra.gw.database.message.ElecfenceAlarmTableMgr;
import com.qualatra.gw.database.message.MaintainRemindTableMgr;
import com.qualatra.gw.database.message.MessageInfoBo;
import com.qualatra.gw.database.message.MessageTableMgr;
import com.qualatra.gw.database.message.VehicleExceptionTableMgr;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.dialog.DeleteDialog;
import com.qualatra.gw.view.message.detail.ElecfenceAlarmActivity;
import com.qualatra.gw.view.widget.CustomTitleView;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 消息列表Activity<br>
 */

public class MessageListActivity extends BaseActivity {
	
	/**
	 * Not bound through an annotation: initViews looks it up by id, so it is null until initViews
	 * runs.
	 */
	private CustomTitleView titleView;
	@BindView(R.id.lv_messagelist)
	ListView lvData;
	@BindView(R.id.iv_null_data)
	ImageView ivNullData;
	@BindView(R.id.custom_no_network)
	NoNetworkHintView noNetworkHintView;
	
	private MesssageListAdapter adapter;
	/**
	 * Read once in onCreate; it picks the title, the query in loadMessages and whether a tap opens
	 * a detail screen.
	 */
	private int messageType;	//消息类型
	
	/**
	 * The list from the last loadMessages call, already sorted; the listeners' positions index
	 * into it because the adapter shows this same list.
	 */
	private List<MessageInfoBo> messages;
	
	
	// 删除
	private void deleteMessageAt(int position) {
		// A list that is empty or not yet loaded means there is nothing to delete.
		if (null == messages || messages.size() == 0) {
			return;
		}
		MessageInfoBo infoBo = messages.get(position);
		// The stored type is text, and parseInt throws NumberFormatException if it is not numeric.
		int type = Integer.parseInt(infoBo.getType());
		String messageId = infoBo.getId();
		// Types 14, 15, 17 and 18 each keep a detail row in their own table keyed by the message
		// id, and that row is removed first; other types have only the shared message row.
		switch (type) {
		case 14:
			new ControlResultTableMgr(context)
					.deleteByMessageId(messageId);
			break;
		case 15:
			new ElecfenceAlarmTableMgr(context)
					.deleteByMessageId(messageId);
			break;
			
		case 17:
			new VehicleExceptionTableMgr(context)
					.deleteByMessageId(messageId);
			break;
		case 18:
			new MaintainRemindTableMgr(context)
					.deleteByMessageId(messageId);
			break;
		default:
			break;
		}
		// The shared message row is removed for every type, and the reload rebuilds messages so
		// that positions match the data again.
		new MessageTableMgr(context).deleteById(messageId);
		loadMessages();
	}
	
	private void initViews(){
		titleView = (CustomTitleView) findViewById(R.id.custom_messageList);
		titleView.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// For any other type the title text is left unchanged.
		switch (messageType) {
		case 14:
			titleView.setTitleText(getResources().getString(R.string.m_list_control));
			break;
		case 15:
			titleView.setTitleText(getResources().getString(R.string.m_list_elecfence));
			break;
		case 17:
			titleView.setTitleText(getResources().getString(R.string.m_list_vehicle));
			break;
		case 18:
			titleView.setTitleText(getResources().getString(R.string.m_list_maintain));
			break;
		default:
			break;
		}
		
		lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Only type 15 rows open a detail screen; taps on other types do nothing.
				if(messageType == 15){
					ElecfenceAlarmTableMgr mgr = new ElecfenceAlarmTableMgr(context);
					ElecfenceAlarmBo alarmBo = mgr.getMessageByMessageId(messages.get(position).getId());
					// If there is no ElecfenceAlarmTableMgr row for this message id, the tap is
					// ignored.
					if(null != alarmBo){
						// Every value goes into one Bundle stored under "elecfencealarm", so the
						// receiving screen has to read that bundle, not separate extras.
						Intent alarmIntent = new Intent(MessageListActivity.this, ElecfenceAlarmActivity.class);
						Bundle alarmBundle = new Bundle();
						alarmBundle.putString("elecfenceId", alarmBo.getElecfenceId());
						alarmBundle.putString("vehicleName", AppCache.getInstance().getCurVehicleNum());
						alarmBundle.putDouble("mElecfenceLon", alarmBo.getElecfenceLon());
						alarmBundle.putDouble("mElecfenceLat", alarmBo.getElecfenceLat());
						alarmBundle.putDouble("mAlarmPositionLon", alarmBo.getLon());
						alarmBundle.putDouble("mAlarmPositionLat", alarmBo.getLat());
						alarmBundle.putString("address", alarmBo.getAddress());
						// The timestamp is turned into display text here with the pattern
						// yyyy-MM-dd HH:mm:ss, so the detail screen gets a string, not a number.
						alarmBundle.putString("mAlarmTime", TimeUtils.formatTimestampWithPattern(alarmBo.getAlarmTime(),"yyyy-MM-dd HH:mm:ss"));
						alarmBundle.putString("alarmType", String.valueOf(alarmBo.getAlarmType()));
						alarmBundle.putInt("radius", alarmBo.getRadius());
						
						alarmIntent.putExtra("elecfencealarm", alarmBundle);
						startActivity(alarmIntent);
					}
					
				}
			}
		});
		
		lvData.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				// position is final, so the confirm callback deletes the row that was pressed;
				// returning true consumes the long press.
				DeleteDialog deleteDialog = new DeleteDialog(context,
						R.style.ActionSheetDialogStyle, "确认删除？");
				deleteDialog.setCancelable(true);
				deleteDialog.setCanceledOnTouchOutside(true);
				deleteDialog
						.setOnDeleteFavoriteClickListener(new DeleteDialog.OnDeleteFavoriteClickListener() {

							@Override
							public void onConfirm() {
								deleteMessageAt(position);
							}
						});
				deleteDialog.show();
				return true;
			}
		});
		
	}
	
	private void loadMessages() {
		// When the result is null or empty, the empty-data image replaces the list.
		messages = new MessageTableMgr(context)
				.getUserMessagesByType(messageType);
		if (null == messages || messages.size() == 0) {
			ivNullData.setVisibility(View.VISIBLE);
			lvData.setVisibility(View.GONE);
		} else {
			// 按创建时间倒序排列
			Collections.sort(messages, new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					MessageInfoBo lhs = (MessageInfoBo) o1;
					MessageInfoBo rhs = (MessageInfoBo) o2;
					// createTime is either a date-time string that TimeUtils accepts or a
					// millisecond count written as text; for example "1500" becomes 1500, and text
					// that is neither makes Long.parseLong throw.
					long lhsCreateTime = TimeUtils.isValidDateTime(lhs.getCreateTime()) ? TimeUtils.parseToMillis(lhs.getCreateTime()) : Long.parseLong(lhs.getCreateTime());
					long rhsCreateTime = TimeUtils.isValidDateTime(rhs.getCreateTime()) ? TimeUtils.parseToMillis(rhs.getCreateTime()) : Long.parseLong(rhs.getCreateTime());
					// The arguments are swapped so later times sort first: comparing 1000 with
					// 2000 gives a positive result, which puts 2000 ahead.
					return Long.compare(rhsCreateTime, lhsCreateTime);
				}
			});
			ivNullData.setVisibility(View.GONE);
			lvData.setVisibility(View.VISIBLE);
			// Only a non-empty list reaches the adapter; in the empty case the adapter keeps its
			// old rows, but the list is hidden.
			adapter.setDataList(messages);
		}
	}
	
	@Override
	public int getContentViewId() {
		return R.layout.activity_message_list;
	}
	
	/**
	 * The hint is visible only while AppConfig reports no network connection; onResume and event
	 * 264 call this.
	 */
	public void updateNoNetworkHint() {
		if (AppConfig.getInstance().isNetworkConnected()) {
			noNetworkHintView.setVisibility(View.GONE);
		} else {
			noNetworkHintView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding has to happen before initViews, because initViews uses lvData.
		ButterKnife.bind(this);// @BindView需要这句话

		messageType = getIntent().getIntExtra("type", 14);
		
		initViews();
		
		// Created after initViews; true shows the row arrow only on type 15 rows, which are the
		// only ones that open a detail screen.
		adapter = new MesssageListAdapter(context, true);
		
		lvData.setAdapter(adapter);
		
		// Brings the hint above its sibling views so it draws over the list.
		noNetworkHintView.bringToFront();
	}
	
	@Subscribe
	@Override
	public void onEventMainThread(BaseEvent event) {
		super.onEventMainThread(event);

		switch (event.getEventType()) {
		// Event 261 does the same work as onResume: it calls updateStatusByType for this type,
		// then reloads.
		case 261:
			new MessageTableMgr(context).updateStatusByType(messageType);
			loadMessages();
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
		// The status update runs before the reload, so the rows loaded next already include it.
		new MessageTableMgr(context).updateStatusByType(messageType);
		loadMessages();
		updateNoNetworkHint();
	}

}
