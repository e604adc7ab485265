package com.qualatra.gw.model;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.util.Base64;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.model.httpurlconn.HttpProvider;
import com.qualatra.gw.model.login.login.LoginModel;
import com.qualatra.gw.model.login.login.LoginRequest;
import com.qualatra.gw.model.login.login.LoginResponse;
import com.qualatra.gw.model.login.resetpwd.ResetPasswordModel;
import com.qualatra.gw.model.login.resetpwd.ResetPasswordRequest;
import com.qualatra.gw.model.mine.setscypwd.SetScyPwdModel;
import com.qualatra.gw.model.mine.setscypwd.SetScyPwdRequest;
import com.qualatra.gw.model.pubcert.UpdatePubCertModel;
import com.qualatra.gw.model.pubcert.UpdatePubCertRequest;
import com.qualatra.gw.model.pubcert.UpdatePubCertResponse;
import com.qualatra.gw.model.smscode.getsms.GetActiveCodeModel;
import com.qualatra.gw.model.smscode.getsms.GetActiveCodeRequest;
import com.qualatra.gw.model.smscode.verifysms.VerifySmsCodeModel;
import com.qualatra.gw.model.smscode.verifysms.VerifySmsCodeRequest;
import com.qualatra.gw.model.base.http.JsonBaseResponse;
import com.qualatra.gw.service.HavalService;
import com.qualatra.gw.service.TspDataStorage;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.nihttpsdk.NiHttpSdk;
import com.qualatra.stubs.server.TspService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: a signed-in owner of a vehicle on the TSP stand-in, and requests sent through the app's models. */
public final class TspSession {
    public static final String ID_CARD = "130602199001010011";
    /** The phone number (account) of the owner signIn made last. */
    public static String phone;

    /** A screen of the app's kind, so the models show their progress dialog. */
    public static class Host extends BaseActivity {
        @Override
        public int getContentViewId() {
            return android.R.layout.simple_list_item_1;
        }
    }

    private TspSession() {
    }

    /** A started Host; as on a device, binding HavalService hands the activity the running service. */
    public static Host host() {
        Application app = RuntimeEnvironment.getApplication();
        HavalService service = Robolectric.setupService(HavalService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HavalService.class), service.onBind(null));
        return Robolectric.setupActivity(Host.class);
    }

    /** Sends one request through a model and waits for the response its listener gets. */
    public static <T> T call(Consumer<Consumer<T>> send) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        send.accept(result::set);
        TspStandIn.await(() -> result.get() != null);
        return result.get();
    }

    /** As HavalService.updatePubCert does: the certificate the stand-in hands out becomes the trusted one. */
    public static void trustStandIn(Context context) throws Exception {
        UpdatePubCertRequest request = new UpdatePubCertRequest();
        request.setLastUpdate("1377452780000");
        UpdatePubCertResponse response = call(done -> new UpdatePubCertModel(context).submitUpdatePubCert(request, done::accept));
        String pem = new String(Base64.decode(response.getCertStr(), Base64.DEFAULT));
        HttpProvider.configure(pem, true);
        NiHttpSdk.init((Application) context.getApplicationContext(), pem, true);
    }

    /** A new owner (a sold vehicle) who opens the service by SMS code and signs in; the session is stored as the login screen stores it. */
    public static LoginResponse signIn(TspService service, Context context, String pwd) throws Exception {
        phone = "139" + (10000000 + new Random().nextInt(89999999));
        service.addAccount(phone, ID_CARD, "LTEST" + phone);
        GetActiveCodeRequest sms = new GetActiveCodeRequest();
        sms.setAccount(phone);
        sms.setDealType(1);
        ok(call(done -> new GetActiveCodeModel(context).submitGetActiveCode(sms, (r, d) -> done.accept(r))));
        VerifySmsCodeRequest verify = new VerifySmsCodeRequest();
        verify.setAccount(phone);
        verify.setSmsCode(service.smsCode(phone));
        verify.setType(1);
        ok(call(done -> new VerifySmsCodeModel(context).verifySmsCode(verify, (r, d) -> done.accept(r))));
        ResetPasswordRequest reset = new ResetPasswordRequest();
        reset.setAccount(phone);
        reset.setPwd(pwd);
        reset.setDealType(1);
        ok(call(done -> new ResetPasswordModel(context).resetPassword(reset, (r, d) -> done.accept(r))));
        LoginResponse login = login(context, phone, pwd);
        ok(login);
        return login;
    }

    /** A new owner signed in over the stand-in's trusted https, with the car's security password 123456 set; answers the VIN. */
    public static String signInWithScyPwd(TspService service, Host host) throws Exception {
        trustStandIn(host);
        String vin = signIn(service, host, "secret").getVehicleList().get(0).getVin();
        SetScyPwdRequest scy = new SetScyPwdRequest();
        scy.setVin(vin);
        scy.setScyPwd("123456");
        ok(call(done -> new SetScyPwdModel(host).submitSetScyPwd(scy, (r, d) -> done.accept(r))));
        return vin;
    }

    /** As HavalService.logout clears a session: no owner stays signed in for the next test. */
    public static void signOut() {
        new UserTableMgr(RuntimeEnvironment.getApplication()).clearSessionId();
        AppConfig.getInstance().reset();
    }

    /** Signs in; a session the service opens is stored as the login screen stores it (it ends the account's earlier one). */
    public static LoginResponse login(Context context, String phone, String pwd) throws InterruptedException {
        LoginRequest request = new LoginRequest();
        request.setAccount(phone);
        request.setPwd(pwd);
        LoginResponse login = call(done -> new LoginModel(context).requestLogin(request, (r, d) -> done.accept(r)));
        if (login.getErrorCode() == 0) {
            new UserTableMgr(context).clearSessionId();
            TspDataStorage.saveUser(context, login, phone);
            AppConfig.getInstance().loadSession(context);
        }
        return login;
    }

    public static void ok(JsonBaseResponse response) {
        assertEquals(response.getErrorMsg(), 0, response.getErrorCode());
    }
}
