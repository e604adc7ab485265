/*
 * Runs as a long-lived background component that keeps a logged-in session's vehicle state in step
 * with the server and reports every change through EventBus. Public methods, reached through the
 * binder, start remote commands and vehicle refreshes. Their HTTP replies, and results that arrive
 * later by push or polling, move integer status codes held in AppCache, and each change goes
 * through notifyStatusUpdate. A one-second ticker thread times out stalled commands and refreshes,
 * expires the cached security password, and every fifty ticks reconnects push and polls messages.
 * The ticker and the short wait threads hand their timeouts to two Handlers created on the main
 * thread, so those status changes and their events happen there.
 */
package com.qualatra.gw.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Base64;

import com.qualatra.log.FileLogger;
import com.qualatra.log.LogUtils;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.base.tools.CommonUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.bean.RefreshVehicleBean;
import com.qualatra.gw.bean.RemoteControlStatusBean;
import com.qualatra.gw.database.message.ControlResultBo;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.database.vehicle.VehicleSettingBo;
import com.qualatra.gw.event.service.ControlStatusUpdateEvent;
import com.qualatra.gw.event.service.ForceQuitEvent;
import com.qualatra.gw.event.service.GetVehicleStatusEvent;
import com.qualatra.gw.event.service.HintVehcileChangeEvent;
import com.qualatra.gw.event.service.NewMessageEvent;
import com.qualatra.gw.event.service.VersionCheckEvent;
import com.qualatra.gw.model.haval.control.RemoteControlListener;
import com.qualatra.gw.model.haval.control.RemoteControlModel;
import com.qualatra.gw.model.haval.control.RemoteControlRequest;
import com.qualatra.gw.model.haval.control.RemoteControlResponse;
import com.qualatra.gw.model.haval.refreshvehicle.RefreshVehicleListener;
import com.qualatra.gw.model.haval.refreshvehicle.RefreshVehicleModel;
import com.qualatra.gw.model.haval.refreshvehicle.RefreshVehicleRequest;
import com.qualatra.gw.model.haval.refreshvehicle.RefreshVehicleResponse;
import com.qualatra.gw.model.haval.vehiclestatus.GetVehicleStatusListener;
import com.qualatra.gw.model.haval.vehiclestatus.GetVehicleStatusModel;
import com.qualatra.gw.model.haval.vehiclestatus.GetVehicleStatusRequest;
import com.qualatra.gw.model.haval.vehiclestatus.GetVehicleStatusResponse;
import com.qualatra.gw.model.haval.versioncheck.VersionCheckListener;
import com.qualatra.gw.model.haval.versioncheck.VersionCheckModel;
import com.qualatra.gw.model.haval.versioncheck.VersionCheckRequest;
import com.qualatra.gw.model.haval.versioncheck.VersionCheckResponse;
import com.qualatra.gw.model.httpurlconn.HttpProvider;
import com.qualatra.gw.model.login.logout.LogoutListener;
import com.qualatra.gw.model.login.logout.LogoutModel;
import com.qualatra.gw.model.login.logout.LogoutRequest;
import com.qualatra.gw.model.login.logout.LogoutResponse;
import com.qualatra.gw.model.message.MessageListener;
import com.qualatra.gw.model.message.MessageModel;
import com.qualatra.gw.model.message.MessageRequest;
import com.qualatra.gw.model.pubcert.UpdatePubCertListener;
import com.qualatra.gw.model.pubcert.UpdatePubCertModel;
import com.qualatra.gw.model.pubcert.UpdatePubCertRequest;
import com.qualatra.gw.model.pubcert.UpdatePubCertResponse;
import com.qualatra.gw.service.tcp.PushConnectionManager;
import com.qualatra.gw.service.tcp.TcpNotifyListener;
import com.qualatra.gw.view.dialog.NetProgressDialog;
import com.qualatra.gw.view.main.MainActivity;
import com.qualatra.nihttpsdk.NiHttpSdk;

import org.greenrobot.eventbus.EventBus;

/**
 * Started sticky; onCreate must run before any public method, because every model and the push
 * connection are built from serviceContext, which is null until then.
 */
public class HavalService extends Service {
    private Context serviceContext;
    private ConnectionChangeReceiver connectionReceiver;
    /**
     * True between the push connection's onConnected and onDisconnected callbacks; while it is
     * true, the fifty-tick poll does not try to reconnect.
     */
    private boolean tcpSuspended = false;
    /**
     * Ticker started once in onCreate and stopped in onDestroy by clearing its running flag.
     */
    private ThreadCalc calcThread;
    /**
     * Created in updatePubCert and read again from that method's response callback to compare and
     * store the certificate time.
     */
    private PreferenceHelper prefHelper;
    /**
     * Created in onCreate; downloadUpdate and the version-check callback skip it while it is null.
     */
    private UpdateAppThread updateAppThread;

