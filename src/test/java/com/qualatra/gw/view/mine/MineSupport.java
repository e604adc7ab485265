package com.qualatra.gw.view.mine;

import android.app.Activity;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.SecurityUtils;
import com.qualatra.gw.listener.login.ILoginView;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.gw.model.login.login.LoginRequest;
import com.qualatra.gw.model.login.resetpwd.ResetPasswordListener;
import com.qualatra.gw.model.login.resetpwd.ResetPasswordModel;
import com.qualatra.gw.model.login.resetpwd.ResetPasswordRequest;
import com.qualatra.gw.model.login.resetpwd.ResetPasswordResponse;
import com.qualatra.gw.model.smscode.getsms.GetActiveCodeListener;
import com.qualatra.gw.model.smscode.getsms.GetActiveCodeModel;
import com.qualatra.gw.model.smscode.getsms.GetActiveCodeRequest;
import com.qualatra.gw.model.smscode.getsms.GetActiveCodeResponse;
import com.qualatra.gw.model.smscode.verifysms.VerifySmsCodeListener;
import com.qualatra.gw.model.smscode.verifysms.VerifySmsCodeModel;
import com.qualatra.gw.model.smscode.verifysms.VerifySmsCodeRequest;
import com.qualatra.gw.model.smscode.verifysms.VerifySmsCodeResponse;
import com.qualatra.gw.presenter.login.LoginPresenter;
import com.qualatra.gw.view.dialog.NetProgressDialog;
import com.qualatra.stubs.server.TspService;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/** Test helper for the Mine screens: a new owner on the TSP stand-in, logged in through the app. */
final class MineSupport {
    static final String PASSWORD = "abc12345";
    static TspService tsp;
    static String phone;
    static String vin;

    private MineSupport() {
    }

    /** A sold car's owner opens the service (first login) and logs in through LoginPresenter. */
    static void login(Activity host) throws Exception {
        tsp = TspStandIn.start();
        AppConfig.getInstance().reset();
        AppConfig.getInstance().setNetworkConnected(true);
        long n = System.nanoTime() % 100000000L;
        phone = String.format("139%08d", n);
        vin = String.format("LGWEF4A5%09d", n);
        tsp.addAccount(phone, "130602199001010011", vin);

        AtomicReference<Integer> code = new AtomicReference<>();
        GetActiveCodeRequest sms = new GetActiveCodeRequest();
        sms.setAccount(phone);
        sms.setDealType(1);
        new GetActiveCodeModel(host).submitGetActiveCode(sms, new GetActiveCodeListener() {
            @Override
            public void onResult(GetActiveCodeResponse response, NetProgressDialog dialog) {
                code.set(response.getErrorCode());
            }
        });
        TspStandIn.await(() -> code.get() != null);
        assertEquals(0, (int) code.get());

        code.set(null);
        VerifySmsCodeRequest verify = new VerifySmsCodeRequest();
        verify.setAccount(phone);
        verify.setType(1);
        verify.setSmsCode(tsp.smsCode(phone));
        new VerifySmsCodeModel(host).verifySmsCode(verify, new VerifySmsCodeListener() {
            @Override
            public void onResult(VerifySmsCodeResponse response, NetProgressDialog dialog) {
                code.set(response.getErrorCode());
            }
        });
        TspStandIn.await(() -> code.get() != null);
        assertEquals(0, (int) code.get());

        code.set(null);
        ResetPasswordRequest reset = new ResetPasswordRequest();
        reset.setAccount(phone);
        reset.setDealType(1);
        reset.setPwd(SecurityUtils.encrypt(PASSWORD));
        new ResetPasswordModel(host).resetPassword(reset, new ResetPasswordListener() {
            @Override
            public void onResetPasswordResult(ResetPasswordResponse response, NetProgressDialog dialog) {
                code.set(response.getErrorCode());
            }
        });
        TspStandIn.await(() -> code.get() != null);
        assertEquals(0, (int) code.get());

        LoginRequest login = new LoginRequest();
        login.setAccount(phone);
        login.setPwd(SecurityUtils.encrypt(PASSWORD));
        login.setAppVersion("1");
        login.setModel("robolectric");
        login.setOsVersion("15");
        new LoginPresenter(new ILoginView() {
            public void showLoading() {
            }

            public void showLoginError(int error) {
            }

            public void hideLoading() {
            }
        }, host).login(login);
        TspStandIn.await(() -> AppConfig.getInstance().isLogin());
    }
}
