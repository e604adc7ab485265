/*
 * Keeps one process-wide message link over a TCP connector and turns its raw replies into login,
 * logout and push-message callbacks. startConnector builds the connector and routes its events
 * through the inner listener. login and logout each send a request and queue a 60-second timeout
 * on the handler. An incoming "0" is matched to whichever timeout is still queued, checking login
 * first, which cancels that timeout and reports success; any other text is parsed as a JSON push
 * message.
 */
package com.qualatra.gw.link.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.link.message.bean.NIMessageAppleNotification;
import com.qualatra.gw.link.message.listener.NILoginResponseListener;
import com.qualatra.gw.link.message.listener.NILogoutResponseListener;
import com.qualatra.gw.link.message.listener.NIReceiveMessageListener;
import com.qualatra.gw.link.message.login.NILoginReqResponse;
import com.qualatra.gw.link.message.logout.NILogoutReqRequest;
import com.qualatra.gw.link.message.logout.NILogoutRspResponse;
import com.qualatra.gw.link.message.strategy.NIDefaultKeepAliveStrategy;
import com.qualatra.gw.link.message.strategy.NIDefaultSocketConnectStrategy;
import com.qualatra.gw.link.message.strategy.NINaviKeepAliveStrategy;
import com.qualatra.gw.link.message.strategy.NINaviSocketConnectStrategy;
import com.qualatra.gw.link.tcp.NIMessageConnector;
import com.qualatra.gw.link.tcp.NIMessageConnectorListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NIMessageLinkService {

    /**
     * Used as the what of the queued timeout messages; their presence in the handler queue is the
     * only record of which request still awaits its "0" reply.
     */
    private static final int LOGOUT_TIMEOUT_WHAT = 1;
    private static final int LOGIN_TIMEOUT_WHAT = 2;

    /**
     * In seconds; multiplied by 1000 when the timeouts are scheduled.
     */
    private static final int SERVICE_TIMEOUT = 60;

    private NIMessageConnector messageConnector = null;

    /**
     * volatile so the double-checked locking in getInstance cannot hand another thread a partly
     * built instance.
     */
    private static volatile NIMessageLinkService instance = null;

    private Handler handler;

    private NIReceiveMessageListener receiveMessageListener;

    private NILoginResponseListener loginResponseListener;
    private NILogoutResponseListener logoutResponseListener;

    private MyListener mListener;

    /**
     * A thread without a looper cannot back a no-argument Handler, so such callers get a handler
     * on the main looper; otherwise callbacks run on the creating thread's looper.
     */
    private NIMessageLinkService() {
        if (Looper.myLooper() == null) {
            handler = new Handler(Looper.getMainLooper());
        } else {
            handler = new Handler();
        }

        mListener = new MyListener();
    }

    public void stopConncetor() {
        if (messageConnector != null) {
            messageConnector.stopConnect();
        }
    }

    public static NIMessageLinkService getInstance() {
        if (instance == null) {
            synchronized (NIMessageLinkService.class) {
                if (instance == null) {
                    instance = new NIMessageLinkService();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before login, which uses messageConnector without a null check. The connector gets
     * a thread priority one below the caller's, and its events go to mListener.
     */
    public void startConnector(Context context, String vwTokenId,
            NIReceiveMessageListener listener) {

        this.receiveMessageListener = listener;

        NINaviKeepAliveStrategy keepAliveStrategy = new NINaviKeepAliveStrategy();
        NINaviSocketConnectStrategy connectStrategy = new NINaviSocketConnectStrategy();
        messageConnector = new NIMessageConnector(context, "Cherry-CLIENT",
                Thread.currentThread().getPriority() - 1);
        messageConnector.setKeepAliveStrategy(keepAliveStrategy);
        messageConnector.setSocketAddressStrategy(connectStrategy);
        messageConnector.startConnect(mListener);
    }

    /**
     * Sends the token as the raw request, then queues a callback that reports a 502 exception
     * after 60 seconds unless a "0" reply removes it first.
     */
    public void login(String tokenId, NILoginResponseListener listener) {
        this.loginResponseListener = listener;
        System.out.println("### login tokenId " + tokenId);
        messageConnector.sendMessage(tokenId);

        Message message = Message.obtain(handler, new Runnable() {

            @Override
            public void run() {
                if (loginResponseListener != null) {
                    loginResponseListener.onException(new NIBusinessException(
                            502,
                            "The login request timeout"));
                }
            }
        });
        // The what lets onMessageReceived find and remove this exact timeout.
        message.what = LOGIN_TIMEOUT_WHAT;
        handler.sendMessageDelayed(message, SERVICE_TIMEOUT * 1000L);
    }

    /**
     * Does nothing without a connector. The request sent is an empty string, and on timeout the
     * connection is stopped before the listener is told.
     */
    public void logout(NILogoutReqRequest resuest,
            NILogoutResponseListener listener) {
        if (messageConnector != null) {
            this.logoutResponseListener = listener;

            messageConnector.sendMessage("");

            Message message = Message.obtain(handler, new Runnable() {

                @Override
                public void run() {
                    messageConnector.stopConnect();
                    if (logoutResponseListener != null) {
                        logoutResponseListener
                                .onException(new NIBusinessException(
                                        502,
                                        "The logout request timeout"));
                    }
                }
            });
            message.what = LOGOUT_TIMEOUT_WHAT;
            handler.sendMessageDelayed(message, SERVICE_TIMEOUT * 1000L);
        }
    }

    /**
     * Replaces the connector with one using the default strategies and hands the caller's listener
     * straight to it, so its events bypass MyListener and no login, logout or push callbacks fire.
     */
    public void startTcpServiceTest(Context context,
            NIMessageConnectorListener listener) {
        messageConnector = new NIMessageConnector(context, "TCP-CLIENT",
                Thread.currentThread().getPriority() - 1);
        NIDefaultSocketConnectStrategy strategy = new NIDefaultSocketConnectStrategy();
        NIDefaultKeepAliveStrategy keepAliveStrategy = new NIDefaultKeepAliveStrategy();
        messageConnector.setSocketAddressStrategy(strategy);
        messageConnector.setKeepAliveStrategy(keepAliveStrategy);
        messageConnector.startConnect(listener);
    }

    /**
     * Bridges connector events to the service's listeners; it is the only place the queued
     * timeouts are cleared.
     */
    private class MyListener implements NIMessageConnectorListener {

        @Override
        public void onSessionOpened() {

            if (receiveMessageListener != null) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        receiveMessageListener.onConnectedInstalled();
                    }
                });
            }
        }

        @Override
        public void onMessageSend(String message) {
            System.out
                    .println("### message link onMessageSend message ### "
                            + message);
        }

        @Override
        public void onMessageReceived(String message) {
            System.out.println("### message link org stirng ### " + message);
            // "0" is the success reply for both requests, and hasMessages tells them apart. If
            // both timeouts are queued, login wins, and a "0" with neither queued is dropped.
            if ("0".equals(message)) {
                if (handler.hasMessages(LOGIN_TIMEOUT_WHAT)) {
                    handler.removeMessages(LOGIN_TIMEOUT_WHAT);
                    // Removing the message also drops its timeout runnable, so no 502 exception
                    // follows a success.
                    onLogin(message);
                } else if (handler.hasMessages(LOGOUT_TIMEOUT_WHAT)) {
                    handler.removeMessages(LOGOUT_TIMEOUT_WHAT);
                    onLogout(new String[] { message });
                }
            } else {
                System.out.println("### 1 parse message body");

                // Other text must be a JSON object with a string "type" and an "aps" object
                // holding "alert", "badge" and "sound". Invalid JSON or any missing key prints the
                // stack trace, and nothing is dispatched.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(message);
                    if (jsonObject == null) {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                NIMessageAppleNotification aps = new NIMessageAppleNotification();
                try {
                    aps.setType(jsonObject.getString("type"));
                    JSONObject apsObj = jsonObject.getJSONObject("aps");
                    aps.setAlert(apsObj.getString("alert"));
                    aps.setBadge(apsObj.getString("badge"));
                    aps.setSound(apsObj.getString("sound"));
                    dispatchMessage(aps);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Runs directly on the connector's callback thread instead of being posted to the handler
         * like the session, login and logout callbacks.
         */
        private void dispatchMessage(NIMessageAppleNotification message) {
            System.out
                    .println("### 2 dispatchMessage "
                            + (receiveMessageListener != null));
            if (receiveMessageListener != null) {
                receiveMessageListener.onReceiveMessage(message);
            }
        }

        @Override
        public void onRequestTimeout() {
            System.out
                    .println("### message link onRequestTimeout message ### ");
        }

        @Override
        public void onSessionClosed() {
            System.out
                    .println("### message link onSessionClosed message ### ");
        }

        private void onNotify(String[] data) {
        }

        private void onLogin(final String data) {
            // The response carries the raw reply text, "0", as its ok value, and is delivered on
            // the handler thread.
            final NILoginReqResponse response = new NILoginReqResponse();
            response.setOk(data);
            if (loginResponseListener != null) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        loginResponseListener.onSuccess(response);
                    }
                });
            }
        }

        /**
         * Posts an empty logout response to the listener on the handler thread.
         */
        private void onLogout(final String[] data) {
            final NILogoutRspResponse response = new NILogoutRspResponse();
            if (logoutResponseListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        logoutResponseListener.onSuccess(response);
                    }
                });
            }
        }
    }
}
