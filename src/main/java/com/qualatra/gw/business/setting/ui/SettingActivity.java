/*
 * Shows the settings screen and its dialogs: about, feedback, version check, clear history and the
 * vehicle security-password timeout. Row clicks call showDialog with ids 1 to 5, and
 * onCreateDialog builds each dialog into the shared alertLayout, so every init*View call must
 * directly follow its inflate. A version check sends the installed version code to
 * NISettingService on an AsyncTask, stores the reply in fields, and rebuilds dialog 2, which picks
 * no update, a normal update handed to UpdateService, or a forced update with a non-cancelable
 * progress dialog that static methods refresh. A receiver registered in onResume and removed in
 * onPause swaps in a follow-up message when UpdateService reports back. The timeout choice is
 * stored per account in preferences, and feedback is sent on its own AsyncTask.
 */
package com.qualatra.gw.business.setting.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.app.BusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.ui.BaseActivity;
import com.qualatra.gw.business.car.widget.VehicleControlView;
import com.qualatra.gw.business.setting.NISettingService;
import com.qualatra.gw.business.setting.NIcheckVERRequest;
import com.qualatra.gw.business.setting.NIcheckVERRequestData;
import com.qualatra.gw.business.setting.NIcheckVERResponse;
import com.qualatra.gw.business.setting.NIfeedBackRequest;
import com.qualatra.gw.business.setting.NIfeedBackRequestData;
import com.qualatra.gw.business.setting.NIfeedBackResponse;
import com.qualatra.gw.business.setting.bo.SettingBO;
import com.qualatra.gw.business.setting.widget.SecurityPasswordTimeLimitAdapter;
import com.qualatra.gw.business.setting.widget.UpdateService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置主界面
 * 
 */
@SuppressLint("ResourceAsColor")
public class SettingActivity extends BaseActivity {
	/**
	 * Set in onCreate, but the dialog builders below call LayoutInflater.from(this) each time
	 * instead of reading this field.
	 */
	LayoutInflater mInflater = null;

	/**
	 * Base context used for toasts, preferences, SettingBO and version lookups; dialogs and
	 * progress dialogs are built on SettingActivity.this instead, because they need an activity
	 * window.
	 */
	Context mContext = null;
	/** 标题栏公用元素 */
	private Button common_toptitle_title_left_button = null;
	/** 标题栏公用元素 */
	private Button common_toptitle_title_right_button = null;
	/** 标题栏公用元素 */
	private TextView common_toptitle_title_middle_text = null;

	/** 清除历史弹出框 */
	private Dialog mClearHistoryDialog = null;
	/** 意见反馈弹出框 */
	private Dialog mFeedbacktDialog = null;
	/** 关于弹出框 */
	private Dialog mAboutDialog = null;
	/** 车辆安全密码超时时间弹出框 */
	private Dialog mSecurityPasswordTimeLimitDialog = null;

	/** 更多设置功能选项 */
	private TableRow setting_about_tr = null;
	/** 更多设置功能选项 */
	private TableRow setting_feedback_tr = null;
	/** 更多设置功能选项 */
	private TableRow setting_version_detection_tr = null;
	/** 更多设置功能选项 */
	private TableRow setting_clear_history_tr = null;
	/** 车辆安全密码超时时间功能选项 */
	private TableRow setting_car_security_password_time_limit_tr = null;

	/** 清空历史确定按钮 */
	private Button setting_clear_history_ok_btn = null;
	/** 清空历史取消按钮 */
	private Button setting_clear_history_cancel_btn = null;
	/** 意见反馈取消清空按钮 */
	private Button setting_feedback_cancel_btn = null;
	/** 意见反馈确定按钮 */
	private Button setting_feedback_ok_btn = null;
	/** 意见反馈标题文本控件 */
	private EditText setting_feedback_title_et = null;
	/** 意见反馈内容文本控件 */
	private EditText setting_feedback_content_et = null;
	/** 版本检测额提示文本控件 */
	private TextView setting_version_detection_text_tv = null;
	/** 进度条 */
	static ProgressBar mProgress;
	/** 时间 */
	static TextView timeTv;
	/** 进度提示 */
	static TextView progressTv;
	/** 确定按钮 */
	private Button setting_version_detection_ok_btn = null;
	/** 版本号 */
	private TextView setting_about_version_number_tv = null;
	/** 版本简介 */
	private TextView setting_about_desc_tv = null;
	/** 取消按钮 */
	private Button setting_version_detection_cancel_btn = null;
	/** 车辆安全密码超时时间选项列表 */
	private ListView mListView = null;
	/** 车辆安全密码超时时间选项适配器 */
	private SecurityPasswordTimeLimitAdapter mSecurityPasswordTimeLimitAdapte = null;

	/**
	 * Cached in onCreate so toasts and AsyncTask callbacks can fetch strings without calling
	 * getResources again.
	 */
	Resources resources = null;

