package com.qualatra.gw.view.mine;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.qualatra.gw.R;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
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

import com.qualatra.gw.service.HavalService;
import com.qualatra.gw.view.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helper for the Mine screens: a new owner on the TSP stand-in, logged in through the app. */
public final class MineSupport {
    /**
     * Plain password; the models receive it encrypted by SecurityUtils, as the app sends it.
     */
    public static final String PASSWORD = "abc12345";
    public static TspService tsp;
    public static String phone;
    public static String vin;

    private MineSupport() {
    }

    /** A sold car's owner opens the service (first login) and logs in through LoginPresenter. */
    public static void login(Activity host) throws Exception {
        login(host, 1);
    }

    /** As login(host), with an owner of the given number of cars; the first one is selected. */
    public static void login(Activity host, int cars) throws Exception {
        // Cleared so the retry loop below runs until a start succeeds.
        tsp = null;
        // Retries a port clash once a second and gives up on the 121st failure, after about two
        // minutes.
        for (int i = 0; tsp == null; i++) {
            try {
                tsp = TspStandIn.start();
            } catch (java.net.BindException e) {
                // another test run holds the stand-in's ports for now
                if (i == 120) throw e;
                Thread.sleep(1000);
            }
        }
        // Relies on the service field set by start; an owner left from an earlier test is logged
        // out first.
        if (AppConfig.getInstance().isLogin()) {
            // the owner of an earlier test logs out first
            service.logout();
        }
        // as after the splash screen: the service fetches the https certificate
        service.updatePubCert();
        PreferenceHelper cert = new PreferenceHelper(host, "CER_NAME");
        // Waits until the certificate string has been stored under CER_STR in the CER_NAME
        // preferences.
        await(() -> cert.getString("CER_STR") != null);
        AppConfig.getInstance().setNetworkConnected(true);
        // The remainder has at most eight digits, so "139" plus eight digits gives an 11-digit
        // phone and "LGWEF4A5" plus nine digits a 17-character VIN.
        long n = System.nanoTime() % 100000000L;
        phone = String.format("139%08d", n);
        vin = String.format("LGWEF4A5%09d", n);
        for (int i = 0; i < cars; i++) {
            // Extra cars replace the VIN's last character with 'W' plus the index: car 1 ends in
            // 'X', car 2 in 'Y'.
            tsp.addAccount(phone, "130602199001010011", i == 0 ? vin : vin.substring(0, 16) + (char) ('W' + i));
        }

        // Shared with the model callbacks; null means the current step has not answered.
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
        // Error code 0 is the success answer each step must give.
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
        // Sets the owner's first password, which the login below uses.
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
        // Device fields of the login request, given fixed values here.
        login.setAppVersion("1");
        login.setModel("robolectric");
        login.setOsVersion("15");
        // The view callbacks do nothing; the wait below checks the result through AppConfig.
        new LoginPresenter(new ILoginView() {
            public void showLoading() {
            }

            public void showLoginError(int error) {
            }

            public void hideLoading() {
            }
        }, host).login(login);
        // Login has succeeded once AppConfig holds a session.
        TspStandIn.await(() -> AppConfig.getInstance().isLogin());
    }

    /** The login screen, which holds the models' progress dialogs during login. */
    public static Activity host() {
        return start(LoginActivity.class, null);
    }

    /**
     * The Application the service was last bound for; when Robolectric supplies a new one the
     * service is created and bound again.
     */
    private static Application boundApp;
    private static HavalService service;

    /** Starts the activity as Android would, with the app's HavalService to bind to. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (boundApp != app) {
            boundApp = app;
            service = Robolectric.setupService(HavalService.class);
            IBinder binder = service.onBind(null);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HavalService.class), binder);
        }
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that a started, asserting its class. */
    public static Intent started(Activity a, Class<?> type) {
        // The intent the activity passed to startActivity, taken from Robolectric's record of
        // started activities.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity that a started, as Android would. */
    public static <T extends Activity> T follow(Activity a, Class<T> type) {
        return start(type, started(a, type));
    }

    /** The main screen with its Mine tab shown. */
    public static FragmentActivity mineTab() {
        FragmentActivity main = start(com.qualatra.gw.view.main.MainActivity.class, null);
        click(main, R.id.lnl_mine);
        return main;
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before the test reads the result.
        ShadowLooper.idleMainLooper();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    /** The text of the latest progress dialog (the answer a presenter shows). */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when there is no dialog or the latest one lacks the progress text view.
        return d == null || d.findViewById(R.id.net_waiting_tv) == null ? null
                : ((TextView) d.findViewById(R.id.net_waiting_tv)).getText().toString();
    }

    /**
     * Polls the condition as TspStandIn.await does.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        TspStandIn.await(done);
    }
}
