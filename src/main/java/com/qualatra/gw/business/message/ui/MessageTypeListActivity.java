/*
 * Shows one row per message type with its unread count, and opens the matching list screen when a
 * row is tapped. TYPES, NAMES and SCREENS share an index, so one position picks a type, its label
 * and its screen. onCreate wires up the title bar and the click listener. onResume rebuilds the
 * rows each time the screen comes back, so the counts reflect messages read elsewhere.
 */
package com.qualatra.gw.business.message.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.ui.TopTitleActivity;
import com.qualatra.gw.business.message.bo.MessageBO;
import com.qualatra.gw.business.message.bo.MessageTypeEum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息类型列表：每种消息一行（含未读数），点击打开该类型的消息列表，
 * 类型放在 "MESSAGE_BUNDLE" 的 "MESSAGE_TYPE" 中。
 */
public class MessageTypeListActivity extends TopTitleActivity implements AdapterView.OnItemClickListener {

	/**
	 * The order here sets the row order; NAMES and SCREENS must keep the same length and order,
	 * because onResume and onItemClick index all three with one position.
	 */
	private static final MessageTypeEum[] TYPES = { MessageTypeEum.REQUEST_LOCATION, MessageTypeEum.FRIEND_LOCATION,
			MessageTypeEum.SEND_TO_CAR, MessageTypeEum.CONTROL_RESULT, MessageTypeEum.ELEC_FENCE,
			MessageTypeEum.DIAGNOSIS, MessageTypeEum.VEHICLE_ABNORMAL, MessageTypeEum.MAINTANCE,
			MessageTypeEum.OLD_SYSTEM };
	private static final int[] NAMES = { R.string.message_type_name_friend_request_string,
			R.string.message_type_name_location_info_string, R.string.message_type_name_send_to_car_string,
			R.string.message_type_name_command_result_string, R.string.message_type_name_car_alarm_string,
			R.string.message_type_name_car_diagnosis_string, R.string.message_type_name_car_vehilceabnormal_string,
			R.string.message_type_name_car_maintance_string, R.string.message_type_name_system_string };
	private static final Class<?>[] SCREENS = { MessageFriendRequestListActivity.class,
			MessageLocationInfoListActivity.class, MessageSendtoCarListActivity.class,
			Message2ndRemoteResultListActivity.class, Message2ndElecFenceListActivity.class,
			Message2ndDiagnosisListActivity.class, Message2ndVehicleAbnormalListActivity.class,
			Message2ndMaintenanceListActivity.class, MessageListActivity.class };

	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.message_typelist_ui);
		Button leftButton = (Button) findViewById(R.id.common_toptitle_title_left_button);
		leftButton.setText(R.string.common_goback_goback_string);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rapid repeat taps on the back button are ignored, so finish runs once.
				if (!ClickUtil.isFastDoubleClick()) {
					finish();
				}
			}
		});
		((TextView) findViewById(R.id.common_toptitle_title_middle_text)).setText(R.string.message_typelist_title_string);
		listView = (ListView) findViewById(R.id.message_typelist_listview);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Unread counts are keyed by each type's getType value; a type that is absent from the map
		// shows no count.
		Map<String, Integer> unread = new MessageBO(this).getUnreadMessageNumber();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < TYPES.length; i++) {
			Integer num = unread.get(TYPES[i].getType());
			// The suffix appears only for a positive count: a count of 3 gives the label followed
			// by " (3)", while 0 or a missing entry gives the label alone.
			rows.add(getString(NAMES[i]) + (num != null && num > 0 ? " (" + num + ")" : ""));
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// position indexes TYPES and SCREENS directly, which works because the adapter rows were
		// built from TYPES in the same order.
		bundle.putSerializable("MESSAGE_TYPE", TYPES[position]);
		Intent intent = new Intent(this, SCREENS[position]);
		intent.putExtra("MESSAGE_BUNDLE", bundle);
		startActivity(intent);
	}
}