	/**
	 * Holds the most recently inflated dialog layout; every init*View method looks up its widgets
	 * here, so it must run right after the matching inflate and before any other dialog is built.
	 */
	View alertLayout = null;

	/**
	 * Created in onCreate with the base context; here it is read only by the clear-history OK
	 * button.
	 */
	private SettingBO settingBO = null;

	/** 版本更新检测弹出框 */
	private static Dialog mVersionDetectionDialog = null;

	/**
	 * checkVER sets this to false and returns it as soon as the task starts, before any task
	 * callback runs.
	 */
	private Boolean isReutrnCheckVER = false;
	/** 是否强制升级 1：强制升级 */
	private int isForceUpdate;
	/**
	 * Newest version code string from the last successful check, parsed with Integer.valueOf and
	 * compared with the installed versionCode; null until a check succeeds, and null counts as no
	 * update.
	 */
	private String mStrNewest = null;
	/**
	 * Download URL from the check reply, passed to UpdateService only for a normal update.
	 */
	private String mDownUrl = null;
	/**
	 * Filled from the check reply together with versionSize; this class does not read either one
	 * again.
	 */
	private String versionDesc = null;

	private double versionSize;

	/**
	 * One map per timeout row: "item" holds the label, and only the selected row also has
	 * "itemChecked" set to "true".
	 */
	List<Map<String, String>> mListItemsList = null;
	/**
	 * Maps a stored preference value back to its row index; rebuilt each time the timeout dialog
	 * is created.
	 */
	private Map<String, Integer> itemIndexMap;

	/**
	 * Preference value written for each row position, in the same order as itemIndexMap and the
	 * string array: clicking row 2 stores "10", and itemIndexMap maps "10" back to row 2.
	 */
	String[] itemValues = { "3", "5", "10", "0" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_main_ui);
		mInflater = LayoutInflater.from(this);
		mContext = getBaseContext();
		resources = getResources();

		settingBO = new SettingBO(mContext);

		// Looks up the first left title button only to hide it; the field is then reassigned to
		// the second left button, which becomes the visible back control.
		common_toptitle_title_left_button = (Button) findViewById(R.id.common_toptitle_title_left_button);
		common_toptitle_title_left_button.setVisibility(View.GONE);

		common_toptitle_title_left_button = (Button) findViewById(R.id.common_toptitle_title_left_button2);
		common_toptitle_title_left_button.setVisibility(View.VISIBLE);
		common_toptitle_title_left_button
				.setText(R.string.common_goback_homepage_string);

		common_toptitle_title_right_button = (Button) findViewById(R.id.common_toptitle_title_right_button);
		common_toptitle_title_right_button.setVisibility(View.INVISIBLE);

		common_toptitle_title_middle_text = (TextView) findViewById(R.id.common_toptitle_title_middle_text);
		common_toptitle_title_middle_text
				.setText(R.string.setting_toptitle_string);

		// An account without full-function state gets the alternate timeout icon, and the row's
		// click handler checks the same condition to show a toast instead of the dialog.
		if (!BusinessConstant.USER_ACCOUNT_STATE_ALL_FUNCTION
				.equals(AppContext.getValue(AppContext.ACCOUNT_STATE))) {

			ImageButton setting_car_security_password_time_limit_ibtn = (ImageButton) findViewById(R.id.setting_car_security_password_time_limit_ibtn);
			setting_car_security_password_time_limit_ibtn
					.setBackgroundResource(R.drawable.setting_car_security_password_time_limit_ic_1);
		}

