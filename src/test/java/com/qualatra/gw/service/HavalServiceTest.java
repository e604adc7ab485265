/*
 * Runs HavalService as Robolectric sets it up, against OldTsp and a PushServer on the link port.
 * logIn recreates what a finished login screen leaves behind, a saved UserBo holding the current
 * session. It then binds the service and calls onSplashFinished, waiting until a certificate time
 * is stored and the push server sees the session logged in. The test subscribes itself to EventBus
 * and records each NewMessageEvent and ForceQuitEvent, so the assertions can check what the
 * service announced. The first test follows a remote command through the pushed result, the
 * message table, the message screen and a forced quit; the second stores a fence alarm.
 */
package com.qualatra.gw.service;

import static com.qualatra.gw.model.TspStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.widget.ListView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.app.NIAppContext;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.gw.database.message.MessageTableMgr;
import com.qualatra.gw.database.user.UserBo;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.event.service.ForceQuitEvent;
import com.qualatra.gw.event.service.NewMessageEvent;
import com.qualatra.gw.model.base.http.JsonBaseRequest;
import com.qualatra.gw.service.tcp.PushLink;
import com.qualatra.gw.view.message.type.MessageTypeActivity;
import com.qualatra.stubs.server.PushServer;
import com.qualatra.stubs.server.TspService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HavalServiceTest {
    private PushServer push;
    private TspService tsp;
    private HavalService service;
    /**
     * A CopyOnWriteArrayList lets event posts from other threads and the test thread's polling
     * share the list.
     */
    private final List<Object> events = new CopyOnWriteArrayList<Object>();

    @Subscribe
    public void onEvent(NewMessageEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(ForceQuitEvent event) {
        events.add(event);
    }

    /** The owner is logged in as the login screen leaves it; the service then starts the session. */
    @Before
    public void logIn() throws Exception {
        // Closing first keeps a link left over from another test from answering this one.
        PushLink.close();
        tsp = OldTsp.start();
        AppContext.netEnvironment = 20; // https 8443, http 8080, link 8992 on staging-server.example
        // getLinkPort is read only after netEnvironment is set above, so the push server listens
        // where the service will connect.
        push = PushServer.start(JsonBaseRequest.getLinkPort());
        OldTsp.signIn(tsp);
        Context context = RuntimeEnvironment.getApplication();
        UserBo user = new UserBo();
        user.setUserId(AppContext.getValue(AppContext.USER_ID));
        user.setAccount(OldTsp.PHONE);
        user.setSessionId(NIAppContext.getSessionID());
        user.setVehicleVin(OldTsp.VIN);
        UserTableMgr users = new UserTableMgr(context);
        // Clearing earlier session ids first leaves the user saved next as the one with a live
        // session.
        users.clearSessionId(); // 之前的会话已退出
        users.saveUser(user);
        // Registering before the service starts keeps the first announced events from being
        // missed.
        EventBus.getDefault().register(this);
        service = Robolectric.setupService(HavalService.class);
        // Makes a bindService call for HavalService return this instance's binder instead of
        // starting another service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, HavalService.class), service.onBind(null));
        service.onSplashFinished();
        // Together, these two waits mean the session has stored its certificate time and logged in
        // on the push link, so each test starts connected.
        await(() -> new PreferenceHelper(context, "CER_NAME").getString("CER_TIME") != null);
        await(() -> push.isLoggedIn(NIAppContext.getSessionID()));
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        PushLink.close();
        push.stop();
        OldTsp.stop();
    }

    @Test
    public void aPushedResultIsStoredAndAnnouncedAndAForcedLogoutPushEndsTheSession() throws Exception {
        service.sendControlCommand(6, 0, OldTsp.SCY_PWD);
        // A transaction id in AppCache shows the command was accepted, before any push arrives.
        await(() -> AppCache.getInstance().getControlStatusBean().getTransactionId() != null);

        // 服务端随后推送结果（只带类型）：服务取回消息列表，存入消息表并通知各页面
        await(() -> !events.isEmpty());
        assertTrue(events.get(0) instanceof NewMessageEvent);
        // The test expects the control result to be stored under message type 14.
        assertEquals(1, new MessageTableMgr(RuntimeEnvironment.getApplication()).getUserMessagesByType(14).size());
        // 消息页列出这条远程控制结果
        ActivityController<MessageTypeActivity> screen = Robolectric.buildActivity(MessageTypeActivity.class).setup();
        ListView types = screen.get().findViewById(R.id.lv_messagetype);
        assertEquals(1, types.getAdapter().getCount());
        // Tearing the activity down keeps it from outliving this part of the test.
        screen.pause().stop().destroy();

        // the same account signed in on another phone: this one is logged out
        OldTsp.call("GW.M.ANDRIOD_LOGIN", new org.json.JSONObject().put("account", OldTsp.PHONE).put("pwd", OldTsp.PWD));
        await(() -> AppConfig.getInstance().isForceQuit());
        assertTrue(events.get(events.size() - 1) instanceof ForceQuitEvent);
    }

    /** The car reports a fence alarm: the push link announces it and the service stores it at once. */
    @Test
    public void aFenceAlarmTheCarReportsIsStored() throws Exception {
        tsp.report(OldTsp.VIN, 15, new com.alibaba.fastjson.JSONObject().fluentPut("alarmTime", System.currentTimeMillis())
                .fluentPut("alarmType", "1").fluentPut("elecFenceId", "f1").fluentPut("elecFenceName", "公司").fluentPut("elecFenceRadius", 5)
                .fluentPut("elecFenceLon", 116.39).fluentPut("elecFenceLat", 39.91).fluentPut("lon", 116.5).fluentPut("lat", 39.95)
                .fluentPut("address", "北京市朝阳区"));
        await(() -> !events.isEmpty());
        // The alarm is stored as type 15, the same number the report used.
        assertEquals(1, new MessageTableMgr(RuntimeEnvironment.getApplication()).getUserMessagesByType(15).size());
    }
}
