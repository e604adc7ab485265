package com.qualatra.gw.model;

import android.os.Looper;

import com.qualatra.gw.base.app.AppContext;
import com.qualatra.stubs.server.TspServer;
import com.qualatra.stubs.server.TspService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the TSP stand-in on environment 19's ports (https 7085, http 7080). */
public final class TspStandIn {
    private TspStandIn() {
    }

    public static TspService start() throws Exception {
        AppContext.netEnvironment = 19;
        return TspServer.start(7085, 7080).service();
    }

    /** Lets time pass on the main looper until the condition holds (at most 15 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }
}
