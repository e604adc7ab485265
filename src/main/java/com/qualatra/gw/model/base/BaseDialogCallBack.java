/*
 * HTTP callback that ties a request to the host screen's progress dialog and writes each outcome
 * to both the console log and the file log. The constructor shows the dialog when asked to and the
 * Context is a BaseActivity. Only onResult and onError hide it again, through that same activity.
 * When a reply has text, that text is logged; when it has none, the raw response is logged
 * instead, or the error detail on failure. All of this goes under the tag BaseModel uses for its
 * request lines, so a request and its reply appear together in the logs.
 */
package com.qualatra.gw.model.base;

import android.content.Context;

import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.dialog.NetProgressDialog;
import com.qualatra.log.FileLogger;
import com.qualatra.log.LogUtils;
import com.qualatra.nihttpsdk.a.DialogCallback;
import com.qualatra.nihttpsdk.exception.HttpException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class BaseDialogCallBack extends DialogCallback {
    /**
     * Same tag as BaseModel's request logging, so request and response lines can be filtered
     * together.
     */
    private String logTag = "NIJsonSyncTask";

    /**
     * Set only when the dialog was shown here; otherwise it stays null, so subclasses must check
     * it before use.
     */
    protected NetProgressDialog progressDialog;
    private Context context;


    public BaseDialogCallBack(Context context) {
        this(context, true);
    }

    /**
     * isShow is unboxed in the test below, so it must not be null; a Context that is not a
     * BaseActivity gets no dialog at all.
     */
    public BaseDialogCallBack(Context context, Boolean isShow) {
        super(context);
        this.context = context;

        if (isShow && context != null) {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showProgressDialog();
                progressDialog = ((BaseActivity) context).getNetProgressDialog();
            }
        }
    }


    /**
     * Does nothing for a null or non-BaseActivity Context, matching the constructor, which only
     * showed a dialog in that case.
     */
    private void dismissProgress() {

        if (context != null) {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).hideProgressDialog();
            }
        }
    }


    @Override
    public void onStringFinish(boolean isCancle, String str, Call call, Response response, HttpException exption) {
        super.onStringFinish(isCancle, str, call, response, exption);
    }

    @Override
    public void onResult(boolean firstCache, String result, Request request, Response response) {
        // The dialog is hidden before any logging, so it closes even when the result is empty.
        dismissProgress();
        if (StringUtils.isEmpty(result)) {
            if (response != null) {

                LogUtils.log(logTag, "requesponse==" + response.toString());
                FileLogger.write(
                        "requesponse==" + response.toString()
                );

            } else {

                LogUtils.log(logTag, "onResponse:response==NULL");
                FileLogger.write(
                        "onResponse:response==NULL"
                );

            }
        } else {

            LogUtils.log(logTag, "requesponse==" + result);
            FileLogger.write(
                    "requesponse==" + result
            );
        }

    }

    @Override
    public void onError(boolean isCancle, Call call, Response response, HttpException e) {
        super.onError(isCancle, call, response, e);
        // Runs after the parent's error handling, so the dialog closes on cancel and on failure
        // alike.
        dismissProgress();
        if (response != null) {

            LogUtils.log(logTag, "requesponse==" + response.toString());
            FileLogger.write(
                    "requesponse==" + response.toString()
            );

        } else {

            LogUtils.log(logTag, "requesponse==" + e.getDetailMessage());
            FileLogger.write(
                    "requesponse==" + e.getDetailMessage()
            );
        }
    }
}
