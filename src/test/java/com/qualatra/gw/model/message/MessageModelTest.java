/*
 * Checks what getMessageList delivers after server-side events. In the first test a remote command
 * with code 6 is sent, and the fetched list is expected to hand its result to onControlResult. In
 * the second, the service reports a type 17 vehicle exception with fractional coordinates; after
 * the fetch, the newest row from VehicleExceptionTableMgr must keep both decimals. Each test waits
 * on only the one listener callback it needs and leaves the others empty.
 */
package com.qualatra.gw.model.message;

import com.qualatra.gw.bean.RefreshVehicleBean;
import com.qualatra.gw.database.message.ControlResultBo;
import com.qualatra.gw.database.message.VehicleExceptionBo;
import com.qualatra.gw.database.message.VehicleExceptionTableMgr;
import com.qualatra.gw.model.TspSession;
import com.qualatra.gw.model.TspSession.Host;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.gw.model.haval.control.RemoteControlModel;
import com.qualatra.gw.model.haval.control.RemoteControlRequest;
import com.qualatra.stubs.server.TspService;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.qualatra.gw.model.TspSession.call;
import static com.qualatra.gw.model.TspSession.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MessageModelTest {
    @After
    public void signOut() {
        TspSession.signOut();
    }

    @Test
    public void remoteCommandResultArrivesWithTheMessageList() throws Exception {
        TspService service = TspStandIn.start();
        Host host = TspSession.host();
        String vin = TspSession.signInWithScyPwd(service, host);
        RemoteControlRequest command = new RemoteControlRequest();
        command.setVin(vin);
        command.setCmdCode("6");
        command.setScyPwd("123456");
        ok(call(done -> new RemoteControlModel(host).sendCommand(command, done::accept)));

        // The listener fills this list and await polls it until the command result arrives.
        List<ControlResultBo> results = new ArrayList<>();
        MessageListener listener = new MessageListener() {
            public void onControlResult(ControlResultBo bo) {
                results.add(bo);
            }

            public void onTimeout() {
            }

            public void onRefreshVehicle(RefreshVehicleBean bean) {
            }
        };
        new MessageModel(host).getMessageList(new MessageRequest(), host, listener);
        TspStandIn.await(() -> !results.isEmpty());
        assertEquals("6", results.get(0).getCmdCode());
        // The test expects result code "0" for the successful command.
        assertEquals("0", results.get(0).getResultCode());
    }

    @Test
    public void vehicleExceptionKeepsItsFractionalLocation() throws Exception {
        TspService service = TspStandIn.start();
        Host host = TspSession.host();
        String vin = TspSession.signInWithScyPwd(service, host);
        // 116.5 and 39.95 both have fractional parts, so any rounding or integer conversion on the
        // way to the table would show in the asserts below.
        service.report(vin, 17, new JSONObject().fluentPut("alarmType", "1").fluentPut("alarmTime", System.currentTimeMillis())
                .fluentPut("lon", 116.5).fluentPut("lat", 39.95).fluentPut("address", "北京市海淀区"));

        // A one-element array lets the anonymous listener set a flag that the await lambda reads.
        boolean[] stored = {false};
        MessageListener listener = new MessageListener() {
            public void onControlResult(ControlResultBo bo) {
            }

            public void onTimeout() {
                // onTimeout is the callback this test waits on to end the fetch; the alarm is read
                // from the table only after it fires.
                stored[0] = true;
            }

            public void onRefreshVehicle(RefreshVehicleBean bean) {
            }
        };
        new MessageModel(host).getMessageList(new MessageRequest(), host, listener);
        TspStandIn.await(() -> stored[0]);
        VehicleExceptionBo alarm = new VehicleExceptionTableMgr(host).getLastMessage();
        assertNotNull(alarm);
        // The 1e-9 tolerance compares doubles without requiring exact binary equality.
        assertEquals(116.5, alarm.getLon(), 1e-9);
        assertEquals(39.95, alarm.getLat(), 1e-9);
    }
}
