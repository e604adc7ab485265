/*
 * Drives the vehicle-side models end to end against the TspService that TspStandIn.start()
 * returns, after signing in with a security password. The private status helper reads the beam
 * status, so the test can check that each remote command and refresh changes what the next status
 * call reports. The call helper turns each model's callback into a returned response: every lambda
 * receives done and forwards the response to it, dropping any second callback argument. After each
 * test, signOut clears TspSession so the next test signs in afresh.
 */
package com.qualatra.gw.model.haval;

import com.qualatra.gw.model.TspSession;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.gw.model.TspSession.Host;
import com.qualatra.gw.model.haval.control.RemoteControlModel;
import com.qualatra.gw.model.haval.control.RemoteControlRequest;
import com.qualatra.gw.model.haval.control.RemoteControlResponse;
import com.qualatra.gw.model.haval.diagnose.SendDiagnoseModel;
import com.qualatra.gw.model.haval.diagnose.SendDiagnoseRequest;
import com.qualatra.gw.model.haval.diagnose.SendDiagnoseResponse;
import com.qualatra.gw.model.haval.refreshvehicle.RefreshVehicleModel;
import com.qualatra.gw.model.haval.refreshvehicle.RefreshVehicleRequest;
import com.qualatra.gw.model.haval.refreshvehicle.RefreshVehicleResponse;
import com.qualatra.gw.model.haval.vehiclestatus.GetVehicleStatusModel;
import com.qualatra.gw.model.haval.vehiclestatus.GetVehicleStatusRequest;
import com.qualatra.gw.model.haval.vehiclestatus.GetVehicleStatusResponse;
import com.qualatra.gw.model.haval.versioncheck.VersionCheckModel;
import com.qualatra.gw.model.haval.versioncheck.VersionCheckRequest;
import com.qualatra.gw.model.haval.versioncheck.VersionCheckResponse;
import com.qualatra.stubs.server.TspService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.qualatra.gw.model.TspSession.call;
import static com.qualatra.gw.model.TspSession.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class HavalModelsTest {
    @After
    public void signOut() {
        // TspSession is used only through static calls, so its sign-in would outlast the test
        // unless it is cleared here.
        TspSession.signOut();
    }

    private GetVehicleStatusResponse status(Host host, String vin) throws InterruptedException {
        GetVehicleStatusRequest request = new GetVehicleStatusRequest();
        request.setVin(vin);
        // Only the response reaches done; the model's second callback argument is ignored.
        return call(done -> new GetVehicleStatusModel(host).requestStatus(request, true, (r, d) -> done.accept(r)));
    }

    @Test
    public void remoteCommandChangesTheStatusTheNextCallReturns() throws Exception {
        TspService service = TspStandIn.start();
        Host host = TspSession.host();
        String vin = TspSession.signInWithScyPwd(service, host);
        // This is the baseline before any command: beam status "0".
        assertEquals("0", status(host, vin).getVehicleSts().getBeamSts());

        RemoteControlRequest command = new RemoteControlRequest();
        command.setVin(vin);
        // The test expects command code 7 to move the beam status from "0" to "1", and a later
        // refresh to bring it back to "0".
        command.setCmdCode("7");
        // The same request is resent below with only the password changed, so the -51 here is
        // caused by the password alone.
        command.setScyPwd("000000");
        RemoteControlResponse refused = call(done -> new RemoteControlModel(host).sendCommand(command, done::accept));
        assertEquals(-51, refused.getErrorCode());
        command.setScyPwd("123456");
        RemoteControlResponse sent = call(done -> new RemoteControlModel(host).sendCommand(command, done::accept));
        ok(sent);
        // A transaction id marks the command as accepted, and the status read right after already
        // shows "1".
        assertNotNull(sent.getTransactionId());
        assertEquals("1", status(host, vin).getVehicleSts().getBeamSts());

        RefreshVehicleRequest refresh = new RefreshVehicleRequest();
        refresh.setVin(vin);
        RefreshVehicleResponse refreshed = call(done -> new RefreshVehicleModel(host).refreshVehicle(refresh, done::accept));
        assertNotNull(refreshed.getTransactionId());
        assertEquals("0", status(host, vin).getVehicleSts().getBeamSts());

        SendDiagnoseRequest diagnose = new SendDiagnoseRequest();
        diagnose.setVin(vin);
        SendDiagnoseResponse report = call(done -> new SendDiagnoseModel(host).sendDiagnose(diagnose, (r, d) -> done.accept(r)));
        assertEquals("100", report.getScore());

        VersionCheckRequest version = new VersionCheckRequest();
        version.setVersion("3");
        // The host is passed twice, once to the constructor and once as the call's own parameter.
        // The response is expected to echo the version sent.
        VersionCheckResponse checked = call(done -> new VersionCheckModel(host).checkVersion(version, host, done::accept));
        assertEquals("3", checked.getVersion());
    }
}
