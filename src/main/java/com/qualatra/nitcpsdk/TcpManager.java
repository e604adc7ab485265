/*
 * Holds one process-wide TCP push connection and routes its events to app callbacks. connect must
 * come before login; it builds a TcpLongConnection with a codec, a content handler and the inner
 * adapter as listener. login queues the token and schedules a 60-second timeout on mainHandler.
 * The adapter cancels that timeout and reports success when the server replies "0", and parses any
 * other reply as a JSON push message. Connection open, connection close and login results are
 * posted through mainHandler, while push messages reach the listener on the thread that delivered
 * them.
 */
package com.qualatra.nitcpsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qualatra.log.LogUtils;
import com.qualatra.nitcpsdk.bean.LoginResponse2;
import com.qualatra.nitcpsdk.bean.PushMessage;
import com.qualatra.nitcpsdk.listener.ConnectionListener;
import com.qualatra.nitcpsdk.listener.ConnectionListener2;
import com.qualatra.nitcpsdk.listener.LoginCallback;
import com.qualatra.nitcpsdk.protocol.PacketCodec;
import com.qualatra.nitcpsdk.protocol.PacketHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class TcpManager
{
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile TcpManager instance = null;
    private TcpLongConnection connection = null;
    private Handler mainHandler;
    private MessageLinkAdapter dispatcher;
    private ConnectionListener connectionListener;
    private LoginCallback loginCallback;
    /**
     * Marks the pending login timeout message, so it can be found and removed without touching
     * other messages.
     */
    private final Object loginTimeoutToken = new Object();

    private TcpManager()
    {
        // With no looper on the current thread, callbacks go to the main thread; otherwise they go
        // to the looper of the thread that first calls getInstance.
        if (Looper.myLooper() == null)
        {
            this.mainHandler = new Handler(Looper.getMainLooper());
        } else
        {
            this.mainHandler = new Handler();
        }
        this.dispatcher = new MessageLinkAdapter();
    }

    public static TcpManager getInstance()
    {
        if (instance == null)
        {
            synchronized (TcpManager.class)
            {
                if (instance == null)
                {
                    instance = new TcpManager();
                }
            }
        }
        return instance;
    }

    public void disconnect()
    {
        if (this.connection != null)
        {
            // Only asks the connection to close, and does nothing if connect was never called.
            this.connection.requestClose();
        }
    }

    public void connect(Context context, ConnectionListener listener)
    {
        this.connectionListener = listener;
        PacketCodec codeHandler = new PacketCodec();
        PacketHandler contentHandler = new PacketHandler();
        // Each call builds a new connection and replaces the field; the priority passed is one
        // below the calling thread's.
        this.connection = new TcpLongConnection(context, "Cherry-CLIENT", Thread.currentThread().getPriority() - 1);
        this.connection.setProtocolHandler(codeHandler);
        this.connection.setContentHandler(contentHandler);
        this.connection.setListener(this.dispatcher);
    }

    public void login(String tokenId, LoginCallback loginCallback)
    {
        this.loginCallback = loginCallback;
        LogUtils.d("TCP", "### login tokenId ");
        // Needs connect first, since connection is null before it; the token itself is queued as
        // the login message.
        this.connection.enqueueMessage(tokenId);
        // what == 0 with loginTimeoutToken marks the pending login timeout; a "0" reply cancels it
        Message timeoutMsg = Message.obtain(this.mainHandler, new Runnable()
        {
            @Override
            public void run()
            {
                // Reads loginCallback when it fires, so it reports to whichever callback the
                // latest login stored.
                if (TcpManager.this.loginCallback != null)
                {
                    TcpManager.this.loginCallback.onFailure(new NITcpException(502, "The login request timeout"));
                }
            }
        });
        timeoutMsg.what = 0;
        timeoutMsg.obj = this.loginTimeoutToken;
        // Fires after 60 seconds with code 502 unless a "0" reply removes it first.
        this.mainHandler.sendMessageDelayed(timeoutMsg, 60000L);
    }

    private class MessageLinkAdapter implements ConnectionListener2
    {
        private MessageLinkAdapter()
        {
        }

        @Override
        public void onSessionOpened() {
            if (TcpManager.this.connectionListener != null)
            {
                // The null check happens here, but run reads the field again when the post
                // executes.
                TcpManager.this.mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        TcpManager.this.connectionListener.onConnected();
                    }
                });
            }
        }

         @Override
         public void onMessageSend(String text) {
         LogUtils.d("TCP", "### message link onMessageSend message ### "+ text);
         }

         @Override
         public void onRequestTimeout() {
         LogUtils.d("TCP", "### message link onRequestTimeout message ### ");
         }

        @Override
        public void onMessageReceived(String message)
        {
            LogUtils.d("TCP", "### message link org stirng ### " + message);
            if ("0".equals(message))
            {
                // A "0" counts as a login reply only while the timeout is pending; after the
                // timeout has fired, or when no login was made, it is dropped.
                if (TcpManager.this.mainHandler.hasMessages(0, TcpManager.this.loginTimeoutToken))
                {
                    TcpManager.this.mainHandler.removeMessages(0, TcpManager.this.loginTimeoutToken);
                    handleLoginResponse(message);
                }
            }else{
                LogUtils.d("TCP", "### 1 parse message body");
                try {
                    // Expected shape:
                    // {"type":"3","aps":{"alert":"Hi","badge":"2","sound":"default"}}. If aps
                    // holds content-available instead, alert, badge and sound are not read. A
                    // missing key or malformed JSON is logged and the message is dropped.
                    JSONObject jsonObject = new JSONObject(message);
                    PushMessage pushMessage = new PushMessage();
                    try {
                        pushMessage.setType(Integer.parseInt(jsonObject.getString("type")));
                        JSONObject apsObject = jsonObject.getJSONObject("aps");
                        if (apsObject.has("content-available")) {
                            pushMessage.setContentAvailable(Integer.parseInt(apsObject.getString("content-available")));
                        }else{
                            pushMessage.setAlert(apsObject.getString("alert"));
                            pushMessage.setBadge(Integer.parseInt(apsObject.getString("badge")));
                            pushMessage.setSound(apsObject.getString("sound"));
                        }
                        // Called directly rather than posted, so the listener's onMessageReceived
                        // runs on the thread that called this method.
                        dispatchMessage(pushMessage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onSessionClosed()
        {
            LogUtils.d("TCP", "### message link onSessionClosed message ### ");
            if (TcpManager.this.connectionListener != null)
            {
                TcpManager.this.mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        TcpManager.this.connectionListener.onDisconnected();
                    }
                });
            }
        }

        private void dispatchMessage(PushMessage message)
        {
            LogUtils.d("TCP", "### 2 dispatchMessage " + (TcpManager.this.connectionListener != null));
            if (TcpManager.this.connectionListener != null)
            {
                TcpManager.this.connectionListener.onMessageReceived(message);
            }
        }

        private void handleLoginResponse(String message)
        {
          final LoginResponse2 loginResponse = new LoginResponse2();
          // The raw reply, which is always "0" here, becomes the response result.
          loginResponse.setResult(message);
            if (TcpManager.this.loginCallback != null)
            {
                TcpManager.this.mainHandler.post(new Runnable()
                {
                    @Override
                    public void run() {
                        TcpManager.this.loginCallback.onSuccess(loginResponse);
                    }
                });
            }
        }
    }
}
