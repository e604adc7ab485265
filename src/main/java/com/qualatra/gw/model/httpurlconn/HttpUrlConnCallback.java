/*
 * Callback set that HttpProvider drives from its handler during a request.
 */
package com.qualatra.gw.model.httpurlconn;

public interface HttpUrlConnCallback {
    void onStart();

    void onSuccess(String response);

    void onFinish();

    void onFailure(String msgStr);
}
