/*
 * Checks PushConnectionManager against a PushServer on the link port. Once startPushConnection has
 * connected, it logs in with the given token, hands each pushed type to the TcpNotifyListener, and
 * reports the drop when the server stops. Events are recorded as strings in arrival order so the
 * whole sequence can be asserted.
 */
package com.qualatra.gw.service.tcp;

import static com.qualatra.gw.model.TspStandIn.await;
import static org.junit.Assert.assertEquals;

import com.qualatra.gw.model.base.http.JsonBaseRequest;
import com.qualatra.stubs.server.PushServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushConnectionManagerTest {
    private PushServer server;

    @Before
    public void setUp() throws Exception {
        // Closing any leftover link first makes this test's connection the one the server sees.
        PushLink.close();
        server = PushServer.start(JsonBaseRequest.getLinkPort());
    }

    @After
    public void tearDown() {
        PushConnectionManager.getInstance(null).disconnect();
        // The test stops the server itself and sets it to null, so teardown must not stop it a
        // second time.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void logsInOnTheLinkAndHandsEachPushedTypeOnUntilTheLinkDrops() throws Exception {
        // A CopyOnWriteArrayList lets the listener's calls and the test thread's polling share the
        // list.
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
        await(() -> server.isLoggedIn("token-1"));
        assertEquals("connected", events.get(0));

        // 有提醒的和静默的推送都只把类型交给监听
        assertEquals(1, server.push("token-1", 14, "电子围栏报警"));
        // push is expected to return 1 both for the push carrying text and for the silent one with
        // a null token and no text.
        assertEquals(1, server.push(null, 21, null));
        await(() -> events.size() >= 3);
        assertEquals("type 14", events.get(1));
        assertEquals("type 21", events.get(2));

        // Stopping the server drops the link, which must reach onDisconnected.
        server.stop();
        server = null;
        await(() -> events.contains("disconnected"));
    }
}
