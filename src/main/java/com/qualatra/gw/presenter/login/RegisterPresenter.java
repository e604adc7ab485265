/*
 * Drives the register, password-setting and automatic login steps for a view that supplies the
 * account and password. requestPasswordReset sends the encrypted password with a deal type and, on
 * error code 0, tells the register view it succeeded. login builds a request with device and app
 * details and, on success, stores the user and their vehicles before the login view shows its
 * loading state a second later. Both methods check the network first and report results through
 * the progress dialog the model passes back.
 */
package com.qualatra.gw.presenter.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.SecurityUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.bean.TSPVehicleInfoBean;
import com.qualatra.gw.database.vehicle.VehicleMgr;
import com.qualatra.gw.listener.login.ILoginView;
import com.qualatra.gw.listener.login.IRegisterView;
import com.qualatra.gw.model.login.login.LoginListener;
import com.qualatra.gw.model.login.login.LoginModel;
import com.qualatra.gw.model.login.login.LoginRequest;
import com.qualatra.gw.model.login.login.LoginResponse;
import com.qualatra.gw.model.login.resetpwd.ResetPasswordListener;
import com.qualatra.gw.model.login.resetpwd.ResetPasswordModel;
import com.qualatra.gw.model.login.resetpwd.ResetPasswordRequest;
import com.qualatra.gw.model.login.resetpwd.ResetPasswordResponse;
import com.qualatra.gw.presenter.mine.FeedbackPresenter;
import com.qualatra.gw.service.TspDataStorage;
import com.qualatra.gw.view.dialog.NetProgressDialog;

import java.util.List;

/**
 * 用户注册逻辑类
 * 由该类完成用户注册以及部分登录逻辑的控制
 */

public class RegisterPresenter {

    /**
     * Created once per presenter and refilled on every requestPasswordReset call, so account,
     * password and deal type always come from the latest call.
     */
    private ResetPasswordRequest resetPasswordRequest;
    private ResetPasswordModel resetPasswordModel;
    private IRegisterView registerView;
    private ILoginView loginView;
    private Context context;
    /**
     * Only the three-argument constructor sets loginModel and loginView, so login() needs a
     * presenter built that way.
     */
    private LoginModel loginModel;
    public RegisterPresenter(Context context, IRegisterView view){
        registerView = view;
        this.context = context;
        resetPasswordRequest = new ResetPasswordRequest();
        resetPasswordModel = new ResetPasswordModel(context);
    }

    public RegisterPresenter(Context context, IRegisterView registerView, ILoginView loginView){
        this.registerView = registerView;
        this.loginView = loginView;
        this.context = context;
        resetPasswordRequest = new ResetPasswordRequest();
        resetPasswordModel = new ResetPasswordModel(context);
        loginModel = new LoginModel(context);
    }

    /**
     * dealType is sent to the server unchanged. On success, only type 2 adds a success message to
     * the dialog, and every successful type then calls onRegisterSuccess.
     */
    public void requestPasswordReset(int dealType){

        // 首先检测网络是否连接
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(context,"未检测到可用的网络，请检查网络设置");
            return;
        }

        resetPasswordRequest.setAccount(registerView.getRegisterAccount());
        // The plain password from the view is encrypted with SecurityUtils before it goes into the
        // request.
        resetPasswordRequest.setPwd(SecurityUtils.encrypt(registerView.getRegisterPassword()));
        resetPasswordRequest.setDealType(dealType);

