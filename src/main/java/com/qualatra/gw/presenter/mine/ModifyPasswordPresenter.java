/*
 * Sends password requests through one shared model. verifyOldPassword sends the encrypted old
 * password with deal type "0" and model type 1, and on success calls the view's onSavePassword.
 * changePassword sends the encrypted new password with deal type "1" and model type 2. The model
 * calls back with a response and a progress dialog. A null response means a network failure,
 * negative codes give messages, and -101 dismisses the dialog and posts a ForceQuitEvent.
 */
package com.qualatra.gw.presenter.mine;

import android.content.Context;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.SecurityUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.event.service.ForceQuitEvent;
import com.qualatra.gw.listener.mine.IModifyPasswordView;
import com.qualatra.gw.model.base.exception.ResultConstant;
import com.qualatra.gw.model.mine.changepwd.ChangePasswordListener;
import com.qualatra.gw.model.mine.changepwd.ChangePasswordModel;
import com.qualatra.gw.model.mine.changepwd.ChangePasswordRequest;
import com.qualatra.gw.model.mine.changepwd.ChangePasswordResponse;
import com.qualatra.gw.view.dialog.NetProgressDialog;

import org.greenrobot.eventbus.EventBus;

public class ModifyPasswordPresenter {


    private Context context;
    private IModifyPasswordView view;
    private ChangePasswordRequest request;
    private ChangePasswordModel model;

    public ModifyPasswordPresenter(IModifyPasswordView pview,Context pContext){
        context=pContext;
        view=pview;
        request=new ChangePasswordRequest();
        model=new ChangePasswordModel(context);
    }

    //验证当前登录密码
    public void verifyOldPassword(){
        // Only the verification step checks the network first; without one it shows a toast and
        // sends nothing.
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(context, "未检测到可用的网络，请检查网络设置");
        } else {
            // A fresh request each call keeps fields set by an earlier call, such as a new
            // password, out of this one.
            request=new ChangePasswordRequest();
            request.setOldPwd(SecurityUtils.encrypt(view.getOldPassword()));
            request.setDealType("0");
            // Both methods share the model, so its type is set immediately before each send to
            // match the request.
            model.setType(1);
            model.changePassword(request, new ChangePasswordListener() {
                @Override
                public void onResult(ChangePasswordResponse response,NetProgressDialog dialog) {
                    if(response==null){
                        dialog.setErrorInfo("网络连接失败，请稍后再试");
                    }else {
                        int errorCode=response.getErrorCode();
                        switch (errorCode){
                            case 0:
                                // On success no message is put on the dialog here; the result goes
                                // straight to the view.
                                view.onSavePassword();
                                break;
                            case -1:
                                dialog.setErrorInfo("密码错误");
                                break;
                            case -2:
                                dialog.setErrorInfo("当日密码错误次数超过5次");
                                break;
                            case -3:
                                dialog.setErrorInfo("账户不存在");
                                break;
                            case -4:
                                dialog.setErrorInfo("帐号未注册服务");
                                break;
                            case -101:
                                dialog.dismiss();
                                ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
                                EventBus.getDefault().post(forceQuitEvent);
                                break;
                            default:
                                // Codes other than 0, -1 to -4 and -101 take their text from
                                // ResultConstant.
                                dialog.setErrorInfo(ResultConstant.getErrorMessage(errorCode));
                        }
                    }
                }
            });

        }
    }

    //修改登录密码
    public void changePassword(){
        // The rebuilt request carries only the new password, not the old one checked earlier.
        request=new ChangePasswordRequest();
        request.setPwd(SecurityUtils.encrypt(view.getNewPassword()));
        request.setDealType("1");
        model.setType(2);
        model.changePassword(request, new ChangePasswordListener() {
            @Override
            public void onResult(ChangePasswordResponse response,NetProgressDialog dialog) {
                if(response==null){
                    dialog.setErrorInfo("网络连接失败，请稍后再试");
                }else {
                    int errorCode=response.getErrorCode();
                    switch (errorCode){
                        case 0:
                            // The success message is set on the dialog before the view is
                            // notified.
                            dialog.setSuccessInfo("密码设置成功");
                            view.onSavePassword();
                            break;
                        case -1:
                            // Same code table as verification, except that -1 is worded as a
                            // login-password error.
                            dialog.setErrorInfo("登录密码错误");
                            break;
                        case -2:
                            dialog.setErrorInfo("当日密码错误次数超过5次");
                            break;
                        case -3:
                            dialog.setErrorInfo("账户不存在");
                            break;
                        case -4:
                            dialog.setErrorInfo("帐号未注册服务");
                            break;
                        case -101:
                            // The dialog is dismissed first so it is not left showing while
                            // subscribers handle the forced quit.
                            dialog.dismiss();
                            ForceQuitEvent forceQuitEvent=new ForceQuitEvent();
                            EventBus.getDefault().post(forceQuitEvent);
                            break;
                        default:
                            dialog.setErrorInfo(ResultConstant.getErrorMessage(errorCode));
                    }
                }
            }
        });

    }

}
