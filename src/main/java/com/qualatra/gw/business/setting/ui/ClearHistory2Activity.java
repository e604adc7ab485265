/*
 * Shows nine history categories as tickable rows and clears the ticked ones through SettingBO
 * after the user confirms in a dialog. onCreate builds the rows with initData, wraps them in a
 * ClearHistory2Adapter and wires the title bar. The right title button copies the adapter's
 * checked items into mClearHistoryItems and opens the dialog, whose OK handler passes that array
 * to SettingBO.clearHistoryData. mAdapter, mClearHistoryItems and mClearHistoryDialog are the
 * state shared by these handlers; the title button can only be pressed after onCreate has set
 * mAdapter. A toast reports success or failure, and the dialog is dismissed in both cases.
 */
package com.qualatra.gw.business.setting.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.ui.TopTitleActivity;
import com.qualatra.gw.business.setting.bo.SettingBO;
import com.qualatra.gw.business.setting.widget.ClearHistory2Adapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClearHistory2Activity extends TopTitleActivity 
	{
		Context mContext = null;
		Resources mResources = null;
		Context mParentContext = null;
		
		private Button titleBtn1 = null;
		private Button titleBtn2 = null;
		
		private TextView titleTv = null;
		private ListView listView = null;
		
		private ClearHistory2Adapter mAdapter = null;
		private List<Map<String, Object>> mClearHistoryData = null;
		
		private Dialog mClearHistoryDialog = null;
		private View alertLayout = null;
		
		private Button setting_clear_history_ok_btn = null;
		private Button setting_clear_history_cancel_btn = null;
		private TextView setting_clear_history_remark_tv = null;
		
		private SettingBO settingBO = null;
		
		/**
		 * Checked rows taken from the adapter when the confirmation dialog opens, and passed
		 * unchanged to SettingBO when OK is pressed.
		 */
		private String[][] mClearHistoryItems = null;
		
		@Override
		public void onCreate(Bundle savedInstanceState) 
		{
			
			super.onCreate(savedInstanceState);
			
			// The layout must be set first, because initViews looks up views inside it and
			// displayTopTitle would throw on a null title layout.
			setBaseContentView(R.layout.setting_clear_history_ui);
			
			mContext = this.getBaseContext();
			
			mResources = this.getResources();
			// mResources is assigned before this because initData reads every row label and remark
			// from it.
			initViews();
			
			mClearHistoryData = initData();
			
			// Created before any click can reach the OK handler, which calls it without a null
			// check.
			settingBO=new SettingBO(mContext);
			
			setListAdapter();
			
		}
		
		private void initViews()
		{
			ViewGroup vg=(ViewGroup) findViewById(R.id.common_toptitle_title_layout);
			displayTopTitle(vg);
			
			listView = (ListView)findViewById(R.id.setting_clear_history_list_lv);
		}
		/**
		 * Builds one fresh HashMap per category with keys clear_history_type ("1" to "9"),
		 * clear_history_name and clear_history_remark. List order is the display order, and no two
		 * rows share a map.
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
			
			mData = new HashMap<String, Object>();
			mData.put("clear_history_type", "5");
			mData.put("clear_history_name", mResources.getString(R.string.setting_clear_history_type5_string));
			mData.put("clear_history_remark", mResources.getString(R.string.setting_clear_history_type5_remark_string));
			lData.add(mData);

			mData = new HashMap<String, Object>();
			mData.put("clear_history_type", "6");
			mData.put("clear_history_name", mResources.getString(R.string.setting_clear_history_type6_string));
			mData.put("clear_history_remark", mResources.getString(R.string.setting_clear_history_type6_remark_string));
			lData.add(mData);
			
			mData = new HashMap<String, Object>();
			mData.put("clear_history_type", "7");
			mData.put("clear_history_name", mResources.getString(R.string.setting_clear_history_type7_string));
			mData.put("clear_history_remark", mResources.getString(R.string.setting_clear_history_type7_remark_string));
			lData.add(mData);
			
			mData = new HashMap<String, Object>();
			mData.put("clear_history_type", "8");
			mData.put("clear_history_name", mResources.getString(R.string.setting_clear_history_type8_string));
			mData.put("clear_history_remark", mResources.getString(R.string.setting_clear_history_type8_remark_string));
			lData.add(mData);
			
			mData = new HashMap<String, Object>();
			mData.put("clear_history_type", "9");
			mData.put("clear_history_name", mResources.getString(R.string.setting_clear_history_type9_string));
			mData.put("clear_history_remark", mResources.getString(R.string.setting_clear_history_type9_remark_string));
			lData.add(mData);
			
			return lData;
		 }
		/**
		 * Builds a new adapter on every call, so calling it again after a clear drops the
		 * selection the previous adapter tracked. mAdapter is set even when the list view is
		 * missing, which keeps the title button's getCheckedItems call from hitting null.
		 */
		private void setListAdapter()
		{
			mAdapter = new ClearHistory2Adapter(ClearHistory2Activity.this, mClearHistoryData);
			
			if (listView != null)
			{
				listView.setAdapter(mAdapter);
			}
		}
		/**
		 * Left button closes the screen; right button starts the clear flow for the current
		 * selection.
		 */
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
					// Clicks that ClickUtil reports as too quick are ignored, so a double tap
					// cannot finish the screen twice.
					if (!ClickUtil.isFastDoubleClick()) {
						ClearHistory2Activity.this.finish();
					}
				}
			});

			titleBtn2.setVisibility(View.VISIBLE);
			titleBtn2.setText(R.string.setting_clear_history_btn_string);
			titleBtn2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (!ClickUtil.isFastDoubleClick()) {
						// A null array or a count of zero shows the "nothing selected" toast
						// instead of opening the dialog.
						if (mAdapter.getCheckedItems() != null && mAdapter.getCheckedItemNum() > 0) {

							mClearHistoryItems = mAdapter.getCheckedItems();

							// A new dialog is built on each press, so the button fields and
							// alertLayout always refer to the dialog currently shown.
							mClearHistoryDialog = new Dialog(ClearHistory2Activity.this, R.style.setting_clear_history_dialog);

							// Must come before setContentView, since window features cannot be
							// requested once content is set.
							mClearHistoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

							LayoutInflater factory = LayoutInflater.from(mContext);
							alertLayout = factory.inflate(R.layout.setting_clear_history_dialog_ui, null);
							mClearHistoryDialog.setContentView(alertLayout);

							// The views are looked up before the listeners are bound, because
							// setClearHistoryBindListeners attaches to the buttons found here.
							initClearHistoryView();

							setClearHistoryBindListeners();

							Window window = mClearHistoryDialog.getWindow();

							// getDimension returns pixels as a float, and DecimalFormat("0")
							// rounds it to a whole number before parsing, e.g. 300.6 becomes "301"
							// and then 301.
							window.setLayout(Integer.parseInt(new DecimalFormat("0").format(mContext.getResources().getDimension(R.dimen.setting_clearhistory_dialog_width))),
									         Integer.parseInt(new DecimalFormat("0").format(mContext.getResources().getDimension(R.dimen.setting_clearhistory_dialog_height))));

						
							mClearHistoryDialog.show();

						} else {

							showToast(mContext, R.string.prompt_setting_clear_history_nodata_string, Toast.LENGTH_SHORT);
						}
					}
				}
			});

		}
		
		/**
		 * Finds the dialog's buttons and remark text in alertLayout, the inflated dialog content,
		 * rather than in the activity's own layout.
		 */
		private void initClearHistoryView() 
		{
			setting_clear_history_ok_btn = (Button) alertLayout.findViewById(R.id.setting_clear_history_ok_btn);
			setting_clear_history_cancel_btn = (Button) alertLayout.findViewById(R.id.setting_clear_history_cancel_btn);
			setting_clear_history_remark_tv = (TextView) alertLayout.findViewById(R.id.setting_clear_history_remark_tv);

			String remark = mContext.getResources().getString(R.string.setting_clear_history_desc_string);

			setting_clear_history_remark_tv.setText(remark);

		}
		
		private void setClearHistoryBindListeners() 
		{

			setting_clear_history_ok_btn.setOnClickListener(new android.view.View.OnClickListener() {

				public void onClick(View v) {
					if (!ClickUtil.isFastDoubleClick()) {

						// Guards against a press before the dialog and the selection snapshot
						// exist.
						if (mClearHistoryDialog != null && mClearHistoryItems != null) {
							Boolean resFlag = false;

							resFlag = settingBO.clearHistoryData(mClearHistoryItems);

							if (resFlag) {
								// On success the list is rebound with a fresh adapter over the
								// same nine rows before the success toast is shown.
								setListAdapter();
								showToast(mContext, R.string.prompt_setting_clear_history_succeed_string, Toast.LENGTH_SHORT);
							} else {
								showToast(mContext, R.string.prompt_setting_clear_history_fail_string, Toast.LENGTH_SHORT);
							}

							// The dialog is dismissed whether the clear succeeded or failed.
							mClearHistoryDialog.dismiss();

						}
					}
				}
			});

			setting_clear_history_cancel_btn.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					if (!ClickUtil.isFastDoubleClick()) {
						// Cancel only closes the dialog; mClearHistoryItems keeps its snapshot
						// until the next press of the title button replaces it.
						if (mClearHistoryDialog != null) {

							mClearHistoryDialog.dismiss();

						}
					}
				}
			});

			

		}
	}