		// Back control: finish() closes the screen, and ClickUtil drops clicks that come too
		// quickly after the last one.
		common_toptitle_title_left_button
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 防止点击过快
						if (!ClickUtil.isFastDoubleClick()) {
							finish();
						}
					}
				});

		// initViews must run first, because setBindListeners dereferences the row fields it
		// assigns.
		initViews();
		setBindListeners();
	}

	private void initViews() {
		setting_about_tr = (TableRow) findViewById(R.id.setting_table_row_about_tr);
		setting_feedback_tr = (TableRow) findViewById(R.id.setting_table_row_feedback_tr);
		setting_version_detection_tr = (TableRow) findViewById(R.id.setting_table_row_version_detection_tr);
		setting_clear_history_tr = (TableRow) findViewById(R.id.setting_table_row_clear_history_tr);
		setting_car_security_password_time_limit_tr = (TableRow) findViewById(R.id.setting_car_security_password_time_limit_tr);
	}

	/**
	 * About opens dialog 4, feedback dialog 3 and the timeout row dialog 5; version check reaches
	 * dialog 2 only through checkVER's callback, and clear history starts ClearHistory2Activity.
	 */
	private void setBindListeners() {
		setting_about_tr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 防止点击过快
				if (!ClickUtil.isFastDoubleClick()) {
					showDialog(4);
				}
			}
		});

		setting_feedback_tr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 防止点击过快
				if (!ClickUtil.isFastDoubleClick()) {
					showDialog(3);
				}
			}
		});

		setting_version_detection_tr
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 防止点击过快
						if (!ClickUtil.isFastDoubleClick()) {
							// true makes checkVER show a blocking progress dialog while the
							// request runs; the boolean it returns is not used here.
							checkVER(true);
						}
					}
				});

		setting_clear_history_tr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 防止点击过快
				if (!ClickUtil.isFastDoubleClick()) {

					Intent intent = new Intent();
					intent.setClass(SettingActivity.this,
							ClearHistory2Activity.class);
					startActivity(intent);

				}
			}
		});

		setting_car_security_password_time_limit_tr
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 防止点击过快
						if (!ClickUtil.isFastDoubleClick()) {
							// The account state is checked again at click time, so a change after
							// onCreate still decides between the toast and dialog 5.
							if (!BusinessConstant.USER_ACCOUNT_STATE_ALL_FUNCTION
									.equals(AppContext
											.getValue(AppContext.ACCOUNT_STATE))) {

								showToast(
										SettingActivity.this,
										R.string.prompt_common_service_not_opened_string,
										Toast.LENGTH_SHORT);
							} else {
								showDialog(5);
							}
						}
					}
				});
	}

	/**
	 * Android caches the dialog returned for each id and calls this again only after
	 * removeDialog(id). Each branch builds a titleless Dialog, inflates its layout into
	 * alertLayout, wires the widgets, sets the window size and shows the dialog itself.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		if (id == 1) {
			mClearHistoryDialog = new Dialog(this,
					R.style.setting_clear_history_dialog);

			// requestWindowFeature has to come before setContentView; calling it afterwards makes
			// the framework throw.
			mClearHistoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			alertLayout = LayoutInflater.from(this).inflate(
					R.layout.setting_clear_history_dialog_ui, null);
			mClearHistoryDialog.setContentView(alertLayout);

			initClearHistoryView();
			setClearHistoryBindListeners();

			Window window = mClearHistoryDialog.getWindow();
			// getDimension returns float pixels; DecimalFormat("0") rounds that to a whole-number
			// string, which parseInt turns into int, e.g. 300.6f becomes "301" and then 301.
			window.setLayout(
					Integer.parseInt(new DecimalFormat("0")
							.format(getResources()
									.getDimension(
											R.dimen.setting_clearhistory_dialog_width))),
					Integer.parseInt(new DecimalFormat("0")
							.format(getResources()
									.getDimension(
											R.dimen.setting_clearhistory_dialog_height))));
			mClearHistoryDialog.show();

			dialog = mClearHistoryDialog;
		} else if (id == 2) {

			// Order matters: initVersionDetectionView creates the dialog and assigns the text and
			// button fields, initVersionChangeView then sets the text from mStrNewest, and the
			// listeners are bound last.
			initVersionDetectionView();

			initVersionChangeView();

			setVersionDetectionBindListeners();

			dialog = mVersionDetectionDialog;
		} else if (id == 3) {
			mFeedbacktDialog = new Dialog(this,
					R.style.setting_feedback_dialog);

			mFeedbacktDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			alertLayout = LayoutInflater.from(this).inflate(
					R.layout.setting_feedback_ui, null);
			mFeedbacktDialog.setContentView(alertLayout);

			initFeedbackView();
			setFeedbackBindListeners();

			Window window = mFeedbacktDialog.getWindow();
			window.setLayout(
					Integer.parseInt(new DecimalFormat("0")
							.format(getResources()
									.getDimension(
											R.dimen.setting_feedback_dialog_width))),
					Integer.parseInt(new DecimalFormat("0")
							.format(getResources()
									.getDimension(
											R.dimen.setting_feedback_dialog_height))));

			// Asks for the soft keyboard for the title field only once the dialog is on screen,
			// and again each time it is shown.
			mFeedbacktDialog.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface dialog) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(setting_feedback_title_et,
							InputMethodManager.SHOW_IMPLICIT);
				}
			});

			mFeedbacktDialog.show();

			dialog = mFeedbacktDialog;
		} else if (id == 4) {
			mAboutDialog = new Dialog(this, R.style.setting_about_dialog);

			mAboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			alertLayout = LayoutInflater.from(this).inflate(
					R.layout.setting_about_ui, null);
			mAboutDialog.setContentView(alertLayout);

			initAboutView();

			Window window = mAboutDialog.getWindow();
			window.setLayout(
					Integer.parseInt(new DecimalFormat("0")
							.format(getResources()
									.getDimension(
											R.dimen.setting_about_dialog_width))),
					Integer.parseInt(new DecimalFormat("0")
							.format(getResources()
									.getDimension(
											R.dimen.setting_about_dialog_height))));

			mAboutDialog.show();

			dialog = mAboutDialog;
		} else if (id == 5) {
			mSecurityPasswordTimeLimitDialog = new Dialog(this,
					R.style.setting_car_security_password_time_limit_dialog);

			mSecurityPasswordTimeLimitDialog
					.requestWindowFeature(Window.FEATURE_NO_TITLE);

			alertLayout = LayoutInflater
					.from(this)
					.inflate(
							R.layout.setting_car_security_password_time_limit_ui,
							null);
			mSecurityPasswordTimeLimitDialog.setContentView(alertLayout);

			// Reads alertLayout, so it must stay right after the inflate above.
			initSecurityPasswordTimeLimitView();

			Window window = mSecurityPasswordTimeLimitDialog.getWindow();
			window.setLayout(
					Integer.parseInt(new DecimalFormat("0")
							.format(getResources()
									.getDimension(
											R.dimen.setting_car_security_password_time_limit_dialog_width))),
					Integer.parseInt(new DecimalFormat("0")
							.format(getResources()
									.getDimension(
											R.dimen.setting_car_security_password_time_limit_dialog_height))));

			mSecurityPasswordTimeLimitDialog.show();

			dialog = mSecurityPasswordTimeLimitDialog;
		} else {
			// Any other id goes to the base Activity, whose default returns null.
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	/**
	 * 初始化清空历史弹出框
	 */
	private void initClearHistoryView() {
		// Looks up both buttons in the just-inflated clear-history layout held in alertLayout.
		setting_clear_history_ok_btn = (Button) alertLayout
				.findViewById(R.id.setting_clear_history_ok_btn);
		setting_clear_history_cancel_btn = (Button) alertLayout
				.findViewById(R.id.setting_clear_history_cancel_btn);
	}

	/**
	 * 初始化版本检测弹出框
	 */
	private void initVersionDetectionView() {
		// Builds a new dialog on each call and replaces the static field, so hideDownloadDialog
		// and the receiver act on whichever dialog was built last. The cancel button starts
		// hidden, and the dialog is shown before initVersionChangeView sets its final text.
		mVersionDetectionDialog = new Dialog(this,
				R.style.setting_clear_history_dialog);

		mVersionDetectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		alertLayout = LayoutInflater.from(this).inflate(
				R.layout.setting_version_detection_ui, null);
		mVersionDetectionDialog.setContentView(alertLayout);

		setting_version_detection_text_tv = (TextView) alertLayout
				.findViewById(R.id.setting_version_detection_text_tv);
		setting_version_detection_ok_btn = (Button) alertLayout
				.findViewById(R.id.setting_version_detection_ok_btn);
		setting_version_detection_cancel_btn = (Button) alertLayout
				.findViewById(R.id.setting_version_detection_cancel_btn);
		setting_version_detection_cancel_btn.setVisibility(View.GONE);
		Window window = mVersionDetectionDialog.getWindow();
		window.setLayout(
				Integer.parseInt(new DecimalFormat("0").format(getResources()
						.getDimension(R.dimen.setting_clearhistory_dialog_width))),
				Integer.parseInt(new DecimalFormat("0").format(getResources()
						.getDimension(R.dimen.setting_clearhistory_dialog_height))));

		mVersionDetectionDialog.show();
	}

	/**
	 * 设置版本检测弹出框
	 */
	private void initVersionChangeView() {
		try {
			// Example: mStrNewest "12" against installed versionCode 10 is a new version;
			// isForceUpdate 1 then gives the forced text and a lone OK button, and any other value
			// gives the normal text with cancel visible. Null, empty, equal or lower values show
			// the no-update prompt.
			if (!TextUtils.isEmpty(mStrNewest)
					&& Integer.valueOf(mStrNewest) > AppContext
							.getAppVersion(mContext).versionCode) {
				// 有新版本
				if (isForceUpdate != 1) {
					// 普通升级
					setting_version_detection_text_tv
							.setText(R.string.setting_version_detection_pormpt2_string);
					setting_version_detection_cancel_btn
							.setVisibility(View.VISIBLE);
				} else {
					// 强制升级
					setting_version_detection_text_tv
							.setText(R.string.setting_version_detection_pormpt3_string);
					// 设置升级文字
					setting_version_detection_ok_btn.setText("升级");

					setting_version_detection_cancel_btn
							.setVisibility(View.GONE);

					// For a forced update neither the back key nor a touch outside closes the
					// dialog, so the OK button is the only way out.
					mVersionDetectionDialog.setCancelable(false);
					mVersionDetectionDialog.setCanceledOnTouchOutside(false);

				}

			} else {
				setting_version_detection_text_tv
						.setText(R.string.setting_version_detection_pormpt1_string);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, only the stack trace is printed and the text view keeps
			// its inflated text.
			e.printStackTrace();
		}
	}

	/**
	 * 初始化意见反馈弹出框
	 */
	private void initFeedbackView() {
		setting_feedback_ok_btn = (Button) alertLayout
				.findViewById(R.id.setting_feedback_ok_btn);
		setting_feedback_cancel_btn = (Button) alertLayout
				.findViewById(R.id.setting_feedback_cancel_btn);

		setting_feedback_title_et = (EditText) alertLayout
				.findViewById(R.id.setting_feedback_title_et);
		setting_feedback_content_et = (EditText) alertLayout
				.findViewById(R.id.setting_feedback_content_et);
	}

	/**
	 * 初始化关于弹出框
	 */
	private void initAboutView() {
		setting_about_version_number_tv = (TextView) alertLayout
				.findViewById(R.id.setting_about_version_number_tv);
		setting_about_desc_tv = (TextView) alertLayout
				.findViewById(R.id.setting_about_desc_tv);
		// Both lookups are null-checked, so a layout without these views leaves the dialog blank
		// instead of crashing.
		if (setting_about_version_number_tv != null) {
			try {
				setting_about_version_number_tv
						.setText("V"
								+ (AppContext.getAppVersion(mContext).versionName));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		if (setting_about_desc_tv != null) {
			// The description view shows the URL that a fresh NIcheckVERRequest reports.
			NIcheckVERRequest req = new NIcheckVERRequest();
			setting_about_desc_tv.setText(req.getUrl());
		}
	}

	/**
	 * 车辆超时时间选择
	 */
	private void initSecurityPasswordTimeLimitView() {
		// Builds one row per string-array label. The selected row comes from the preference stored
		// under the current account name plus a fixed suffix; an empty value or one missing from
		// itemIndexMap falls back to "0", row 3. For example, a stored "7" checks row 3.
		mListView = (ListView) alertLayout
				.findViewById(R.id.setting_car_security_password_time_limit_list_lv);
		mListItemsList = new ArrayList<Map<String, String>>();

		String[] items = mContext.getResources().getStringArray(
				R.array.setting_security_password_time_limit_sortlist);

		itemIndexMap = new HashMap<String, Integer>();
		itemIndexMap.put("3", 0);
		itemIndexMap.put("5", 1);
		itemIndexMap.put("10", 2);
		itemIndexMap.put("0", 3);

		for (int i = 0; i < items.length; i++) {

			Map<String, String> itemMap = new HashMap<String, String>();
			itemMap.put("item", items[i]);

			// The same preference is read on every pass, so each pass sees the same limitString.
			PreferenceHelper helper = new PreferenceHelper(mContext,
					"NAVINFO_GW_KEYNAME");
			String limitString = helper
					.getString(AppContext.getValue(AppContext.ACCOUNT)
							+ "SETTING_SECURITY_PASSWORD_TIME_LIMIT");

			if (TextUtils.isEmpty(limitString)) {
				limitString = "0";
			}

			if (itemIndexMap.get(limitString) == null) {
				limitString = "0";
			}

			// get returns an Integer, which is unboxed here so this compares the index value with
			// i.
			if (itemIndexMap.get(limitString) == i) {
				itemMap.put("itemChecked", "true");
			}

			mListItemsList.add(itemMap);
		}

		mSecurityPasswordTimeLimitAdapte = new SecurityPasswordTimeLimitAdapter(
				mContext, mListItemsList);
		mListView.setAdapter(mSecurityPasswordTimeLimitAdapte);

		// A click rebuilds every row, marks only the clicked one, and saves itemValues[position]
		// for the current account.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String[] items = mContext
						.getResources()
						.getStringArray(
								R.array.setting_security_password_time_limit_sortlist);

				mListItemsList.clear();

				PreferenceHelper helper = new PreferenceHelper(mContext,
						"NAVINFO_GW_KEYNAME");

				for (int i = 0; i < items.length; i++) {

					Map<String, String> itemMap = new HashMap<String, String>();
					itemMap.put("item", items[i]);

					if (i == position) {

						itemMap.put("itemChecked", "true");

						// Reads the old value before it is overwritten. When it maps to a
						// different row, VehicleControlView.inputDate is reset to -1L: a stored
						// "3" (row 0) followed by a click on row 2 resets it, while a second click
						// on row 0 does not. A value never stored gives null and no reset.
						String key = helper.getString(AppContext
								.getValue(AppContext.ACCOUNT)
								+ "SETTING_SECURITY_PASSWORD_TIME_LIMIT");

						if (key != null) {
							if (itemIndexMap.get(key) != i) {
								VehicleControlView.inputDate = -1L;
							}
						}

						// Prefixing the key with the account keeps a separate timeout for each
						// account on the device.
						helper.putString(
								AppContext.getValue(AppContext.ACCOUNT)
										+ "SETTING_SECURITY_PASSWORD_TIME_LIMIT",
								itemValues[position]);

					}

					mListItemsList.add(itemMap);
				}

				// The new list has to reach the adapter before notifyDataSetChanged, or the check
				// marks would not move.
				mSecurityPasswordTimeLimitAdapte.setItems(mListItemsList);
				mSecurityPasswordTimeLimitAdapte.notifyDataSetChanged();
			}

		});
	}

	/**
	 * 设置意见反馈方法
	 */
	private void setFeedbackBindListeners() {
		// Both fields are trimmed; an empty title is reported first, then an empty content, and
		// only when both have text does feedBack run. The dialog stays open until the submit
		// succeeds.
		setting_feedback_ok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 防止点击过快
				if (!ClickUtil.isFastDoubleClick()) {
					if (setting_feedback_title_et == null
							|| setting_feedback_content_et == null) {
						return;
					}

					String title = setting_feedback_title_et.getText()
							.toString().trim();
					String content = setting_feedback_content_et.getText()
							.toString().trim();

					if (TextUtils.isEmpty(title)) {
						showToast(SettingActivity.this,
								R.string.prompt_setting_feedback_title_string,
								Toast.LENGTH_SHORT);
					} else if (TextUtils.isEmpty(content)) {
						showToast(
								SettingActivity.this,
								R.string.prompt_setting_feedback_content_detecting_string,
								Toast.LENGTH_SHORT);
					} else {
						feedBack(title, content);
					}

				}
			}
		});

		// Dismisses the dialog and clears both fields, so dialog 3, which is cached, reopens empty
		// next time.
		setting_feedback_cancel_btn
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 防止点击过快
						if (!ClickUtil.isFastDoubleClick()) {
							if (mFeedbacktDialog != null) {
								mFeedbacktDialog.dismiss();
							}

							if (setting_feedback_title_et == null
									|| setting_feedback_content_et == null) {
								return;
							}

							setting_feedback_title_et.setText("");
							setting_feedback_content_et.setText("");
						}
					}
				});
	}

	/**
	 * 设置清空历史方法
	 */
	private void setClearHistoryBindListeners() {
		// clearHistoryData("1") reports success as a boolean, which picks the toast; the dialog is
		// dismissed either way.
		setting_clear_history_ok_btn
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 防止点击过快
						if (!ClickUtil.isFastDoubleClick()) {
							if (mClearHistoryDialog != null) {
								if (settingBO.clearHistoryData("1")) {
									Toast.makeText(
											mContext,
											resources
													.getString(R.string.prompt_setting_clear_history_succeed_string),
											Toast.LENGTH_SHORT).show();
								} else {
									showToast(
											SettingActivity.this,
											R.string.prompt_setting_clear_history_fail_string,
											Toast.LENGTH_SHORT);
								}

								mClearHistoryDialog.dismiss();
							}
						}
					}
				});

		setting_clear_history_cancel_btn
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 防止点击过快
						if (!ClickUtil.isFastDoubleClick()) {
							if (mClearHistoryDialog != null) {
								mClearHistoryDialog.dismiss();
							}
						}
					}
				});
	}

	/**
	 * 设置版本更新检测方法
	 */
	private void setVersionDetectionBindListeners() {
		// Repeats initVersionChangeView's comparison against mStrNewest. A normal update starts
		// UpdateService with "Normal" and mDownUrl; a forced one closes this dialog and opens the
		// download progress dialog; no newer version just dismisses.
		setting_version_detection_ok_btn
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 防止点击过快
						if (!ClickUtil.isFastDoubleClick()) {
							try {
								if (!TextUtils.isEmpty(mStrNewest)
										&& Integer.valueOf(mStrNewest) > AppContext
												.getAppVersion(mContext).versionCode) {
									if (isForceUpdate != 1) {
										// 如果不是强制升级
										Intent intent = new Intent(
												SettingActivity.this,
												UpdateService.class);

										intent.putExtra("Version_App_Type",
												"Normal");
										intent.putExtra("Version_Down_Url",
												mDownUrl);

										startService(intent);
										mVersionDetectionDialog.dismiss();

									} else {
										// 强制升级

										mVersionDetectionDialog.dismiss();

										showDownloadDialog();
									}
								} else {
									mVersionDetectionDialog.dismiss();
								}
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
						}
					}
				});

		setting_version_detection_cancel_btn
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 防止点击过快
						if (!ClickUtil.isFastDoubleClick()) {
							mVersionDetectionDialog.dismiss();
						}
					}
				});
	}

	// 下载
	public void showDownloadDialog() {
		// 构造软件下载对话框
		AlertDialog.Builder dialog = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);

		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.common_softupdate_progress, null); // 取得自定义View
		// Saved to a static field so setVersionUpdateProgress can move the bar from outside this
		// instance.
		mProgress = (ProgressBar) v
				.findViewById(R.id.common_softupdate_progress_progressbar);

		TextView titleNameTv = (TextView) v
				.findViewById(R.id.common_softupdate_name_tv);
		titleNameTv.setTextColor(getResources().getColor(R.color.black));

		timeTv = (TextView) v.findViewById(R.id.common_softupdate_time_tv);
		timeTv.setText("0%");
		timeTv.setTextColor(getResources().getColor(R.color.black));

		progressTv = (TextView) v
				.findViewById(R.id.common_softupdate_progress_tv);
		progressTv.setVisibility(View.INVISIBLE);

		dialog.setView(v);

		// Replaces the static dialog with this progress dialog, so hideDownloadDialog closes it;
		// it cannot be cancelled because a forced update must finish.
		mVersionDetectionDialog = dialog.create();
		mVersionDetectionDialog.setCancelable(false);
		mVersionDetectionDialog.setCanceledOnTouchOutside(false);
		Intent intent = new Intent(this, UpdateService.class);

		// The forced download takes its URL from AppContext's VERSION_URL, not mDownUrl, and names
		// this activity for the service.
		intent.putExtra("Version_App_Type", "Force");
		intent.putExtra("Version_App_Activity", "SettingActivity");
		intent.putExtra("Version_Down_Url",
				AppContext.getValue(AppContext.VERSION_URL));
		startService(intent);

		// The dismiss right after create runs before show, so the progress dialog still ends up on
		// screen.
		mVersionDetectionDialog.dismiss();
		mVersionDetectionDialog.show();
	}

	/**
	 * Closes whatever dialog the static field holds at the time of the call, which after
	 * showDownloadDialog is the progress dialog.
	 */
	public static void hideDownloadDialog() {
		mVersionDetectionDialog.dismiss();
	}

	/**
	 * downSize is a percentage: 45 writes "45%" and sets the bar to 45. The static views only
	 * exist after showDownloadDialog has run.
	 */
	public static void setVersionUpdateProgress(int downSize) {
		timeTv.setText(downSize + "%");
		mProgress.setProgress(downSize);
	}

	/**
	 * 调用后台版本号检测
	 */
	private boolean checkVER(final Boolean isDialog) {

		// Cleared before the task starts; checkVER returns this value at once and does not wait
		// for the result.
		isReutrnCheckVER = false;

		AsyncTask<Void, Void, NIcheckVERResponse> task = new AsyncTask<Void, Void, NIcheckVERResponse>() {
			private ProgressDialog progressDialog = null;

			@Override
			protected void onPreExecute() {
				// Progress dialog arguments are indeterminate true and cancelable false, so the
				// user waits until onPostExecute closes it.
				if (isDialog) {
					progressDialog = ProgressDialog
							.show(SettingActivity.this,
									resources
											.getString(R.string.prompt_setting_version_detection_detecting_string),
									resources
											.getString(R.string.prompt_common_wait_string),
									true, false);
				}
			}

			@Override
			protected NIcheckVERResponse doInBackground(Void... params) {
				NIcheckVERRequest req = new NIcheckVERRequest();
				String version = null;

				NIcheckVERRequestData data = new NIcheckVERRequestData();

				// 取得当前的版本号
				try {
					// If the package lookup fails, version stays null and the request is sent with
					// a null version.
					version = AppContext.getAppVersion(mContext).versionCode
							+ "";
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				data.setSrc(0);
				data.setVersion(version);

				req.setData(data);
				return NISettingService.getInstance().checkVER(req);
			}

			@Override
			protected void onPostExecute(NIcheckVERResponse result) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				// Success needs error code 0 plus a non-empty URL and version. The reply is then
				// stored, and removeDialog(2) drops the cached dialog so showDialog(2) builds it
				// again with the new values. Incomplete data, a null result or any other code
				// shows the fail toast; network and token errors get their own messages.
				if (result != null && result.getErrorCode() == 0) {
					if (result.getData() == null
							|| TextUtils
									.isEmpty(result.getData().getVersionUrl())
							|| TextUtils
									.isEmpty(result.getData().getVersion())) {

						Toast.makeText(
								mContext,
								resources
										.getString(R.string.prompt_setting_version_detection_fail_string),
								Toast.LENGTH_SHORT).show();

					} else {

						mStrNewest = result.getData().getVersion();
						mDownUrl = result.getData().getVersionUrl();
						isForceUpdate = result.getData().getIsForceUpdate();
						versionSize = result.getData().getVersionSize();
						versionDesc = result.getData().getVersionDesc();
						removeDialog(2);
						showDialog(2);

					}
				} else if (result != null && NIBusinessConstant.NET_ERROR == result.getErrorCode()) {
					showToast(SettingActivity.this, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
				} else if (result != null && NIBusinessConstant.NAVINFO_TOKENID_INVALID == result.getErrorCode()) {
					Toast.makeText(
							mContext,
							resources
									.getString(R.string.prompt_common_session_timeout_string),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							mContext,
							resources
									.getString(R.string.prompt_setting_version_detection_fail_string),
							Toast.LENGTH_SHORT).show();
				}
			}

		};

		task.execute();
		return isReutrnCheckVER;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Registering in onResume and unregistering in onPause means update broadcasts are handled
		// only while this screen is in the foreground.
		setReceiver();
	}

	boolean isRegisterReceiver;

	private void setReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("UpdateServiceToSetting");
		// The priority only matters for ordered broadcasts, where it puts this receiver ahead of
		// lower-priority ones.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(myReceiver, filter);
		isRegisterReceiver = true;
	}

	// 广播接收
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as false, and then nothing happens.
			boolean IS_VersionUpdate = intent.getBooleanExtra(
					"IS_VersionUpdate_fase", false);

			if (IS_VersionUpdate) {

				// Closes the current dialog, then builds a new non-cancelable version dialog with
				// the follow-up text and a single OK button.
				mVersionDetectionDialog.dismiss();

				initVersionDetectionView();

				setting_version_detection_text_tv
						.setText(R.string.setting_version_detection_pormpt4_string);

				setting_version_detection_ok_btn.setText("确定");

				setting_version_detection_cancel_btn
						.setVisibility(View.GONE);

				mVersionDetectionDialog.setCanceledOnTouchOutside(false);
				mVersionDetectionDialog.setCancelable(false);

				// The first OK click only binds the normal version listeners again, so the next
				// click runs setVersionDetectionBindListeners' logic against the current
				// mStrNewest.
				setting_version_detection_ok_btn
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								setVersionDetectionBindListeners();
							}
						});
			}

		}
	};

	@Override
	protected void onPause() {
		// The flag keeps unregisterReceiver from running when no registration is active, because
		// unregistering an unknown receiver throws IllegalArgumentException.
		if (myReceiver != null && isRegisterReceiver) {
			unregisterReceiver(myReceiver);
		}
		isRegisterReceiver = false;

		super.onPause();

	}

	/**
	 * 调用后台意见反馈
	 */
	private void feedBack(final String title, final String content) {

		// Sends the trimmed title and content in the background behind a non-cancelable progress
		// dialog, then reports the result on the UI thread.
		AsyncTask<Void, Void, NIfeedBackResponse> task = new AsyncTask<Void, Void, NIfeedBackResponse>() {
			private ProgressDialog progressDialog = null;

			@Override
			protected void onPreExecute() {

				progressDialog = ProgressDialog
						.show(SettingActivity.this,
								resources
										.getString(R.string.prompt_common_commit_loading_string),
								resources
										.getString(R.string.prompt_common_wait_string),
								true, false);

			}

			@Override
			protected NIfeedBackResponse doInBackground(Void... params) {
				NIfeedBackRequest req = new NIfeedBackRequest();

				NIfeedBackRequestData data = new NIfeedBackRequestData();
				data.setTitle(title);
				data.setContent(content);
				data.setType(2);

				req.setData(data);
				return NISettingService.getInstance().feedBack(req);
			}

			@Override
			protected void onPostExecute(NIfeedBackResponse result) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				// On success it shows a toast, closes the dialog and clears both fields so the
				// cached dialog reopens empty. On failure the dialog and text are left as they are
				// so the user can submit again.
				if (result != null && result.getErrorCode() == 0) {
					Toast.makeText(
							mContext,
							resources
									.getString(R.string.prompt_setting_feedback_commit_succeed_string),
							Toast.LENGTH_SHORT).show();

					if (mFeedbacktDialog != null) {
						mFeedbacktDialog.dismiss();
					}

					setting_feedback_title_et.setText("");
					setting_feedback_content_et.setText("");

				} else if (result != null && NIBusinessConstant.NET_ERROR == result.getErrorCode()) {
					showToast(SettingActivity.this, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
				} else if (result != null && NIBusinessConstant.NAVINFO_TOKENID_INVALID == result.getErrorCode()) {
					showToast(SettingActivity.this, R.string.prompt_common_session_timeout_string, Toast.LENGTH_SHORT);
				} else {
					Toast.makeText(
							mContext,
							resources
									.getString(R.string.prompt_common_commit_fail_string),
							Toast.LENGTH_SHORT).show();
				}

			}

		};

		task.execute();
	}

	/**
	 * Removes every managed dialog except the one now showing, so only the visible one is kept for
	 * restoring; with none showing, all five are removed. If several are showing, the first match
	 * in this order wins.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (mClearHistoryDialog != null && mClearHistoryDialog.isShowing()) {
			removeDialog(2);
			removeDialog(3);
			removeDialog(4);
			removeDialog(5);

		} else if (mVersionDetectionDialog != null
				&& mVersionDetectionDialog.isShowing()) {
			removeDialog(1);
			removeDialog(3);
			removeDialog(4);
			removeDialog(5);

		} else if (mFeedbacktDialog != null && mFeedbacktDialog.isShowing()) {
			removeDialog(1);
			removeDialog(2);
			removeDialog(4);
			removeDialog(5);

		} else if (mAboutDialog != null && mAboutDialog.isShowing()) {
			removeDialog(1);
			removeDialog(2);
			removeDialog(3);
			removeDialog(5);

		} else if (mSecurityPasswordTimeLimitDialog != null
				&& mSecurityPasswordTimeLimitDialog.isShowing()) {
			removeDialog(1);
			removeDialog(2);
			removeDialog(3);
			removeDialog(4);

		} else {
			removeDialog(1);
			removeDialog(2);
			removeDialog(3);
			removeDialog(4);
			removeDialog(5);

		}
	}

}