    /**
     * A Handler built without a Looper binds to the thread that creates it, here the service's
     * main thread. A ThreadWait posts here about 2.2 seconds after a status reached 0, so that 0
     * is held briefly before being replaced by -1, the value refreshVehicle needs before it will
     * start again.
     */
    Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            obtainMessage();
            // Control is checked first. If both statuses are 0, notifyStatusUpdate starts two
            // waits: the first message clears control, and the second finds control at -1 and
            // clears refresh.
            if (AppCache.getInstance().getControlStatusBean().getStatus() == 0) {
                AppCache.getInstance().getControlStatusBean().setStatus(-1);
                notifyStatusUpdate();
            } else if (AppCache.getInstance().getRefreshVehicleStatus() == 0) {
                AppCache.getInstance().setRefreshVehicleStatus(-1);
                notifyStatusUpdate();
            }
        }
    };

    /**
     * Receives codes in arg1 from the ticker and from handleServerMessage: 1 and 5 are command and
     * refresh timeouts, 2 a vehicle change, 3 the periodic poll and 4 a forced quit.
     */
    Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            obtainMessage();
            // The ticker sends 1 after 420 ticks with the command at status 101; setting status 1
            // makes the next tick reset that counter.
            if (msg.arg1 == 1) {
                LogUtils.log("NIJsonSyncTask", "远程控制超时~~");
                FileLogger.write("远程控制超时~~");
                AppCache.getInstance().getControlStatusBean().setStatus(1);
                notifyStatusUpdate();
            }
            // The ticker sends 5 after 420 ticks with the refresh at any status other than -1 or
            // 1; status 1 resets that count on the next tick.
            if (msg.arg1 == 5) {
                LogUtils.log("NIJsonSyncTask", "刷新车况超时~~");
                FileLogger.write("刷新车况超时~~");
                AppCache.getInstance().setRefreshVehicleStatus(1);
                notifyStatusUpdate();
            } else if (msg.arg1 == 2) {
                AppConfig.getInstance().setVehicleChanged(true);
                HintVehcileChangeEvent event = new HintVehcileChangeEvent();
                EventBus.getDefault().post(event);
            } else if (msg.arg1 == 3) {
                // Reconnects only when no onConnected has been seen since the last onDisconnected,
                // and only with a token, so a logged-out session stays disconnected.
                if (!tcpSuspended) {
                    String tokenId = AppConfig.getInstance().getTokenId();
                    if (!StringUtils.isEmpty(tokenId)) {
                        PushConnectionManager.getInstance(serviceContext).startPushConnection(tokenId);
                    }
                }

                // Messages are polled only while the app is in front and logged in, and only if a
                // refresh or a command is not idle at -1, meaning a result may still be pending.
                // Type 0 makes handleServerMessage fetch the message list.
                if (CommonUtils.isAppInForeground(serviceContext) && !StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    int refreshStatus = AppCache.getInstance().getRefreshVehicleStatus();
                    RemoteControlStatusBean bean = AppCache.getInstance().getControlStatusBean();
                    if (refreshStatus != -1) {
                        handleServerMessage(0);
                    } else if (bean != null && bean.getStatus() != -1) {
                        handleServerMessage(0);
                    }
                }
            } else if (msg.arg1 == 4) {
                AppConfig.getInstance().setForceQuit(true);
                ForceQuitEvent event = new ForceQuitEvent();
                EventBus.getDefault().post(event);
            }
        }
    };

    /**
     * Looks up this app's own package with no extra flags; getAppVersionCode turns a failed lookup
     * into a version of 0.
     */
    public static PackageInfo getAppPackageInfo(Context context)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0);
    }

    /**
     * Handed to each binding client by onBind; getService returns the service object itself, so
     * the client, running in the same process, can call its public methods directly.
     */
    public class HavalBinder extends Binder {
        public HavalService getService() {
            return HavalService.this;
        }
    }

    /**
     * Sleeps a fixed 2200 milliseconds on its own thread and then sends an empty message. The
     * target handler ignores the message's contents, so only its arrival time matters.
     */
    public class ThreadWait implements Runnable {
        private Handler handler = null;
        private int delayMillis = 0;

        public ThreadWait(Handler handler) {
            this.handler = handler;
            this.delayMillis = 2200;
        }

        @Override
        public void run() {
            try {
                // An interrupt only cuts the wait short; the message is still sent.
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Message message = new Message();
            handler.sendMessage(message);
        }
    }

    // Ticks once per second: tracks password validity, control/refresh timeouts and periodic polling.
    public class ThreadCalc implements Runnable {
        private Handler handler;
        /**
         * 420 one-second ticks, about seven minutes, before a pending command or refresh is
         * declared timed out.
         */
        private final int maxWaitTicks = 420;

        /**
         * Fifty ticks, so push reconnection and message polling run roughly every fifty seconds.
         */
        private final int pollIntervalTicks = 50;
        /**
         * Counts consecutive ticks with the command at status 101 and restarts at 0 on any other
         * status or a null bean.
         */
        private int controlWaitCount = 0;
        /**
         * Counts consecutive ticks with the refresh at any status other than -1 or 1.
         */
        private int refreshWaitCount = 0;
        private int pollCount = 0;
        /**
         * volatile so the false written by onDestroy on the main thread is seen here; the loop
         * then ends after its current sleep, within about one second.
         */
        private volatile boolean running = true;

        public ThreadCalc(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    // The sleep sets the tick length; the work below is added to it, so each tick
                    // lasts slightly longer than one second.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //计算加密密码的有效期
                if (AppCache.getInstance().isScyPwdVaild()) {
                    // The start value is used as an elapsed-seconds count: sendControlCommand sets
                    // it to 0 when the password is first cached, and each tick advances it by one.
                    int elapsedTicks = AppCache.getInstance().getScyPwdStart() + 1;
                    AppCache.getInstance().setScyPwdStart(elapsedTicks);
                    VehicleSettingBo vehicle = AppCache.getInstance().getCurVehicleSettingInfo();
                    if (vehicle != null) {
                        String validMinutes = vehicle.getScyPwdVaildTime();
                        // An empty or zero validity setting, or no current vehicle, means the
                        // password is not to be kept, so it is dropped on this tick.
                        if (StringUtils.isEmpty(validMinutes)) {
                            AppCache.getInstance().resetScyPwdState();
                        } else {
                            if (Integer.parseInt(validMinutes) == 0) {
                                AppCache.getInstance().resetScyPwdState();
                            } else {
                                // Validity is given in minutes; with "5", the password is dropped
                                // once 300 ticks have passed.
                                if (elapsedTicks >= 60 * Integer.parseInt(validMinutes)) {
                                    AppCache.getInstance().resetScyPwdState();
                                }
                            }
                        }
                    } else {
                        AppCache.getInstance().resetScyPwdState();
                    }
                }

                RemoteControlStatusBean controlStatus = AppCache.getInstance().getControlStatusBean();
                if (null == controlStatus) {
                    controlWaitCount = 0;
                } else {
                    if (controlStatus.getStatus() != 101) {
                        controlWaitCount = 0;
                    } else {
                        controlWaitCount++;
                    }
                }
                // Once the limit is reached, a message goes out on every tick until eventHandler
                // sets status 1, which makes the next tick reset the count.
                if (controlWaitCount >= maxWaitTicks) {
                    Message ms = new Message();
                    ms.arg1 = 1;
                    handler.sendMessage(ms);
                }

                int refreshStatus = AppCache.getInstance().getRefreshVehicleStatus();
                // Statuses -1 and 1 are resting values that need no timeout; 0, 2, 101, 102 and
                // any other value keep counting.
                if (refreshStatus == -1 || refreshStatus == 1) {
                    refreshWaitCount = 0;
                } else {
                    refreshWaitCount++;
                }
                if (refreshWaitCount >= maxWaitTicks) {
                    Message ms = new Message();
                    ms.arg1 = 5;
                    handler.sendMessage(ms);
                }

                // Counts regardless of login or foreground state; eventHandler decides whether
                // anything is done.
                pollCount++;
                if (pollCount >= pollIntervalTicks) {
                    pollCount = 0;
                    Message ms = new Message();
                    ms.arg1 = 3;
                    handler.sendMessage(ms);
                }

            }
        }
    }

    /**
     * Routes a push notification type: 19 and 20 force a quit, 21 flags a vehicle change, and any
     * other value, including the 0 used by polling and login, fetches the message list. The quit
     * and vehicle-change cases go through eventHandler, so their state change and event happen on
     * the main thread whichever thread calls this method.
     */
    private void handleServerMessage(int arg) {
        FileLogger.write("getMessageFromServer---type: " + arg);

        if (arg == 19 || arg == 20) {
            Message ms = new Message();
            ms.arg1 = 4;
            eventHandler.sendMessage(ms);
        } else if (arg == 21) {
            Message ms = new Message();
            ms.arg1 = 2;
            eventHandler.sendMessage(ms);
        } else {
            MessageModel mModel = new MessageModel(serviceContext);
            MessageRequest request = new MessageRequest();
            // The listener dispatches each result found in the list: refresh results go to
            // handleRefreshVehicleResult and command results to handleRemoteControlResult. On a
            // timeout, no result is handled, but subscribers still get NewMessageEvent.
            mModel.getMessageList(request, serviceContext, new MessageListener() {
                @Override
                public void onTimeout() {
                    EventBus.getDefault().post(new NewMessageEvent());
                }

                @Override
                public void onRefreshVehicle(RefreshVehicleBean result) {
                    FileLogger.write("getMessageFromServer---刷新车况结果");
                    handleRefreshVehicleResult(result);
                }

                @Override
                public void onControlResult(ControlResultBo result) {
                    FileLogger.write("getMessageFromServer---车辆控制执行结果: " + result.toString());
                    handleRemoteControlResult(result);
                }
            });
        }
    }

    /**
     * The listener is installed before connecting, so callbacks from this connection attempt reach
     * it.
     */
    private void startPushConnection(String tokenId) {
        PushConnectionManager manager = PushConnectionManager.getInstance(this);
        manager.setTcpNotifyListener(new TcpNotifyListener() {
            @Override
            public void onConnected() {
                tcpSuspended = true;
            }

            @Override
            public void onDisconnected() {
                // On a drop, the connection is torn down and the flag cleared, which lets the next
                // fifty-tick poll reconnect.
                stopPushConnection();
                tcpSuspended = false;
            }

            @Override
            public void onNotificationReceived(int nType) {
                handleServerMessage(nType);
            }
        });
        manager.startPushConnection(tokenId);
    }

    /**
     * Registered in onCreate; unregisterConnectivityReceiver undoes it in onDestroy.
     */
    private void registerConnectivityReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectionReceiver = new ConnectionChangeReceiver();
        registerReceiver(connectionReceiver, intentFilter);
    }

    private void unregisterConnectivityReceiver() {
        // Covers the case where no receiver was ever registered.
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
    }

    private void stopPushConnection() {
        PushConnectionManager.getInstance(this).disconnect();
    }

    /**
     * Fetches the full vehicle state for the current VIN, sending the cached upload time as
     * lastUpdate when it is not 0. This reply is also the last step of a refresh, moving status
     * 102 on to 0 or 1.
     */
    private void requestVehicleStatus() {
        GetVehicleStatusRequest request = new GetVehicleStatusRequest();
        final String vin = AppConfig.getInstance().getVin();
        request.setVin(vin);
        long uploadTs = AppCache.getInstance().getVehicleUploadTime();
        if (uploadTs != 0)
            request.setLastUpdate(uploadTs);
        GetVehicleStatusModel model = new GetVehicleStatusModel(serviceContext);
        model.requestStatus(request, false, new GetVehicleStatusListener() {
            @Override
            public void onVehicleStatus(GetVehicleStatusResponse response, NetProgressDialog dialog) {
                // Read before the reply is handled: only a refresh waiting at 102 is moved on by
                // this reply, so a plain status fetch leaves the refresh status alone.
                int refreshStatus = AppCache.getInstance().getRefreshVehicleStatus();
                if (response == null) {
                    if (refreshStatus == 102) {
                        AppCache.getInstance().setRefreshVehicleStatus(1);
                        notifyStatusUpdate();
                    }

                    return;
                }

                int errorCode = response.getErrorCode();
                if (refreshStatus == 102) {
                    // -1 counts as a finished refresh, like 0. For example, errorCode -1 with
                    // status 102 gives 0, and a ThreadWait returns it to -1 about 2.2 seconds
                    // later, while no data is stored because only 0 saves.
                    if (errorCode == 0 || errorCode == -1) {
                        AppCache.getInstance().setRefreshVehicleStatus(0);
                        notifyStatusUpdate();
                    } else {
                        AppCache.getInstance().setRefreshVehicleStatus(1);
                        notifyStatusUpdate();
                    }
                }

                // Only 0 stores the received status under this VIN and reloads the cache from
                // storage; -101 additionally forces a quit.
                if (errorCode == 0) {
                    TspDataStorage.saveVehicleStatus(serviceContext, vin, response.getVehicleSts());
                    AppCache.getInstance().reloadVehicleStatusInfo(serviceContext);
                } else if (errorCode == -101) {
                    ForceQuitEvent event = new ForceQuitEvent();
                    EventBus.getDefault().post(event);
                }
                // Each non-null reply is reported with its error code, including -101.
                GetVehicleStatusEvent event = new GetVehicleStatusEvent();
                event.setCode(errorCode);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Each status change in this service ends here: subscribers are told to re-read AppCache, and
     * any status that has reached 0 gets a ThreadWait that later resets it through timeoutHandler.
     * The control bean must exist when this runs.
     */
    private void notifyStatusUpdate() {
        ControlStatusUpdateEvent event = new ControlStatusUpdateEvent();
        EventBus.getDefault().post(event);

        if (AppCache.getInstance().getControlStatusBean().getStatus() == 0) {
            ThreadWait w = new ThreadWait(timeoutHandler);
            new Thread(w).start();
        }

        // Checked separately from control, so one call can start two waits; timeoutHandler clears
        // one status per message.
        if (AppCache.getInstance().getRefreshVehicleStatus() == 0) {
            ThreadWait w = new ThreadWait(timeoutHandler);
            new Thread(w).start();
        }
    }

    /**
     * Returns 0 when the package lookup fails; checkVersion treats 0 as unknown and skips the
     * check.
     */
    private int getAppVersionCode() {
        PackageInfo pi = null;
        int versionCode = 0;
        try {
            pi = getAppPackageInfo(serviceContext);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * Sends the logout request without waiting for its reply, then tears down local state at once:
     * notifications, pending HTTP calls, the push connection, the stored session id, and the
     * cached config and vehicle data.
     */
    public void logout() {
        LogoutRequest logoutRequest = new LogoutRequest();
        LogoutModel logoutModel = new LogoutModel(serviceContext);
        logoutModel.logout(logoutRequest, new LogoutListener() {
            @Override
            public void onLogoutResult(LogoutResponse response) {

            }
        });
        LogUtils.log("NIJsonSyncTask", "notifyStop");
        FileLogger.write("havalService notifyStop...");

        MessageNotification.getInstance(serviceContext).cancelAll();
        NiHttpSdk.cancelAll();
        stopPushConnection();

        UserTableMgr userTableMgr = new UserTableMgr(serviceContext);
        userTableMgr.clearSessionId();
        // The session id is blanked for the current user before AppConfig.reset, because the user
        // id is read from AppConfig here.
        userTableMgr.updateSessionId("", AppConfig.getInstance().getUserId());

        AppConfig.getInstance().reset();
        AppCache.getInstance().clear();
        AppCache.getInstance().setDiagnosing(false);
        // Put back to the idle value -1 after clear, the only value at which refreshVehicle will
        // start a refresh.
        AppCache.getInstance().setRefreshVehicleStatus(-1);

        MainActivity.pendingHavalSwitch = true;
    }

    /**
     * Sends remote command cmd authorised by content, which is a security password when checkMode
     * is 0 and a signature when it is 1; the mode itself is sent too. The HTTP reply only
     * acknowledges the command: a transaction id is stored, and the final result arrives later
     * through handleRemoteControlResult.
     */
    public void sendControlCommand(int cmd, final int checkMode, final String content) {
        RemoteControlRequest request = new RemoteControlRequest();
        request.setVin(AppConfig.getInstance().getVin());
        request.setCmdCode(String.valueOf(cmd));
        request.setFlag(checkMode);

        // checkMode 0: security password, 1: signature
        if (checkMode == 0) {
            request.setScyPwd(content);
        } else if (checkMode == 1) {
            request.setSignStr(content);
        }

        // cmd 3: air conditioning, 1: engine
        if (cmd == 3) {
            request.setDuration(AppCache.getInstance().getAirDuration());
            request.setTemperature(AppCache.getInstance().getAirTemperature());
        } else if (cmd == 1) {
            request.setDuration(AppCache.getInstance().getEngineDuration());
        }

        // Recorded and announced before the request goes out, so subscribers can see which command
        // is pending.
        AppCache.getInstance().getControlStatusBean().setCmdCode(cmd);
        notifyStatusUpdate();

        RemoteControlModel model = new RemoteControlModel(serviceContext);
        model.sendCommand(request, new RemoteControlListener() {
            @Override
            public void onResponse(RemoteControlResponse response) {
                if (response == null) {
                    AppCache.getInstance().getControlStatusBean().setStatus(1);
                    notifyStatusUpdate();
                } else {
                    int errorCode = response.getErrorCode();
                    switch (errorCode) {
                        // On acceptance with a nonzero validity setting, the password is cached
                        // and its elapsed-seconds counter started at 0; while it stays valid it is
                        // not replaced, and ThreadCalc drops it when its time runs out.
                        case 0: {
                            VehicleSettingBo vehicle = AppCache.getInstance().getCurVehicleSettingInfo();
                            if (vehicle != null) {
                                String validMinutes = vehicle.getScyPwdVaildTime();
                                if (!StringUtils.isEmpty(validMinutes) && Integer.parseInt(validMinutes) != 0 && !AppCache.getInstance().isScyPwdVaild()) {
                                    AppCache.getInstance().setScyPwdVaild(true);
                                    AppCache.getInstance().setScyPwd(content);
                                    AppCache.getInstance().setScyPwdStart(0);
                                }
                            }
                            // Without a transaction id no later result could be matched, so the
                            // command fails at once with status 1.
                            if (response.getTransactionId() != null) {
                                AppCache.getInstance().getControlStatusBean().setTransactionId(response.getTransactionId());
                            } else {
                                AppCache.getInstance().getControlStatusBean().setStatus(1);
                                notifyStatusUpdate();
                            }
                        }
                        break;
                        // -101 returns the command to idle -1 before forcing the quit.
                        case -101: {
                            AppCache.getInstance().getControlStatusBean().setStatus(-1);
                            notifyStatusUpdate();

                            ForceQuitEvent event = new ForceQuitEvent();
                            EventBus.getDefault().post(event);
                        }
                        break;
                        // -51, -52 and -53 map to statuses 5, 6 and 3; only -51 also stores the
                        // server's error count.
                        case -51: {
                            AppCache.getInstance().getControlStatusBean().setStatus(5);
                            AppCache.getInstance().getControlStatusBean().setErrorCount(response.getErrorCount());
                            notifyStatusUpdate();
                        }
                        break;
                        case -52: {
                            AppCache.getInstance().getControlStatusBean().setStatus(6);
                            notifyStatusUpdate();
                        }
                        break;
                        case -53: {
                            AppCache.getInstance().getControlStatusBean().setStatus(3);
                            notifyStatusUpdate();
                        }
                        break;
                        default: {
                            AppCache.getInstance().getControlStatusBean().setStatus(1);
                            notifyStatusUpdate();
                        }
                    }
                }
            }
        });
    }

    /**
     * Handles a pushed refresh result and moves the refresh status on: null or no transaction id
     * give 1, a result code of 0 gives 102 and a status fetch, 1 gives 1, and any other code gives
     * 2.
     */
    public void handleRefreshVehicleResult(RefreshVehicleBean messageContent) {
        if (messageContent == null) {
            AppCache.getInstance().setRefreshVehicleStatus(1);
            notifyStatusUpdate();
        } else if (AppCache.getInstance().getRefreshVehicleStatus() == -1) {
            return;
        } else {
            String transactionId = messageContent.getTransactionId();
            if (StringUtils.isEmpty(transactionId)) {
                AppCache.getInstance().setRefreshVehicleStatus(1);
                notifyStatusUpdate();
                return;
            }

            String localTranactionId = AppCache.getInstance().getRefreshVehicleTransactionId();
            // A result for another request is logged and ignored, leaving the status as it is.
            if (!transactionId.equals(localTranactionId)) {
                FileLogger.write("handleRefreshVehicleResult---transactionId: " +
                        transactionId + " message transactionId: " + localTranactionId);
                return;
            }

            int resultCode = messageContent.getResultCode();
            // A result code of 0 does not carry the data. Status 102 is kept while
            // requestVehicleStatus fetches it, and that reply moves 102 on to 0 or 1.
            if (resultCode == 0) {
                AppCache.getInstance().setRefreshVehicleStatus(102);
                notifyStatusUpdate();
                requestVehicleStatus();
            } else if (resultCode == 1) {
                AppCache.getInstance().setRefreshVehicleStatus(1);
                notifyStatusUpdate();
            } else {
                AppCache.getInstance().setRefreshVehicleStatus(2);
                notifyStatusUpdate();
            }
        }
    }

    /**
     * Applies a pushed command result only while a command is not idle at -1, and only if the
     * result's send time equals the transaction id stored by sendControlCommand.
     */
    public void handleRemoteControlResult(ControlResultBo messageContent) {
        if (messageContent == null)
            return;

        RemoteControlStatusBean mBean = AppCache.getInstance().getControlStatusBean();
        if (messageContent == null || mBean.getStatus() == -1)
            return;

        // The send time is compared with the stored transaction id; a mismatch means the result
        // belongs to another command, so it is logged and dropped.
        String transactionId = messageContent.getSendTime();
        if (!transactionId.equals(AppCache.getInstance().getControlStatusBean().getTransactionId())) {
            FileLogger.write("handleRemoteControlResult---transactionId: " +
                    transactionId + " message transactionId: " + mBean.getTransactionId());
            return;
        }

        // Integer.parseInt throws NumberFormatException for a null or non-numeric string, so such
        // a code stays 1 and counts as a failure.
        int resultCode = 1;
        try {
            resultCode = Integer.parseInt(messageContent.getResultCode());
        } catch (NumberFormatException e) {
        }
        // Codes 0 and 2 are kept as statuses 0 and 2, and any other code becomes 1; status 0 then
        // starts the 2.2-second wait in notifyStatusUpdate.
        if (resultCode == 0) {
            mBean.setStatus(0);
        } else if (resultCode == 2) {
            mBean.setStatus(2);
        } else {
            mBean.setStatus(1);
        }
        notifyStatusUpdate();
    }

    /**
     * With false, the session and cached data are first reloaded from storage, as onCreate does;
     * with true, the values already in memory are used. Without a token nothing else happens;
     * otherwise push is started, the vehicle status fetched and the message list polled.
     */
    public void setLoginState(boolean isForceRefreshStatus) {
        if (!isForceRefreshStatus) {
            AppConfig.getInstance().loadSession(serviceContext);
            AppCache.getInstance().loadAll(serviceContext);
        }

        String tokenId = AppConfig.getInstance().getTokenId();
        if (StringUtils.isEmpty(tokenId)) {
            return;
        }

        startPushConnection(tokenId);
        requestVehicleStatus();
        handleServerMessage(0);
    }

    /**
     * Reloads session and cache without starting push or any request.
     */
    public void resetSession() {
        AppConfig.getInstance().loadSession(serviceContext);
        AppCache.getInstance().loadAll(serviceContext);
    }

    /**
     * Starts a vehicle refresh only when none is in progress, so repeated calls while one runs do
     * nothing.
     */
    public void refreshVehicle() {
        if (AppCache.getInstance().getRefreshVehicleStatus() != -1) {
            return;
        }

        RefreshVehicleRequest request = new RefreshVehicleRequest();
        request.setVin(AppConfig.getInstance().getVin());
        // 101 is set before the request, so ThreadCalc starts counting toward its 420-tick timeout
        // at once.
        AppCache.getInstance().setRefreshVehicleStatus(101);
        notifyStatusUpdate();
        RefreshVehicleModel model = new RefreshVehicleModel(serviceContext);
        model.refreshVehicle(request, new RefreshVehicleListener() {
            @Override
            public void onResult(RefreshVehicleResponse mResponse) {
                if (mResponse == null) {
                    AppCache.getInstance().setRefreshVehicleStatus(1);
                    notifyStatusUpdate();
                } else {
                    int errorCode = mResponse.getErrorCode();
                    switch (errorCode) {
                        // Acceptance stores the transaction id that handleRefreshVehicleResult
                        // will match, then waits at 102; a missing id fails at once with 1.
                        case 0: {
                            if (mResponse.getTransactionId() != null) {
                                AppCache.getInstance().setRefreshVehicleTransactionId(mResponse.getTransactionId());
                                AppCache.getInstance().setRefreshVehicleStatus(102);
                                notifyStatusUpdate();
                            } else {
                                AppCache.getInstance().setRefreshVehicleStatus(1);
                                notifyStatusUpdate();
                            }
                        }
                        break;
                        // -101 puts the refresh back to idle -1 before forcing the quit; -53 maps
                        // to 2, and any other code to 1.
                        case -101: {
                            AppCache.getInstance().setRefreshVehicleStatus(-1);
                            notifyStatusUpdate();

                            ForceQuitEvent event = new ForceQuitEvent();
                            EventBus.getDefault().post(event);
                        }
                        break;
                        case -53: {
                            AppCache.getInstance().setRefreshVehicleStatus(2);
                            notifyStatusUpdate();
                        }
                        break;
                        default: {
                            AppCache.getInstance().setRefreshVehicleStatus(1);
                            notifyStatusUpdate();
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing until onCreate has created the update thread.
     */
    public void downloadUpdate() {
        if (updateAppThread != null) {
            updateAppThread.startUpdate();
        }
    }

    /**
     * Reports an update only when the server's version code is strictly greater than the installed
     * one. For example, with 12 installed, a server value of "13" posts a VersionCheckEvent, while
     * "12", "11" or a non-numeric value, parsed as 0, post nothing.
     */
    public void checkVersion() {
        final int curVersionCode = getAppVersionCode();
        if (curVersionCode == 0) {
            return;
        }

        VersionCheckRequest mRequest = new VersionCheckRequest();
        mRequest.setVersion(String.valueOf(curVersionCode));
        VersionCheckModel mModel = new VersionCheckModel(serviceContext);
        mModel.checkVersion(mRequest, serviceContext,
                new VersionCheckListener() {
                    @Override
                    public void onVersionChecked(
                            VersionCheckResponse mResponse) {
                        if (mResponse.getErrorCode() == 0) {
                            int newVersionCode = 0;
                            try {
                                newVersionCode = Integer.parseInt(mResponse.getVersion());
                            } catch (NumberFormatException e) {
                            }
                            // The details are stored in AppConfig as well as posted, and the
                            // response is handed to the update thread so that a later
                            // downloadUpdate has it.
                            if (newVersionCode > getAppVersionCode()) {
                                AppConfig.getInstance().setNeedUpdate(
                                        mResponse.getIsForceUpdate());
                                AppConfig.getInstance().setVersionDesc(
                                        mResponse.getVersionDesc());
                                if (updateAppThread != null) {
                                    updateAppThread.setVersionCheckResponse(mResponse);
                                }
                                VersionCheckEvent event = new VersionCheckEvent();
                                event.setIsForceUpdate(mResponse.getIsForceUpdate());
                                event.setVersionDesc(mResponse.getVersionDesc());
                                event.setVersionSize(mResponse.getVersionSize());
                                EventBus.getDefault().post(event);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Updates the https certificate once the splash has finished.
     */
    public void onSplashFinished() {
        // The version check follows as well, because updatePubCert chains it.
        updatePubCert();
    }

    /**
     * Asks for a newer certificate, sending the time of the stored one kept under CER_TIME.
     * Afterwards checkVersion always runs, whether or not the reply succeeds.
     */
    public void updatePubCert() {
        UpdatePubCertModel updatePubCertModel = new UpdatePubCertModel(serviceContext);
        UpdatePubCertRequest request = new UpdatePubCertRequest();
        prefHelper = new PreferenceHelper(this.getApplicationContext(),
                "CER_NAME");
        request.setLastUpdate(prefHelper.getString("CER_TIME"));

        updatePubCertModel.submitUpdatePubCert(request, new UpdatePubCertListener() {
            @Override
            public void onResult(UpdatePubCertResponse mResponse) {
                if (mResponse != null && mResponse.getErrorCode() == 0) {
                    String strUpdateTime = null;
                    // A lastUpdate of 0 leaves the time null, so the certificate is then neither
                    // stored nor applied.
                    if (mResponse.getLastUpdate() == 0) {
                        strUpdateTime = null;
                    } else {
                        strUpdateTime = String.valueOf(mResponse.getLastUpdate());
                    }
                    String certStr = mResponse.getCertStr();
                    // Nothing is stored on a first run: any server time is then newer.
                    String strLastUpdateTime = prefHelper.getStringOrDefault("CER_TIME", "");
                    if (!StringUtils.isEmpty(certStr)) {
                        // The certificate arrives Base64-encoded; the decoded PEM text is what
                        // gets stored and installed.
                        String pem = new String(Base64.decode(certStr, Base64.DEFAULT));
                        LogUtils.log("onUpdatePubCertResponse", "certStr==" + pem);
                        if (!StringUtils.isEmpty(strUpdateTime)) {
                            // The times are compared as strings, character by character; with the
                            // same number of digits the larger value wins, for example "1005" is
                            // newer than "1004".
                            if (strUpdateTime.compareTo(strLastUpdateTime) > 0) {
                                // The new time and PEM are saved, then installed in both HTTP
                                // clients so that later requests use the new certificate.
                                prefHelper.putString("CER_TIME", strUpdateTime);
                                prefHelper.putString("CER_STR", pem);
                                NiHttpSdk.setCertificate(pem);
                                HttpProvider.setCerStr(pem);
                            }
                        }
                    }
                }

                checkVersion();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new HavalBinder; all of them return this same service.
        return new HavalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // not read, so a restart with a null intent is handled.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        // Must be set first, because the login restore below builds models and a push connection
        // from serviceContext.
        serviceContext = this;
        registerConnectivityReceiver();
        // false reloads the session from storage, so a logged-in user gets push, a status fetch
        // and a message poll as soon as the service starts.
        setLoginState(false);

        // The null checks keep a single ticker and a single update thread for this instance.
        if (null == calcThread) {
            calcThread = new ThreadCalc(eventHandler);
            new Thread(calcThread).start();
        }

        if (updateAppThread == null) {
            updateAppThread = new UpdateAppThread(serviceContext);
        }
    }

    @Override
    public void onDestroy() {
        unregisterConnectivityReceiver();
        if (calcThread != null) {
            // The ticker ends after its current sleep; a message it has already queued may still
            // be handled.
            calcThread.running = false;
        }
        stopPushConnection();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
