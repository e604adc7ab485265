package com.qualatra.gw.service.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualatra.gw.model.base.http.JsonBaseRequest;
import com.qualatra.stubs.server.PushServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushConnectionManagerTest {
    private PushServer server;

    @Before
    public void setUp() throws Exception {
        server = PushServer.start(JsonBaseRequest.getLinkPort());
    }

    @After
    public void tearDown() {
        PushConnectionManager.getInstance(null).disconnect();
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds (at most ten seconds). */
    static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return condition.call();
    }

    @Test
    public void logsInOnTheLinkAndHandsEachPushedTypeOnUntilTheLinkDrops() throws Exception {
        final List<String> events = new CopyOnWriteArrayList<String>();
        PushConnectionManager manager = PushConnectionManager.getInstance(RuntimeEnvironment.getApplication());
        manager.setTcpNotifyListener(new TcpNotifyListener() {
            @Override
            public void onConnected() {
                events.add("connected");
            }

            @Override
            public void onNotificationReceived(int notificationType) {
                events.add("type " + notificationType);
            }

            @Override
            public void onDisconnected() {
                events.add("disconnected");
            }
        });
        manager.startPushConnection("token-1");

        // 连接成功后才用token登录
        assertTrue(await(() -> server.awaitLogin("token-1", 1)));
        assertEquals("connected", events.get(0));

        // 有提醒的和静默的推送都只把类型交给监听
        assertEquals(1, server.push("token-1", 14, "电子围栏报警"));
        assertEquals(1, server.push(null, 21, null));
        assertTrue(await(() -> events.size() >= 3));
        assertEquals("type 14", events.get(1));
        assertEquals("type 21", events.get(2));

        server.stop();
        server = null;
        assertTrue(await(() -> events.contains("disconnected")));
    }
}
