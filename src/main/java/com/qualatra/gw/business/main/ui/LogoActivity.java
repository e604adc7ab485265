/*
 * Shows the splash screen, then opens the user guide on first launch and MainActivity on later
 * launches. onCreate starts a version check through NISettingService in an AsyncTask and, at the
 * same time, a thread that waits 3 seconds and then navigates; neither path waits for the other.
 * When the check returns a non-empty version and download URL, a Timer fires 500 ms later: it
 * broadcasts an intent with action "LogoActivity" and stores the version, URL and force-update
 * flag in AppContext. Every other outcome only shows a toast.
 */
package com.qualatra.gw.business.main.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.app.BusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.base.ui.BaseActivity;
import com.qualatra.gw.business.setting.NISettingService;
import com.qualatra.gw.business.setting.NIcheckVERRequest;
import com.qualatra.gw.business.setting.NIcheckVERRequestData;
import com.qualatra.gw.business.setting.NIcheckVERResponse;

import java.util.Timer;
import java.util.TimerTask;

public class LogoActivity extends BaseActivity {
	private Context context = null;	
	/** 最新的版本 **/
	private String mStrNewest = null;
	/** 最新版本下载路径 **/
	private String mDownUrl = null;
	public LayoutInflater		mInflater;
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When an existing task is brought to the front, the activity finishes at once, with no
		// layout, version check, native libraries or timer.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) { 
			// 已有任务被带到前台时直接结束
			finish(); 
		} else {
			setContentView(R.layout.logo_ui);
			context = getBaseContext();
			
			// 检查更新
			checkVER();
			
			mInflater = LayoutInflater.from(context);
			// The native libraries load on the main thread before the 3-second timer starts; a
			// missing library throws UnsatisfiedLinkError.
			System.loadLibrary("navinfoMapSDK");
			System.loadLibrary("tencentloc");
			mTimethread.start();
		}
	}
 
	/** 
	 * 延时3秒后进入引导页或主界面
	 */
	Thread mTimethread = new Thread(new Runnable() {
		// The thread is created with the activity but started only in onCreate's else branch; if
		// it is interrupted, the sleep ends early and navigation happens at once.
		@Override
		public void run() {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			startUserGuideActivity();
		}});
	
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Returning false without calling super skips Activity's default key handling for every
    	// key on this screen.
    	return false;
    }
    /**
     * 开启初始化界面 
     */
	private void startUserGuideActivity() {
		// 首先查看文件是否存在 ,不存在新建然后进入UserGuideActiivty， 存在就判断值的真值
		PreferenceHelper helper =  new PreferenceHelper(context,"UserguideFile");
		// The default "TRUE" covers a first launch, when the key has not been written yet.
		String keyString = helper.getStringOrDefault("isFirst", "TRUE");
		 if("TRUE".equals(keyString)){
			 Intent intent = new Intent();
			 intent.setClass(context, UserGuideActivity.class);
			 // "FALSE" is written before the guide starts, so the guide is shown once even if the
			 // user leaves it early.
			 helper.putString("isFirst", "FALSE");
			 startActivity(intent);
		 }else{
			 Intent intent = new Intent();
			 intent.setClass(this, MainActivity.class);
			 startActivity(intent);
		 }
		 // Finishing takes the splash screen out of the back stack in both branches.
		 finish();
		 
	}
    /**
	 * 通过增加Receiver进行主界面的调入
	 */
	private void changeMainActivity() {
		// Any receiver registered for the "LogoActivity" action receives IS_Version_SUCCESS set to
		// true.
		Intent intent = new Intent("LogoActivity");
		intent.putExtra(BusinessConstant.IS_Version_SUCCESS, true);
		context.sendBroadcast(intent);
    }
	/**
	 * 检查版本信息 
	 */
	private void checkVER(){

		new AsyncTask<Void, Void, NIcheckVERResponse>() {
			private ProgressDialog progressDialog = null;

			@Override
			protected void onPreExecute() {
				
			}

			@Override
			protected NIcheckVERResponse doInBackground(Void... params) {				
				NIcheckVERRequest req=new NIcheckVERRequest();
				NIcheckVERRequestData data = new NIcheckVERRequestData();
				String version = null;
				try {
					// The versionCode is sent as a string; if the package lookup fails, version
					// stays null and is sent as null.
					version = "" + AppContext.getAppVersion(context).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				data.setSrc(0);
				data.setVersion(version);
				req.setData(data);

				return NISettingService.getInstance().checkVER(req);
			}

			@Override
			protected void onPostExecute(final NIcheckVERResponse result) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				
				if (result != null && result.getErrorCode() == 0) {
					// Both the download URL and the version must be non-empty; otherwise the
					// detection-failure toast is shown.
					if (result.getData() != null
							&& !TextUtils.isEmpty(result.getData().getVersionUrl())
							&& !TextUtils.isEmpty(result.getData().getVersion())
							) {
						mStrNewest = result.getData().getVersion();
						mDownUrl = result.getData().getVersionUrl();

						final Timer timer = new Timer();
						TimerTask task = new TimerTask() {

							@Override
							public void run() {
								// The task runs once, so cancelling the Timer first just ends its
								// thread; the rest of this run still executes.
								timer.cancel();
								// 恢复广播机制进行消息启动界面
								changeMainActivity();
								// 保存以后用的配置
								AppContext.setValue(AppContext.VERSION, mStrNewest);
								AppContext.setValue(AppContext.VERSION_URL, mDownUrl);
								// The force-update flag is stored as a string by concatenating it
								// with "".
								AppContext.setValue(AppContext.ISFORCEUPDATE,
										result.getData().getIsForceUpdate()+"");
							}
						};
						timer.schedule(task, 500);
					} else {
						Toast.makeText(context, context.getResources().getString(R.string.prompt_setting_version_detection_fail_string),
								Toast.LENGTH_SHORT).show();
					}
				} else if (result != null && NIBusinessConstant.NET_ERROR == result.getErrorCode()) {
					showToast(context, R.string.prompt_common_net_error_string,
							Toast.LENGTH_SHORT);
				} else if (result != null && NIBusinessConstant.NAVINFO_TOKENID_INVALID == result.getErrorCode()) {
					Toast.makeText(
							context,
							context.getResources()
									.getString(R.string.prompt_common_session_timeout_string),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							context,
							context.getResources()
									.getString(R.string.prompt_setting_version_detection_fail_string),
							Toast.LENGTH_SHORT).show();
				}

			}
		}.execute();
	}
}
