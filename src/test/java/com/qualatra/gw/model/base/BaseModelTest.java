/*
 * Checks the error codes UpdatePubCertModel reports for bad answers on both paths chosen by
 * AppContext.legacyMode. With status 200, an empty, non-JSON or empty-body answer gives 503;
 * status 500 or no server at all gives 501. A plain HttpServer takes port 7080 and answers with
 * whatever status and body each step sets. The @After method restores the TspStandIn server and
 * the default mode.
 */
package com.qualatra.gw.model.base;

import android.app.Application;

import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.gw.model.base.http.JsonBaseRequest;
import com.qualatra.gw.model.pubcert.UpdatePubCertModel;
import com.qualatra.gw.model.pubcert.UpdatePubCertRequest;
import com.qualatra.gw.model.pubcert.UpdatePubCertResponse;
import com.qualatra.nihttpsdk.NiHttpSdk;
import com.qualatra.stubs.server.TspServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static com.qualatra.gw.model.TspSession.call;
import static org.junit.Assert.assertEquals;

/** How a model reports a broken answer, on both transports: in place of the stand-in, a server on its http port answers as set. */
@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {
    /**
     * Set before each call and read by the handler on the server's own thread.
     */
    private HttpServer server;
    private int status;
    private String body;

    @After
    public void standInBack() throws Exception {
        AppContext.legacyMode = false;
        // Stopped only when the test left it running; the test sets it to null after stopping it
        // itself.
        if (server != null) server.stop(0);
        TspStandIn.start();
    }

    /**
     * Sends one empty pubcert request on the chosen path and returns the error code its listener
     * received.
     */
    private int errorCode(boolean legacy) throws Exception {
        AppContext.legacyMode = legacy;
        Application app = RuntimeEnvironment.getApplication();
        UpdatePubCertRequest request = new UpdatePubCertRequest();
        UpdatePubCertResponse response = call(done -> new UpdatePubCertModel(app).submitUpdatePubCert(request, done::accept));
        return response.getErrorCode();
    }

    @Test
    public void emptyOrMalformedAnswersAre503AndTransportFailuresAre501() throws Exception {
        // Starting and at once stopping the TspServer leaves port 7080 free for the HttpServer
        // below.
        TspServer.start(7085, 7080).stop();
        AppContext.netEnvironment = 19;
        NiHttpSdk.init(RuntimeEnvironment.getApplication(), JsonBaseRequest.getCerStr(), false);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 7080), 0);
        server.createContext("/", ex -> {
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            // HttpServer treats length 0 as chunked encoding; -1 sends no body at all, which gives
            // a truly empty answer.
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        // Each case runs on the default path first and then on the legacy path.
        for (boolean legacy : new boolean[]{false, true}) {
            status = 200;
            body = "";
            assertEquals(503, errorCode(legacy));
            body = "<html>维护中</html>";
            assertEquals(503, errorCode(legacy));
            body = "{\"body\":{}}";
            // Well-formed JSON whose body object is empty still yields 503.
            assertEquals(503, errorCode(legacy));
            status = 500;
            // Status 500, with the last body still set, yields 501, the same code as a failed
            // connection.
            assertEquals(501, errorCode(legacy));
        }
        server.stop(0);
        server = null;
        // With the server gone nothing listens on 7080, so both paths fail to connect and report
        // 501.
        assertEquals(501, errorCode(false));
        assertEquals(501, errorCode(true));
    }
}
