/*
 * Sends a login request and, on success, stores the user, session and vehicles locally, then asks
 * the view to show loading about a second later. Failure codes become dialog messages, or for -7
 * and -9 a view error. The account from the request is kept in a field between the call and its
 * callback, because saveLoginData needs it after the response arrives.
 */
package com.qualatra.gw.presenter.login;

import android.content.Context;
import android.os.Handler;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.bean.TSPVehicleInfoBean;
import com.qualatra.gw.database.map.PoiSearchHistoryTableMgr;
import com.qualatra.gw.database.vehicle.VehicleMgr;
import com.qualatra.gw.listener.login.ILoginView;
import com.qualatra.gw.model.login.login.LoginListener;
import com.qualatra.gw.model.login.login.LoginModel;
import com.qualatra.gw.model.login.login.LoginRequest;
import com.qualatra.gw.model.login.login.LoginResponse;
import com.qualatra.gw.service.TspDataStorage;
import com.qualatra.gw.view.dialog.NetProgressDialog;

import java.util.List;

public class LoginPresenter {
    private Context context;
    private ILoginView view;
    private LoginModel model;
    /**
     * Set by login just before the request is sent and read by saveLoginData in the callback. A
     * second login started before the first returns overwrites it.
     */
    private String account;

    public LoginPresenter(ILoginView view, Context context) {
        this.view = view;
        this.context = context;
        model = new LoginModel(this.context);
    }

    /**
     * Writes the flag as the string "TRUE" each time it runs, which happens only after a login
     * response that has a vehicle list.
     */
    private void markFirstSync() {
        // 用于标记是否是第一次启动
        PreferenceHelper sharedPreferenceMgr = new PreferenceHelper(context, "IS_FIRST_DOSYNCH");
        sharedPreferenceMgr.putString("IS_FIRST_START_DOSYNCH", "TRUE");

    }

    /**
     * loadSession runs right after the user is saved, so AppConfig reflects the new login before
     * any vehicle rows are touched. The old vehicles are deleted even when the response has no
     * vehicle list. In that case nothing new is saved, AppCache is not reloaded, the sync flag is
     * not set and the POI history is kept.
     */
    private void saveLoginData(LoginResponse response) {
        // 保存用户信息和session
        TspDataStorage.saveUser(context, response, account);
        AppConfig.getInstance().loadSession(context);
        VehicleMgr vehicleDao = new VehicleMgr(context);
        // 删除该用户所有车辆信息
        vehicleDao.deleteUserVehicles();
        // 保存车辆信息
        List<TSPVehicleInfoBean> vehicleList = response.getVehicleList();
        if (vehicleList != null) {
            // Each vehicle is saved, then its settings row is created from its VIN.
            for (int i = 0; i < vehicleList.size(); i++) {
                TSPVehicleInfoBean vehicleInfo = vehicleList.get(i);
                TspDataStorage.saveVehicle(context, vehicleInfo);
                TspDataStorage.saveVehicleSetting(context, vehicleInfo.getVin());
            }
            // 保存车辆信息到AppCache
            AppCache.getInstance().loadAll(context);

            markFirstSync();

            // 删除poi搜索历史表中的历史poi信息
            PoiSearchHistoryTableMgr hisPoiMgr = new PoiSearchHistoryTableMgr(context);
            // Only history rows filed under the table manager's defaultUserId are removed.
            hisPoiMgr.deleteByUserId(PoiSearchHistoryTableMgr.defaultUserId);
        }
    }

    /**
     * A null dialog is ignored; the Boolean picks success or error text.
     */
    private void showResult(NetProgressDialog dialog, Boolean isSuccess, String info) {
        if (dialog != null && isSuccess) {
            dialog.setSuccessInfo(info);
        } else if (dialog != null && !isSuccess) {
            dialog.setErrorInfo(info);
        }
    }

    /**
     * Offline, the toast uses the application context and nothing is sent. A null request returns
     * without any message. The account is captured before the call so the callback can save it.
     */
    public void login(LoginRequest loginRequest) {
        boolean isConnected = AppConfig.getInstance().isNetworkConnected();
        if (!isConnected) {
            ToastUtil.showToast(context.getApplicationContext(), "未检测到可用的网络，请检查网络设置");
            return;
        }
        if (loginRequest != null) {
            account = loginRequest.getAccount();
        } else {
            return;
        }
        model.requestLogin(loginRequest, new LoginListener() {

            @Override
            public void onLoginResult(final LoginResponse response, NetProgressDialog dialog) {
                if (response == null) {
                    showResult(dialog, false, context.getResources().getString(R.string.prompt_common_net_error_string));
                } else {
                    switch (response.getErrorCode()) {
                        case 0:
                            // The login data is stored before the delayed view call, so the local
                            // stores are filled by the time showLoading runs.
                            saveLoginData(response);

                            // new Handler() binds to the calling thread's Looper, so this callback
                            // must run on a thread that has one. showLoading fires about 1000 ms
                            // later, and the dialog is left as it is on success.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    view.showLoading();
                                }
                            }, 1000);

                            break;
                        case -1:
                            showResult(dialog, false, "该帐号不存在");
                            break;
                        case -3:
                            showResult(dialog, false, "请点击首次登录进行相关操作");
                            break;
                        case -2:
                            showResult(dialog, false, "您的帐号未绑定示例品牌车辆");
                            break;
                        case -5:
                            showResult(dialog, false, "您的服务已过期，请续费");
                            break;
                        case -8:
                            showResult(dialog, false, "您的账号输入错误，请重新输入");
                            break;
                        case -4:
                            showResult(dialog, false, "您的帐号或密码错误");
                            break;
                        case -7:
                            // -7 and -9 close the dialog and pass the view 1 and 2 respectively,
                            // so the view shows its own error instead of dialog text.
                            dialog.dismiss();
                            view.showLoginError(1);
                            break;
                        case -9:
                            dialog.dismiss();
                            view.showLoginError(2);
                            break;
                        // 501, any unlisted code and a null response all show the same common
                        // network-error string.
                        case 501:
                            showResult(dialog, false, context.getResources().getString(R.string.prompt_common_net_error_string));
                            break;
                        default:
                            showResult(dialog, false, context.getResources().getString(R.string.prompt_common_net_error_string));
                    }
                }
            }
        });
    }
}
