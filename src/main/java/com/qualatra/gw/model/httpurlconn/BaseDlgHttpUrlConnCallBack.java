/*
 * Ties an HttpUrlConnCallback to the progress dialog of a BaseActivity. The constructor can show
 * the dialog, and onSuccess and onFailure hide it and then log the reply or error text to LogUtils
 * and FileLogger. Subclasses call super in those methods and read progressDialog, which is null
 * unless a dialog was shown.
 */
package com.qualatra.gw.model.httpurlconn;

import android.content.Context;

import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.dialog.NetProgressDialog;
import com.qualatra.log.FileLogger;
import com.qualatra.log.LogUtils;

public class BaseDlgHttpUrlConnCallBack implements HttpUrlConnCallback {
    private Context context;
    protected NetProgressDialog progressDialog;
    private String tag="NIJsonSyncTask";//日志标记

    public BaseDlgHttpUrlConnCallBack(Context context) {
        // Defaults to showing the dialog.
        this(context, true);
    }

    /**
     * showDialog is unboxed, so passing null throws NullPointerException.
     */
    public BaseDlgHttpUrlConnCallBack(Context context, Boolean showDialog) {
        this.context = context;
        if (showDialog && context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressDialog();
            this.progressDialog = ((BaseActivity) context).getNetProgressDialog();
        }
    }

    private void dismissProgress() {
        // Hides the dialog whenever the context is a BaseActivity, even if this callback never
        // showed it.
        if (this.context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).hideProgressDialog();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String response) {
        dismissProgress();
        // Empty or null replies are logged with a fixed marker instead of the body.
        if(StringUtils.isEmpty(response)){
            LogUtils.log(tag, "requesponse==NULL");
            FileLogger.write("requesponse==NULL");
        }else {
            LogUtils.log(tag, "requesponse==" + response);
            FileLogger.write("requesponse=="+response);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFailure(String error) {
        dismissProgress();
        if(StringUtils.isEmpty(error)){
            LogUtils.log(tag, "requesponse==NULL");
            FileLogger.write("requesponse==NULL");
        }else {
            LogUtils.log(tag, "requesponse==" + error);
            FileLogger.write("requesponse=="+error);
        }
    }
}
