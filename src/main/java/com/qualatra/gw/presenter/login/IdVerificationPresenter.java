/*
 * Sends an ID number, a deal type and an account to the update-verification service and tells the
 * view when the server accepts them.
 */
package com.qualatra.gw.presenter.login;

import android.content.Context;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.database.user.UserBo;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.listener.login.IdVerificationView;
import com.qualatra.gw.model.base.exception.ResultConstant;
import com.qualatra.gw.model.login.update.UpdatePhoneAutListener;
import com.qualatra.gw.model.login.update.UpdatePhoneAutModel;
import com.qualatra.gw.model.login.update.UpdatePhoneAutRequest;
import com.qualatra.gw.model.login.update.UpdatePhoneAutResponse;
import com.qualatra.gw.view.dialog.NetProgressDialog;

public class IdVerificationPresenter {
    private IdVerificationView view;
    /**
     * One request object is reused across calls. Each submit overwrites its account, ID card and
     * deal type before sending.
     */
    private UpdatePhoneAutRequest request;
    private UpdatePhoneAutModel model;
    private UserTableMgr userTableMgr;
    private UserBo user;
    private Context context;

    public IdVerificationPresenter(IdVerificationView view, Context context) {
        this.view = view;
        request = new UpdatePhoneAutRequest();
        model = new UpdatePhoneAutModel(context);
        userTableMgr = new UserTableMgr(context);
        this.context = context;
    }

    /**
     * While offline only a toast is shown and nothing is sent. A non-empty account argument is
     * used as given. Otherwise the account comes from the stored user found by AppConfig's user
     * id, so that path needs such a user row, because a null lookup result throws at getAccount.
     */
    public void submitVerification(String dealType, final String account) {
        boolean isConnected = AppConfig.getInstance().isNetworkConnected();
        if (!isConnected) {
            ToastUtil.showToast(context, "未检测到可用的网络，请检查网络设置");
            return;
        }
        if (!StringUtils.isEmpty(account)) {
            request.setAccount(account);
        } else {
            user = userTableMgr.findUserById(AppConfig.getInstance().getUserId());
            request.setAccount(user.getAccount());
        }
        // The ID number is read from the view at submit time, not passed in.
        request.setIdCard(view.getId());
        request.setDealType(dealType);

        model.requestUpdate(request, new UpdatePhoneAutListener() {

            @Override
            public void onResponse(final UpdatePhoneAutResponse response, NetProgressDialog ndDialog) {

                if (response == null) {
                    ndDialog.setErrorInfo("网络连接失败，请稍后再试");
                    return;
                }
                // Code 0 hands control to the view. -8 and -1 have fixed messages here, and every
                // other code goes through ResultConstant.getErrorMessage.
                switch (response.getErrorCode()) {
                    case 0:
                        view.submitVerification();
                        break;
                    case -8:
                        ndDialog.setErrorInfo("手机号格式不正确");
                        break;
                    case -1:
                        ndDialog.setErrorInfo("证件号错误");
                        break;
                    default:
                        ndDialog.setErrorInfo(ResultConstant.getErrorMessage(response.getErrorCode()));
                }
            }
        });
    }

}