        resetPasswordModel.resetPassword(resetPasswordRequest, new ResetPasswordListener() {
            @Override
            public void onResetPasswordResult(ResetPasswordResponse resetPasswordResponse, NetProgressDialog progressDialog) {
                // A null response is treated as a failed connection, and no error code handling
                // runs for it.
                if (resetPasswordResponse == null) {
                    progressDialog.setErrorInfo("网络连接失败，请稍后再试");
                    return;
                }
                switch (resetPasswordResponse.getErrorCode()) {
                    case 0:
                        // 操作成功
                        if (dealType == 2) {
                            progressDialog.setSuccessInfo("密码设置成功");
                        }
                        registerView.onRegisterSuccess();
                        break;
                    case -3:
                        progressDialog.setErrorInfo("账户不存在");
                        break;
                    case -4:
                        progressDialog.setErrorInfo("帐号未注册服务");
                        break;
                    case -5:
                        progressDialog.setErrorInfo("服务已过期，请续费");
                        break;
                    case -8:
                        progressDialog.setErrorInfo("格式不正确");
                        break;
                    case -9:
                        progressDialog.setErrorInfo("处理类型不支持");
                        break;
                    // Any code not listed above, including positive ones, falls back to the shared
                    // network error string.
                    default:
                        progressDialog.setErrorInfo(context.getResources().
                                getString(R.string.prompt_common_net_error_string));
                        break;
                }
            }
        });
    }


    private LoginRequest buildLoginRequest(String account, String pwd) {
        PackageInfo appInfo = FeedbackPresenter.getAppPackageInfo(context);
        // The integer versionCode is sent as text, so 12 becomes "12".
        String appVersion = String.valueOf(appInfo.versionCode);
        String model = Build.MODEL;
        String osVersion = android.os.Build.VERSION.RELEASE;
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setPwd(SecurityUtils.encrypt(pwd));
        loginRequest.setAccount(account);
        loginRequest.setAppVersion(appVersion);
        loginRequest.setModel(model);
        loginRequest.setOsVersion(osVersion);
        return loginRequest;
    }

    /**
     * type tells what led here: 1 after registering, 2 after a password change. When the login
     * fails for these types, the dialog asks the user to log in by hand. For any other type, a
     * failed login leaves the dialog untouched.
     */
    public void login(final int type){
        // 首先检测网络是否连接
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(context,"未检测到可用的网络，请检查网络设置");
            return;
        }

        loginModel.requestLogin(buildLoginRequest(registerView.getRegisterAccount(),registerView.getRegisterPassword()), new LoginListener() {
            @Override
            public void onLoginResult(LoginResponse loginResponse, final NetProgressDialog netProgressDialog) {
                if (loginResponse == null) {
                    netProgressDialog.setErrorInfo("网络连接失败，请稍后再试");
                    return;
                }
                if (loginResponse.getErrorCode() == 0) { // 登录成功

                    // 保存帐户登录信息
                    handleLoginResponse(loginResponse);

                    // new Handler() binds to the looper of the thread that runs this callback, and
                    // showLoading runs one second later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loginView.showLoading();
                        }
                    }, 1000);
                }else if(type == 1){
                    netProgressDialog.setErrorInfo("注册成功，请登录");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loginView.hideLoading();
                        }
                    }, 1000);
                }
                else if(type == 2){
                    netProgressDialog.setErrorInfo("登录密码修改成功，请登录");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loginView.hideLoading();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * 处理登录成功后存储用户信息等相关工作
     */
    private void handleLoginResponse(LoginResponse loginResponse) {
        // The account is read from the register view, not from the response, so the view must
        // still hold it when the response arrives.
        TspDataStorage.saveUser(context, loginResponse, registerView.getRegisterAccount());
        AppConfig.getInstance().loadSession(context);
        // 清空车辆数据库信息
        VehicleMgr vehicleMgr = new VehicleMgr(context);
        // Old vehicles are removed before the new list is saved, so after a successful login only
        // the vehicles of this response remain. If the list is null, they are still removed and
        // AppCache is not reloaded.
        vehicleMgr.deleteUserVehicles();
        //保存车辆信息
        List<TSPVehicleInfoBean> vehicleInfos = loginResponse.getVehicleList();
        if (vehicleInfos != null) {
            for (int i = 0; i < vehicleInfos.size(); i++) {
                TSPVehicleInfoBean vehicleInfo = vehicleInfos.get(i);
                TspDataStorage.saveVehicle(context, vehicleInfo);
                // Each vehicle's settings are saved under its VIN right after the vehicle itself.
                TspDataStorage.saveVehicleSetting(context, vehicleInfo.getVin());
            }
            AppCache.getInstance().loadAll(context);
        }
    }
}
