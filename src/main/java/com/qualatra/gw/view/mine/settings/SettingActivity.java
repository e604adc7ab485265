/*
 * Builds the account and security settings screen. After Butter Knife binds the views, it shows or
 * hides the fingerprint row by device support and vehicle service type, keeps the fingerprint
 * switch image in step with AppCache on each resume, and sends every click to one onClick that
 * opens other screens or dialogs. Turning the switch on needs a stored security password, the
 * fingerprint permission and enrolled fingerprints. The fingerprint dialog's callback can then
 * fall back to a password popup whose input is encoded and submitted through AutScyPwdModel, and a
 * zero error code saves the new state through VehicleSettingMgr and reloads AppCache. Logout goes
 * through a bottom dialog and ends on the login screen.
 */
package com.qualatra.gw.view.mine.settings;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.SecurityUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.database.vehicle.VehicleBo;
import com.qualatra.gw.database.vehicle.VehicleSettingMgr;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.model.mine.autscypwd.AutScyPwdListener;
import com.qualatra.gw.model.mine.autscypwd.AutScyPwdModel;
import com.qualatra.gw.model.mine.autscypwd.AutScyPwdRequest;
import com.qualatra.gw.model.mine.autscypwd.AutScyPwdResponse;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.dialog.HintCloseFingerDialog;
import com.qualatra.gw.view.dialog.HintNoFingerDialog;
import com.qualatra.gw.view.dialog.HintSecurityPwdDialog;
import com.qualatra.gw.view.dialog.NetProgressDialog;
import com.qualatra.gw.view.login.LoginActivity;
import com.qualatra.gw.view.mine.FAQActivity;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.qualatra.gw.view.widget.scypwd.FingerPrintDialog;
import com.qualatra.gw.view.widget.scypwd.ScyPwdPopupWindow;

