/*
 * Shows four history categories in a ClearHistoryAdapter list under a title bar whose left button
 * closes the screen; the right title button is hidden and no clear action is wired. onCreate sets
 * the layout, reads resources, binds the title bar and list view, then builds the rows and
 * attaches the adapter, in that order.
 */
package com.qualatra.gw.business.setting.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.ui.TopTitleActivity;
import com.qualatra.gw.business.setting.widget.ClearHistoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClearHistoryActivity extends TopTitleActivity 
	{
		Context mContext = null;
		Resources mResources = null;
		Context mParentContext = null;
		
		private Button titleBtn1 = null;
		private Button titleBtn2 = null;
		
		private TextView titleTv = null;
		private ListView listView = null;
		
		private ClearHistoryAdapter mAdapter = null;
		private List<Map<String, Object>> mClearHistoryData = null;
		
		
		@Override
		public void onCreate(Bundle savedInstanceState) 
		{
			
			super.onCreate(savedInstanceState);
			
			// Must run before initViews, whose lookups need this layout in place.
			setBaseContentView(R.layout.setting_clear_history_ui);
			
			mContext = this.getBaseContext();
			
			mResources = this.getResources();
			// mResources is set just before because initData reads every label from it.
			initViews();
			
			mClearHistoryData = initData();
			// The rows must exist first, because the adapter is constructed with
			// mClearHistoryData.
			setListAdapter();
			
		}
		
		private void initViews()
		{
			ViewGroup vg=(ViewGroup) findViewById(R.id.common_toptitle_title_layout);
			displayTopTitle(vg);
			
			listView = (ListView)findViewById(R.id.setting_clear_history_list_lv);
		}
		/**
		 * Builds types "1" to "4" with the same keys and strings as the first four rows of
		 * ClearHistory2Activity; each row is its own HashMap, and list order is display order.
		 */
		private ArrayList<Map<String, Object>> initData()
		{
			ArrayList<Map<String, Object>> lData = new ArrayList<Map<String, Object>>();
			Map<String, Object> mData = new HashMap<String, Object>();

			mData.put("clear_history_type", "1");
			mData.put("clear_history_name", mResources.getString(R.string.setting_clear_history_type1_string));
			mData.put("clear_history_remark", mResources.getString(R.string.setting_clear_history_type1_remark_string));
			lData.add(mData);

			mData = new HashMap<String, Object>();
			mData.put("clear_history_type", "2");
			mData.put("clear_history_name", mResources.getString(R.string.setting_clear_history_type2_string));
			mData.put("clear_history_remark", mResources.getString(R.string.setting_clear_history_type2_remark_string));
			lData.add(mData);
			
			mData = new HashMap<String, Object>();
			mData.put("clear_history_type", "3");
			mData.put("clear_history_name", mResources.getString(R.string.setting_clear_history_type3_string));
			mData.put("clear_history_remark", mResources.getString(R.string.setting_clear_history_type3_remark_string));
			lData.add(mData);
			
			mData = new HashMap<String, Object>();
			mData.put("clear_history_type", "4");
			mData.put("clear_history_name", mResources.getString(R.string.setting_clear_history_type4_string));
			mData.put("clear_history_remark", mResources.getString(R.string.setting_clear_history_type4_remark_string));
			lData.add(mData);
			
			return lData;
		 }
		/**
		 * The null check on listView still leaves mAdapter built, even if the layout has no list.
		 */
		private void setListAdapter()
		{
			mAdapter = new ClearHistoryAdapter(ClearHistoryActivity.this, mClearHistoryData);
			
			if (listView != null)
			{
				listView.setAdapter(mAdapter);
			}

		}
		private void displayTopTitle(ViewGroup topContentLayout)
		{
			titleTv = (TextView)topContentLayout.findViewById(R.id.common_toptitle_title_middle_text);
			titleBtn1 = (Button)topContentLayout.findViewById(R.id.common_toptitle_title_left_button);
			titleBtn2 = (Button)topContentLayout.findViewById(R.id.common_toptitle_title_right_button);

			titleTv.setText(R.string.setting_clear_history_string);
			
			titleBtn1.setText(R.string.common_goback_goback_string);
			titleBtn1.setVisibility(View.VISIBLE);
			titleBtn1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
						// Finishes on every click, with no ClickUtil double-click guard.
						ClearHistoryActivity.this.finish();
				}
			});

			// INVISIBLE rather than GONE, so the button still takes up its place in the title
			// layout while showing nothing.
			titleBtn2.setVisibility(View.INVISIBLE);

		}
	}
