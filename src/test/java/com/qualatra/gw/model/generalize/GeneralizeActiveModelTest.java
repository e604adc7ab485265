package com.qualatra.gw.model.generalize;

import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.model.TspSession;
import com.qualatra.gw.model.TspSession.Host;
import com.qualatra.gw.model.TspStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.qualatra.gw.model.TspSession.call;
import static com.qualatra.gw.model.TspSession.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The splash screen's promotion request, before any sign-in, on both transports: no promotion is offered, so the launcher goes on. */
@RunWith(RobolectricTestRunner.class)
public class GeneralizeActiveModelTest {
    @After
    public void modern() {
        AppContext.legacyMode = false;
    }

    @Test
    public void noPromotionIsOffered() throws Exception {
        TspStandIn.start();
        Host host = TspSession.host();
        TspSession.trustStandIn(host);
        for (boolean legacy : new boolean[]{false, true}) {
            AppContext.legacyMode = legacy;
            GeneralizeActiveResponse response = call(done -> new GeneralizeActiveModel(host).requestActive(new GeneralizeActiveRequest(), done::accept));
            ok(response);
            assertEquals("0", response.getRet());
            assertTrue(response.getData().isEmpty());
        }
    }
}
