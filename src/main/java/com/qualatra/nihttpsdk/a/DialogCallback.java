/*
 * Callback base that reads the response body as a String and dismisses a progress dialog when the
 * request ends. onFinish forwards to onStringFinish, which runs the base finish hook and then
 * dismisses the dialog, but only if it is non-null and showing. Subclasses still have to supply
 * onResult.
 */
package com.qualatra.nihttpsdk.a;

import android.app.ProgressDialog;
import android.content.Context;

import com.qualatra.nihttpsdk.c.HttpRequest;
import com.qualatra.nihttpsdk.exception.HttpException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class DialogCallback extends HttpCallback<String> {
    private ProgressDialog progressDialog;

    public DialogCallback(Context context) {
    }

    @Override
    public void onStart(HttpRequest request) {
        super.onStart(request);
        if(this.progressDialog != null && !this.progressDialog.isShowing()) {

        }

    }

    @Override
    public String parseResponse(Response response) throws IOException {
        return this.parseString(response);
    }

    @Override
    public void onFinish(boolean local, String result, Call call, Response response, HttpException exception) {
        this.onStringFinish(local, result, call, response, exception);
    }

    /**
     * Subclasses that override this must call super to keep the dialog dismissal.
     */
    public void onStringFinish(boolean local, String result, Call call, Response response, HttpException exception) {
        super.onFinish(local, result, call, response, exception);
        if(this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

    }

    @Override
    public void onError(boolean local, Call call, Response response, HttpException exception) {
        super.onError(local, call, response, exception);
    }

    public String parseString(Response response) throws IOException {
        // string() reads the whole body into memory, decodes it with the charset from the content
        // type (UTF-8 when none is given), and closes the body, so the body cannot be read a
        // second time.
        return response.body().string();
    }
}