import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends BaseActivity {
	@BindView(R.id.ib_activity_security_setting_back)
	ImageButton ibActivitySecuritySettingBack;
	@BindView(R.id.tv_activity_security_setting_login_password)
	TextView tvActivitySecuritySettingLoginPassword;
	@BindView(R.id.tv_activity_security_setting_security_password)
	TextView tvActivitySecuritySettingSecurityPassword;
	@BindView(R.id.tv_activity_security_setting_security)
	TextView tvActivitySecuritySettingSecurity;
	@BindView(R.id.tv_activity_security_setting_logout)
	TextView tvActivitySecuritySettingLogout;
	@BindView(R.id.rll_finger)
	RelativeLayout rllFinger;
	@BindView(R.id.custom_no_network)
	NoNetworkHintView noNetworkHintView;
	@BindView(R.id.iv_switch)
	ImageView ivSwitch;
	@BindView(R.id.tv_protocol)
	TextView tvProtocol;
	@BindView(R.id.tv_line_1)
	TextView tvLine1;
	@BindView(R.id.tv_line_2)
	TextView tvLine2;
	/**
	 * The logout dialog, its view and its two buttons are rebuilt on every showLogoutDialog call;
	 * these fields only hold the latest set.
	 */
	private View logoutDialogView;
	private Dialog logoutDialog;
	private Button logoffButton, cancelButton;
	/**
	 * Created lazily on the first switch-on attempt and reused afterwards. The callback below
	 * dereferences it without a check, which holds because the callback is only ever installed on
	 * this dialog.
	 */
	private FingerPrintDialog fingerPrintDialog;
	private ScyPwdPopupWindow scyPwdPopupWindow;
	/**
	 * Assigned only on API 23 and above in updateFingerprintState, before the permission check
	 * there.
	 */
	private FingerprintManager fingerprintManager;

	/**
	 * Receives the fingerprint dialog's outcomes. Choosing the password route swaps the dialog for
	 * the password popup, and that popup's result is what actually switches fingerprint control
	 * on.
	 */
	private FingerPrintDialog.FingerPrintInputCallback fingerPrintCallback = new FingerPrintDialog.FingerPrintInputCallback() {
		@Override
		public void onCancel() {
			ToastUtil.showToast(context, "已取消验证Touch ID");
		}

		@Override
		public void onUsePassword() {
			// The popup is reused across attempts, but its listeners are set again each time, so
			// every attempt replaces the previous handlers.
			if(scyPwdPopupWindow == null) {
				scyPwdPopupWindow = new ScyPwdPopupWindow(SettingActivity.this);
			}
			scyPwdPopupWindow.setIsFromControl(false);
			scyPwdPopupWindow.setOnPasswordIsTrueListener(new ScyPwdPopupWindow.OnPasswordTrueListener() {
				@Override
				public void onPasswordInput(String password) {
					// The password is encoded with SecurityUtils before it is placed in the
					// request together with the VIN from AppConfig. Only the encoded form is
					// submitted.
					String encodePwd = SecurityUtils.encode(password);
					AutScyPwdRequest autScyPwdRequest = new AutScyPwdRequest();
					autScyPwdRequest.setVin(AppConfig.getInstance().getVin());
					autScyPwdRequest.setScyPwd(encodePwd);
					AutScyPwdModel autScyPwdModel = new AutScyPwdModel(context);
					autScyPwdModel.submit(autScyPwdRequest, new AutScyPwdListener() {
						@Override
						public void onResponse(AutScyPwdResponse response, NetProgressDialog progressDialog) {
							if(response == null) {
								showResultInfo(progressDialog, false, "指纹校验失败");
							}else {
								int error_code = response.getErrorCode();
								int error_count = response.getErrorCount();
								// A count of 5 overrides whatever code came back, so the limit
								// message is always shown at that count. For example, count 5 with
								// code -51 ends as -52.
								if(error_count == 5){
									//error_count达到最大值5时，错误码也为 -52
									error_code = -52;
								}

								// Only code 0 changes state: the switch image is turned on, the
								// setting is stored, and AppCache is reloaded so later isFpControl
								// checks in onClick and onResume see the new value.
								if (error_code == 0) {
									ivSwitch.setImageResource(R.drawable.on_switch);
									VehicleSettingMgr vehicleSettingMgr = new VehicleSettingMgr(context);
									vehicleSettingMgr.updateFpControl(true);
									AppCache.getInstance().reloadVehicleSettingInfo(context);
									showResultInfo(progressDialog, true, "指纹密码开启成功");
								} else if(error_code == -51) {
									// The remaining tries are 5 minus the count. For example, a
									// count of 3 shows 2 tries left.
									showResultInfo(progressDialog, false, "安防密码错误，您还可以尝试"+(5 - error_count)+"次");
								} else if(error_code == -52) {
									showResultInfo(progressDialog, false, "安防密码错误次数已达上限，请重置安防密码或明日再试");
								} else {
									showResultInfo(progressDialog, false, "指纹校验失败");
								}
							}
						}
					});
				}

				@Override
				public void onClose() {
					// Closing the popup and dismissing it both restore full window opacity,
					// undoing the 0.5 dim applied when it was shown.
					dimWindow(1f);
				}
			});
			scyPwdPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					dimWindow(1f);
				}
			});
			// The popup is anchored through the switch view at the bottom centre. The window is
			// dimmed only after it is shown, and the fingerprint dialog is dismissed so only the
			// password entry stays on screen.
			scyPwdPopupWindow.showAtLocation((View) findViewById(R.id.iv_switch),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			//设置键盘弹出时背景半透明
			dimWindow(0.5f);

			// 隐藏弹窗
			fingerPrintDialog.dismiss();

			//设置返回键返回时背景为原色
			fingerPrintDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				// This key listener is attached after the dialog has been dismissed, so it only
				// takes effect the next time the same dialog instance is shown.
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK){
						setWindowAlpha(1f);
					}
					// Returning false leaves the back key unconsumed, so the dialog still handles
					// it normally after the opacity is reset.
					return false;
				}
			});
		}

		// The dialog is closed whatever value is passed in; this path does not change the switch
		// or the stored setting.
		@Override
		public void onAuthenticated(boolean authenticationSucceeded) {
			fingerPrintDialog.dismiss();
		}

		@Override
		public void onError() {

		}
	};

	@Override
	public int getContentViewId() {
		return R.layout.activity_setting_security;
	}

	/**
	 * Called from onResume and from the event handler, so the hint follows the connection state
	 * both on return to the screen and while the screen is open.
	 */
	public void updateNetworkHint(){
		if(AppConfig.getInstance().isNetworkConnected()) {
			noNetworkHintView.setVisibility(View.GONE);
		}else {
			noNetworkHintView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Nothing is shown when progressDialog is null. Otherwise the result flag chooses between the
	 * success and error text on the same dialog.
	 */
	private void showResultInfo(NetProgressDialog progressDialog, Boolean result, String text) {
		if(progressDialog!=null && result){
			progressDialog.setSuccessInfo(text);
		}else if(progressDialog!=null){
			progressDialog.setErrorInfo(text);
		}
	}

	/**
	 * Works through the inherited context cast to an Activity. Setting alpha to 1 restores the
	 * window, and 0.5 makes it half transparent while the password popup is open.
	 */
	private void dimWindow(float dimAmout) {
		WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
		params.alpha = dimAmout;
		((Activity)context).getWindow().setAttributes(params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must come first, because updateFingerprintState and bringToFront both use bound
		// views. Bringing the no-network hint to the front keeps it drawn above sibling views in
		// its parent.
		ButterKnife.bind(this);
		updateFingerprintState();
		noNetworkHintView.bringToFront();
	}

	@Override
	@Subscribe
	public void onEventMainThread(BaseEvent event) {
		super.onEventMainThread(event);
		// Only event type 264 is handled here, by refreshing the network hint; every event still
		// reaches the base class first.
		switch (event.getEventType()) {
			case 264:
				updateNetworkHint();
				break;
			default:
				break;
		}
	}
	/**
	 * The dialog cannot be dismissed by touching outside or by the back key, so the user has to
	 * use its own controls. Its callback opens SettingSecurityPwdActivity.
	 */
	private void showSecurityPwdHint(){
		HintSecurityPwdDialog hintSecurityPwdDialog = new HintSecurityPwdDialog(context, R.style.ActionSheetDialogStyle);
		hintSecurityPwdDialog.setCanceledOnTouchOutside(false);
		hintSecurityPwdDialog.setCancelable(false);
		hintSecurityPwdDialog.setOnHintSecurityPwdistener(new HintSecurityPwdDialog.OnHintSecurityPwdistener() {
			@Override
			public void onSetSecurityPwd() {
				Intent securityPwdIntent = new Intent(SettingActivity.this,
						SettingSecurityPwdActivity.class);
				startActivity(securityPwdIntent);
			}
		});
		hintSecurityPwdDialog.show();
	}


	/**
	 * Runs once, from onCreate. On API 23 and above without the fingerprint permission it returns
	 * early, which also skips the service-type check at the end, so the row and lines keep their
	 * layout visibility.
	 */
	private void updateFingerprintState(){

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			fingerprintManager = getSystemService(FingerprintManager.class);
			//判断指纹识别权限
			if (android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT)
                    != PackageManager.PERMISSION_GRANTED) {
                return ;
            }
			if(fingerprintManager.isHardwareDetected()){
				this.rllFinger.setVisibility(View.VISIBLE);
				// If hasEnrolledFingerprints throws, the exception is ignored and hasF stays
				// false. That is treated the same as having no enrolled fingerprints.
				Boolean hasF = false;
				try {
					hasF=fingerprintManager.hasEnrolledFingerprints();
				}catch (Exception e){}
				//有指纹硬件，但用户还未录入指纹
				if(!hasF && AppCache.getInstance().isFpControl()){
					// When there is hardware but no enrolled fingerprint, a stored "on" setting is
					// switched off and AppCache is reloaded. onResume, which follows onCreate,
					// then draws the switch as off.
					VehicleSettingMgr vehicleSettingMgr = new VehicleSettingMgr(context);
					vehicleSettingMgr.updateFpControl(false);
					AppCache.getInstance().reloadVehicleSettingInfo(context);
				}
			}else{
				//设置指纹登录按钮不可见--不支持指纹硬件
				this.rllFinger.setVisibility(View.INVISIBLE);
			}
		}else{
			this.rllFinger.setVisibility(View.INVISIBLE);
		}

		//服务类型为0时隐藏指纹及安防相关设置项
		VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
		// This check runs after the device check and can only hide views. A service type of 0
		// hides the fingerprint row, both divider lines and both security entries, even on devices
		// with fingerprint hardware.
		if(vehicleBo != null) {
			String serviceType = vehicleBo.getServiceType();
			if(!StringUtils.isEmpty(serviceType)){
				// A non-empty serviceType is parsed as an integer, so it has to be numeric text
				// here.
				int st = Integer.parseInt(serviceType);
				if(st == 0) {
					this.rllFinger.setVisibility(View.INVISIBLE);
					this.tvLine1.setVisibility(View.INVISIBLE);
					this.tvLine2.setVisibility(View.INVISIBLE);
					this.tvActivitySecuritySettingSecurityPassword.setVisibility(View.INVISIBLE);
					this.tvActivitySecuritySettingSecurity.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	@OnClick({R.id.ib_activity_security_setting_back, R.id.tv_activity_security_setting_login_password, R.id.tv_activity_security_setting_security_password, R.id.tv_activity_security_setting_security,
			R.id.tv_activity_security_setting_logout, R.id.iv_switch, R.id.tv_protocol})
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.ib_activity_security_setting_back:// 返回按钮
				finish();
				break;
			case R.id.tv_activity_security_setting_login_password://登陆密码
				intent = new Intent(this,ModifyPasswordActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_activity_security_setting_security_password://安防密码
				intent = new Intent(this, SettingSecurityPwdActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_activity_security_setting_security://安防设置
				// The security settings screen opens only when AppCache reports a stored security
				// password; otherwise the same set-password hint as the switch is shown.
				if (AppCache.getInstance().isHasScyPwd()) {
					intent = new Intent(this, SettingSecurityTimeActivity.class);
					startActivity(intent);
				} else {
					showSecurityPwdHint();
				}
				break;
			//【指纹密码】开关开启
			case R.id.iv_switch:
				//没有设置安防密码，提示用户先设置安防密码
				if (!AppCache.getInstance().isHasScyPwd()) {
					// Without a security password nothing else about the switch is checked, and no
					// state changes.
					showSecurityPwdHint();
					return;
				}
				//已经开启指纹密码,关闭指纹密码
				if(AppCache.getInstance().isFpControl()) {
					// Turning fingerprint control off asks for confirmation first. Only the
					// dialog's callback flips the image, stores false and reloads AppCache.
					HintCloseFingerDialog hintCloseFingerpDialog = new HintCloseFingerDialog(context,R.style.ActionSheetDialogStyle);
					hintCloseFingerpDialog.setCanceledOnTouchOutside(false);
					hintCloseFingerpDialog.setCancelable(false);
					hintCloseFingerpDialog.setOnForceQuitClickListener(new HintCloseFingerDialog.OnCloseFingerListener() {
						@Override
						public void onCloseFinger() {
							ivSwitch.setImageResource(R.drawable.off_switch);
							VehicleSettingMgr vehicleSettingMgr = new VehicleSettingMgr(context);
							vehicleSettingMgr.updateFpControl(false);
							AppCache.getInstance().reloadVehicleSettingInfo(context);
							ToastUtil.showToast(context, "指纹密码关闭成功");
						}
					});
					hintCloseFingerpDialog.show();
				} else {
					//暂未开启指纹密码。开启指纹密码
					if (android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Without the permission the click does nothing. The SDK check that
                        // follows gates the FingerprintManager calls, which exist only from API
                        // 23.
                        return ;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // With no enrolled fingerprints, the user is sent towards system settings
                        // instead of being shown the fingerprint dialog.
                        if(!fingerprintManager.hasEnrolledFingerprints()){
                            showNoFingerDialog();
                            break;
                        }
                        // The callback is set on each click before show, and the outside-touch
                        // setting is applied after show.
                        if(fingerPrintDialog == null) {
                            fingerPrintDialog = new FingerPrintDialog(this, R.style.ActionSheetDialogStyle);
                        }
                        fingerPrintDialog.setFingerPrintInputCallback(fingerPrintCallback);
                        fingerPrintDialog.show();
                        fingerPrintDialog.setCanceledOnTouchOutside(false);
                    }
				}

				break;
			case R.id.tv_protocol://用户协议
				intent = new Intent(this, FAQActivity.class);
				// FAQActivity receives the integer extra "type" with value 2 for the protocol
				// entry.
				intent.putExtra("type", 2);
				startActivity(intent);
				break;
			case R.id.tv_activity_security_setting_logout:
				showLogoutDialog();
				break;
			default:
				break;
		}
	}



	/**
	 * Like the other hint dialogs, it blocks outside-touch and back-key dismissal. Its callback
	 * opens the general system settings screen through Settings.ACTION_SETTINGS.
	 */
	protected void showNoFingerDialog() {
		HintNoFingerDialog hintCloseFingerpDialog = new HintNoFingerDialog(context,R.style.ActionSheetDialogStyle);
		hintCloseFingerpDialog.setCanceledOnTouchOutside(false);
		hintCloseFingerpDialog.setCancelable(false);
		hintCloseFingerpDialog.setOnForceQuitClickListener(new HintNoFingerDialog.OnHintNoFingerListener() {
			@Override
			public void onOpenSettings() {
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				SettingActivity.this.startActivity(intent);
			}
		});
		hintCloseFingerpDialog.show();
	}


	/**
	 * Does the same as dimWindow but uses this activity's window directly. It is used by the
	 * fingerprint dialog's back-key listener.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}


	@Override
	protected void onResume() {
		super.onResume();
		updateNetworkHint();
		// The image is refreshed on every resume from AppCache, so changes made in other screens,
		// or by the reset in updateFingerprintState, show up here.
		if(AppCache.getInstance().isFpControl()) {
			ivSwitch.setImageResource(R.drawable.on_switch);
		}else {
			ivSwitch.setImageResource(R.drawable.off_switch);
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	private void logout() {
		// If havalService is null, its logout is skipped, but the login screen is still opened and
		// this screen finished.
		if (havalService != null) {
			havalService.logout();
		}

		// change current activity
		Intent loginIntent = new Intent(SettingActivity.this, LoginActivity.class);
		startActivity(loginIntent);
		this.finish();
	}

	private void showLogoutDialog() {
		// A new dialog and view are created on each call. The logoff button dismisses the dialog
		// before logout, and logout finishes this activity.
		logoutDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
		logoutDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_quit_account, null);
		logoffButton = (Button) logoutDialogView.findViewById(R.id.custom_dialog_logoff);
		cancelButton = (Button) logoutDialogView.findViewById(R.id.custom_dialog_cancel);
		logoffButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logoutDialog.dismiss();
				logout();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logoutDialog.dismiss();
			}
		});
		logoutDialog.setContentView(logoutDialogView);
		Window dialogWindow = logoutDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		Display display = getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕分辨率
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.y = 0;
		// The dialog is stretched to the full display width and pinned to the bottom edge with no
		// vertical offset.
		layoutParams.width = display.getWidth();
		dialogWindow.setAttributes(layoutParams);
		logoutDialog.show();
		logoutDialog.setCanceledOnTouchOutside(false);
	}

}
