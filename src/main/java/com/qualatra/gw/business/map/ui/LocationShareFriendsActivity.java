package com.qualatra.gw.business.map.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.ui.TopTitleActivity;
import com.qualatra.gw.business.map.bo.POIDetailBO;
import com.qualatra.gw.business.map.widget.LocationShareFriendsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocationShareFriendsActivity extends TopTitleActivity {
	Context mContext;
	LayoutInflater mInflater;

	private LocationShareFriendsAdapter mAdapter = null;
	private ListView listView; // 好友列表

	private POIDetailBO poiDetailBO = null; // poi详情模块业务逻辑对象

	private List<Map<String, Object>> listFriend = null;// 位置分享好友列表数据集合 

	private TextView titleTv;
	private Button titleBtn1;// 标题栏左按钮
	private Button titleBtn2;// 标题栏右按钮

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setBaseContentView(R.layout.map_poidetail_locationshare_friends_ui);
		mContext = this;
		poiDetailBO = new POIDetailBO(mContext);

		initViews();

		setBindListeners();

	}

	private void initViews() {
		ViewGroup vg = (ViewGroup) findViewById(R.id.common_toptitle_title_layout);
		displayTopTitle(vg);
		listView = (ListView) findViewById(R.id.map_poidetail_locationshare_friend_list_lv);
		// Each map is read through the keys friend_phone and friend_name, and friend_selected is
		// written below.
		listFriend = poiDetailBO.getFriendListData();
		//读取在上个页面选中的好友
		Bundle bData = this.getIntent().getExtras();
		ArrayList<String> friendList = new ArrayList<String>();
		if (bData != null) {
			// getStringArrayList returns null when the key is absent; the check below handles
			// that.
			friendList = bData.getStringArrayList("friendList");
		}

		//显示已选好友
		if (friendList != null && friendList.size() > 0) {
			for (String strFriend : friendList) {
				for (Map<String, Object> friend : listFriend) {
					String strPhone = (String) friend.get("friend_phone");
					String strName = (String) friend.get("friend_name");
					// Only entries that split into exactly two parts are used. The second part is
					// matched against friend_phone.
					String[] sFriend = strFriend.split("\u3229");
					if (!TextUtils.isEmpty(strPhone) && sFriend.length == 2
							&& strPhone.equals(sFriend[1])) {
						// A phone match is skipped when exactly one of the two names is the
						// literal 自己. A self entry and a contact with the same phone therefore do
						// not mark each other; when both names are 自己, the match still counts.
						if (!TextUtils.isEmpty(strName)
								&& "自己".equals(strName)
								&& !strName.equals(sFriend[0])) {
							continue;
						}
						if (!TextUtils.isEmpty(sFriend[0])
								&& "自己".equals(sFriend[0])
								&& !sFriend[0].equals(strName)) {
							continue;
						}
						// Stored as the string "true", not as a Boolean.
						friend.put("friend_selected", "true");
					}
				}
			}
		}
		mAdapter = new LocationShareFriendsAdapter(mContext, listFriend);
		listView.setAdapter(mAdapter);

	}


	/**
	 * Left empty; the only click handlers are attached in displayTopTitle.
	 */
	private void setBindListeners() {

	}

	/**
	 * 显示标题栏
	 */
	private void displayTopTitle(ViewGroup topContentLayout) {

		titleTv = (TextView) topContentLayout
				.findViewById(R.id.common_toptitle_title_middle_text);
		titleBtn1 = (Button) topContentLayout
				.findViewById(R.id.common_toptitle_title_left_button);
		titleBtn2 = (Button) topContentLayout
				.findViewById(R.id.common_toptitle_title_right_button);
		titleTv.setText(R.string.map_poidetail_locationshare_friends_title_string);
		titleBtn1.setText(R.string.common_goback_goback_string);
		titleBtn1.setVisibility(View.VISIBLE);
		titleBtn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LocationShareFriendsActivity.this.finish();
			}
		});
		titleBtn2.setVisibility(View.VISIBLE);
		titleBtn2
				.setText(R.string.common_rightbutton_suretext_string);
		titleBtn2.setBackgroundResource(R.drawable.common_title_button);
		titleBtn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With nothing checked, the confirm button does nothing and the screen stays open.
				// Each checked item is read as [name, phone], matching the split in initViews.
				if (mAdapter.getCheckedItems() != null
						&& mAdapter.getCheckedItems().length > 0) {
					ArrayList<String> friendIdList = new ArrayList<String>();
					String[][] tempArray = mAdapter.getCheckedItems();
					// repeatTag changes the array it is given and returns that same array.
					tempArray = repeatTag(tempArray);
					for (String[] strFriend : tempArray) {
						// Friends with an empty phone are dropped from the result.
						if (!TextUtils.isEmpty(strFriend[1])) {
							String strFreind = new String();
							strFreind = strFriend[0] + new String("\u3229")
									+ strFriend[1];
							friendIdList.add(strFreind);
						}
					}
					// 回调页面通知（选择好的）位置分享好友ID集合
					Intent intent = new Intent();
					Bundle bData = new Bundle();
					bData.putStringArrayList("friendList", friendIdList);
					intent.setClass(mContext, POIDetailActivity.class);
					intent.putExtras(bData);
					// The caller must check for result code 2011 to read the friendList extra.
					setResult(2011, intent);
					finish();
				}
			}
		});
	}

	/**
	 * 重名标识
	 * 
	 * @param tempArray
	 */
	private String[][] repeatTag(String[][] tempArray) {
		// Makes duplicate names distinct by appending a running count, in place. For each position
		// i, it counts later entries equal to the current name and appends 1, 2, and so on to each
		// one. If the name matched only itself, the appended digit is stripped again. Example: [A,
		// A, B]. At i=0 the list becomes [A1, A2, B]. At i=1 "A2" matches only itself, so it
		// becomes A21 and is cut back to A2. At i=2 B becomes B1, then B. Result: [A1, A2, B].
		// Empty or null names are left unchanged.
		int i = 0;
		for (String[] strFriend : tempArray) {
			// The name is read at i after earlier passes may have renamed it. That is why a
			// renamed entry later matches only itself and has its extra digit stripped.
			String strFreind = strFriend[0];
			int num = 0, fristNum = 0;
			for (int j = i, n = tempArray.length; j < n; j++) {
				if (!TextUtils.isEmpty(strFreind)
						&& strFreind.equals(tempArray[j][0])) {
					num++;
					tempArray[j][0] = tempArray[j][0] + num;
					if (num == 1) {
						fristNum = j;
					}
				}
			}
			if (num == 1) {
				tempArray[fristNum][0] = tempArray[fristNum][0].substring(0,
						tempArray[fristNum][0].length() - 1);
			}
			i++;
		}
		return tempArray;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		// initViews runs again after the call in onCreate. It reloads the friend data and installs
		// a new adapter, so pre-selection again comes from the intent extras.
		super.onRestoreInstanceState(savedInstanceState);

		initViews();

	}

}
