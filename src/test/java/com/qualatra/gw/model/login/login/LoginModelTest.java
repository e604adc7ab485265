/*
 * Covers the account lifecycle against the TspService. An unknown phone, a registered phone whose
 * service is not yet opened, and a wrong SMS code are each rejected with their own error code.
 * signIn then opens the service, and the account logs in over both the current and the legacy
 * transport with the same user id. The second test sets a security question and checks that the
 * login flag changes, then checks the ID card match on a phone authorization update. The @After
 * resets AppContext.legacyMode and signs out, since both are shared between tests.
 */
package com.qualatra.gw.model.login.login;

import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.bean.TSPSecurityQuestionBean;
import com.qualatra.gw.model.TspSession;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.gw.model.TspSession.Host;
import com.qualatra.gw.model.login.logout.LogoutModel;
import com.qualatra.gw.model.login.logout.LogoutRequest;
import com.qualatra.gw.model.login.setsecurityquestion.SetSecurityQuestionModel;
import com.qualatra.gw.model.login.setsecurityquestion.SetSecurityQuestionRequest;
import com.qualatra.gw.model.login.update.UpdatePhoneAutModel;
import com.qualatra.gw.model.login.update.UpdatePhoneAutRequest;
import com.qualatra.gw.model.login.update.UpdatePhoneAutResponse;
import com.qualatra.gw.model.smscode.verifysms.VerifySmsCodeModel;
import com.qualatra.gw.model.smscode.verifysms.VerifySmsCodeRequest;
import com.qualatra.gw.model.smscode.verifysms.VerifySmsCodeResponse;
import com.qualatra.stubs.server.TspService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.qualatra.gw.model.TspSession.call;
import static com.qualatra.gw.model.TspSession.ok;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginModelTest {
    @After
    public void signOut() {
        // legacyMode is set through the class, so leaving it true would push later tests onto the
        // legacy path.
        AppContext.legacyMode = false;
        TspSession.signOut();
    }

    @Test
    public void ownerOpensTheServiceBySmsThenSignsInOnBothTransports() throws Exception {
        TspService service = TspStandIn.start();
        Host host = TspSession.host();
        TspSession.trustStandIn(host);
        // Registers the phone with the fixed ID_CARD and a VIN but does not open the service. That
        // is why its login below returns -3 rather than the -1 of an unknown phone.
        service.addAccount("13700000001", TspSession.ID_CARD, "LTEST13700000001");
        assertEquals(-1, TspSession.login(host, "13000000000", "pw").getErrorCode());
        assertEquals(-3, TspSession.login(host, "13700000001", "pw").getErrorCode());
        VerifySmsCodeRequest verify = new VerifySmsCodeRequest();
        verify.setAccount("13700000001");
        // The test expects 000000 to be rejected as a wrong code with -1.
        verify.setSmsCode("000000");
        verify.setType(1);
        VerifySmsCodeResponse wrongCode = call(done -> new VerifySmsCodeModel(host).verifySmsCode(verify, (r, d) -> done.accept(r)));
        assertEquals(-1, wrongCode.getErrorCode());

        // signIn opens the service with the password "secret", and the account is expected to have
        // exactly one vehicle.
        LoginResponse login = TspSession.signIn(service, host, "secret");
        assertEquals(1, login.getVehicleList().size());
        String phone = TspSession.phone;
        // A wrong password on an opened account returns -4, distinct from the -1 and -3 above.
        assertEquals(-4, TspSession.login(host, phone, "wrong").getErrorCode());
        AppContext.legacyMode = true;
        LoginResponse legacy = TspSession.login(host, phone, "secret");
        ok(legacy);
        // Both transports must resolve to the same user for the same phone and password.
        assertEquals(login.getUserId(), legacy.getUserId());
        ok(call(done -> new LogoutModel(host).logout(new LogoutRequest(), done::accept)));
    }

    @Test
    public void securityQuestionsAndIdCardCheck() throws Exception {
        TspService service = TspStandIn.start();
        Host host = TspSession.host();
        TspSession.trustStandIn(host);
        LoginResponse login = TspSession.signIn(service, host, "secret");
        // The flag is "0" before any question is set; setting one below turns it to "1" on the
        // next login.
        assertEquals("0", login.getSecurityQuestionFlag());
        String phone = TspSession.phone;
        TSPSecurityQuestionBean question = new TSPSecurityQuestionBean();
        question.setQuestionId("1");
        question.setAnswer("保定");
        SetSecurityQuestionRequest set = new SetSecurityQuestionRequest();
        set.setAccount(phone);
        set.setQuestions(Collections.singletonList(question));
        ok(call(done -> new SetSecurityQuestionModel(host).setSecurityQuestion(set, (r, d) -> done.accept(r))));
        assertEquals("1", TspSession.login(host, phone, "secret").getSecurityQuestionFlag());

        UpdatePhoneAutRequest aut = new UpdatePhoneAutRequest();
        aut.setAccount(phone);
        aut.setIdCard("110101199001010000");
        aut.setDealType("2");
        UpdatePhoneAutResponse wrong = call(done -> new UpdatePhoneAutModel(host).requestUpdate(aut, (r, d) -> done.accept(r)));
        // An ID card that does not match the registered one is refused with -1. The request is
        // then resent with TspSession.ID_CARD, the value used at sign-up, and succeeds.
        assertEquals(-1, wrong.getErrorCode());
        aut.setIdCard(TspSession.ID_CARD);
        ok(call(done -> new UpdatePhoneAutModel(host).requestUpdate(aut, (r, d) -> done.accept(r))));
    }
}
