package com.qualatra.gw.service.tcp;

import static com.qualatra.gw.model.TspStandIn.await;

import com.qualatra.stubs.server.PushServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Test helper of the push link's tests: closes the app's push link left by an earlier test and waits until its close is delivered. */
public final class PushLink {
    private PushLink() {
    }

    public static void close() throws InterruptedException {
        PushServer server = PushServer.running();
        if (server == null || !server.isLoggedIn(null)) {
            return;
        }
        final List<Object> closed = new CopyOnWriteArrayList<Object>();
        PushConnectionManager manager = PushConnectionManager.getInstance(null);
        manager.setTcpNotifyListener(new TcpNotifyListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onNotificationReceived(int notificationType) {
            }

            @Override
            public void onDisconnected() {
                closed.add(this);
            }
        });
        manager.disconnect();
        await(() -> !closed.isEmpty());
    }
}
