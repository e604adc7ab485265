/*
 * Keeps one shared TCP push connection for the app. startPushConnection saves the token, drops any
 * current link and reconnects through the TcpManager client. Once the link is up, the connection
 * callback logs in with that saved token. Connects, disconnects and incoming push types are logged
 * and forwarded to the TcpNotifyListener. That listener is read when each callback fires, so it
 * can be set before or after connecting. The Context used to connect is a static field filled by
 * getInstance.
 */
package com.qualatra.gw.service.tcp;

import android.content.Context;

import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.log.FileLogger;
import com.qualatra.log.LogUtils;
import com.qualatra.nitcpsdk.NITcpException;
import com.qualatra.nitcpsdk.TcpManager;
import com.qualatra.nitcpsdk.bean.LoginResponse2;
import com.qualatra.nitcpsdk.bean.PushMessage;
import com.qualatra.nitcpsdk.listener.ConnectionListener;
import com.qualatra.nitcpsdk.listener.LoginCallback;

public class PushConnectionManager {
    private String tokenId;
    /**
     * Created lazily by getInstance while holding the class lock, so concurrent first calls share
     * one instance.
     */
    private static PushConnectionManager instance;
    /**
     * Holds the most recent non-null Context passed to getInstance; a null argument keeps the
     * previous value, and startPushConnection hands this value to connect.
     */
    private static Context appContext;
    private TcpNotifyListener listener;
    private TcpManager tcpClient;

    private PushConnectionManager(){
        tcpClient = TcpManager.getInstance();
    }

    public static synchronized PushConnectionManager getInstance(Context context){
        if(context != null){
            PushConnectionManager.appContext = context;
        }
        if(PushConnectionManager.instance == null){
            createInstance();
        }
        return PushConnectionManager.instance;
    }

    private static void createInstance(){
        PushConnectionManager.instance = new PushConnectionManager();
    }

    /**
     * Called only from onConnected, after the link is up. It does nothing if no token was stored,
     * and it only logs success or failure, with no retry.
     */
    private void loginToTcp(){

        if(tokenId != null) {
            tcpClient.login(tokenId, new LoginCallback() {
                @Override
                public void onSuccess(LoginResponse2 netResult) {
                    String loginsuc = "TCP长连接---login success:" + netResult.getResult();
                    LogUtils.info("NIJsonSyncTask",loginsuc);
                    FileLogger.write("TCP长连接---login success");
                }

                @Override
                public void onFailure(NITcpException e) {
                    String loginfail = "TCP长连接---login failed:" + e.toString();
                    LogUtils.info("NIJsonSyncTask",loginfail);
                    FileLogger.write(loginfail);
                }
            });
        }
    }

    public void disconnect(){
        if(tcpClient != null){
            tcpClient.disconnect();
        }
    }

    public void startPushConnection(String token){
        // A null or empty token is ignored entirely, and any existing connection is left
        // untouched.
        if(!StringUtils.isEmpty(token)) {
            String temp = "TCP长连接---beginPushConection";
            LogUtils.info("NIJsonSyncTask", temp);
            FileLogger.write(temp);

            tokenId = token;
            // Dropping the old link first means each call starts from a new connection that logs
            // in with the token just stored.
            tcpClient.disconnect();
            tcpClient.connect(appContext, new ConnectionListener() {
                @Override
                public void onConnected() {
                    String connected = "TCP长连接---onConnectedInstalled success";
                    LogUtils.debug("NIJsonSyncTask",connected);
                    FileLogger.write(connected);
                    //需等待网络连接成功后再进行登录
                    loginToTcp();

                    if(listener != null){
                        listener.onConnected();
                    }
                }

                @Override
                public void onDisconnected() {
                    // A reported disconnect also calls disconnect() on the client before the
                    // listener is told.
                    disconnect();
                    if(listener != null){
                        listener.onDisconnected();
                    }
                }

                @Override
                public void onMessageReceived(PushMessage message) {
                    String receive = "TCP长连接---onReceiveMessage received notification type:" + message.getType();
                    LogUtils.debug("NIJsonSyncTask",receive);
                    FileLogger.write(receive);
                    if(listener != null){
                        // Only the numeric message type reaches the listener; the rest of the
                        // PushMessage goes no further.
                        listener.onNotificationReceived(message.getType());
                    }
                }
            });
        }
    }

    public void setTcpNotifyListener(TcpNotifyListener listener) {
        this.listener = listener;
    }
}
