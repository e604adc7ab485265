/*
 * Checks how HttpProvider handles https certificates. An https login sent before any certificate
 * is fetched times out. The certificate from the GW.M.UPDATE_PUB_CERT call is then Base64-decoded
 * and installed with setCerStr, after which the same login gets an answer. A second test shows
 * that configuring no certificate makes an https request fail with "error". Both tests read their
 * outcomes from the results list, which the callback built by collect() fills.
 */
package com.qualatra.gw.model.httpurlconn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.gw.model.base.BaseModel;
import com.qualatra.gw.model.base.http.JsonBaseRequest;
import com.qualatra.gw.model.login.login.LoginRequest;
import com.qualatra.gw.model.pubcert.UpdatePubCertRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HttpProviderTest {
    /**
     * JUnit builds a new test instance for each test, so every test starts with an empty list;
     * entries appear in arrival order.
     */
    private final List<String> results = new ArrayList<>();

    private HttpUrlConnCallback collect() {
        return new HttpUrlConnCallback() {
            public void onStart() {}
            public void onFinish() {}
            // Successes keep the raw response body and failures get a "failure:" prefix, so one
            // list holds both and the asserts can compare plain strings.
            public void onSuccess(String response) { results.add(response); }
            public void onFailure(String msg) { results.add("failure:" + msg); }
        };
    }

    @Test
    public void httpsTrustsOnlyTheCertificateFromUpdatePubCert() throws Exception {
        TspStandIn.start();
        BaseModel model = new BaseModel(RuntimeEnvironment.getApplication());
        LoginRequest login = new LoginRequest();
        login.setAccount("13900000000");
        JsonBaseRequest.getHeader().setFuncName("GW.M.ANDRIOD_LOGIN");
        HttpProvider.configure(JsonBaseRequest.getCerStr(), true);
        new HttpProvider().request(model.buildRequestBody(login), true, collect());
        // Waiting for each result before sending the next request keeps each list index equal to
        // the request order.
        TspStandIn.await(() -> results.size() == 1);
        assertEquals("failure:time out", results.get(0));

        UpdatePubCertRequest cert = new UpdatePubCertRequest();
        cert.setLastUpdate("1377452780000");
        JsonBaseRequest.getHeader().setFuncName("GW.M.UPDATE_PUB_CERT");
        // Unlike the login calls, this request passes false, which lets it get an answer before
        // any certificate is installed.
        new HttpProvider().request(model.buildRequestBody(cert), false, collect());
        TspStandIn.await(() -> results.size() == 2);
        String certStr = JSON.parseObject(results.get(1)).getJSONObject("body").getString("certStr");
        // certStr arrives Base64-encoded; the decoded text is what HttpProvider uses for the
        // following https call.
        HttpProvider.setCerStr(new String(Base64.decode(certStr, Base64.DEFAULT)));

        new LoginRequest();
        JsonBaseRequest.getHeader().setFuncName("GW.M.ANDRIOD_LOGIN");
        new HttpProvider().request(model.buildRequestBody(login), true, collect());
        TspStandIn.await(() -> results.size() == 3);
        // A parsed header proves an answer came back this time; the test expects its code c to be
        // -1.
        assertEquals(-1, JSON.parseObject(results.get(2)).getJSONObject("header").getIntValue("c"));
    }

    /** With no certificate configured the https request fails instead of never answering. */
    @Test
    public void httpsWithoutACertificateFails() throws Exception {
        AppContext.netEnvironment = 19;
        HttpProvider.configure(null, true);
        new HttpProvider().request("p=", true, collect());
        TspStandIn.await(() -> results.size() == 1);
        assertEquals("failure:error", results.get(0));
    }
}
