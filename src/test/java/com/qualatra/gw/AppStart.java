package com.qualatra.gw;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.gw.model.TspStandIn;
import com.qualatra.gw.model.base.http.JsonBaseRequest;
import com.qualatra.gw.service.HavalService;
import com.qualatra.stubs.server.PushServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test: surefire runs it only when asked by name). Starts the
 * stand-in servers, then boots the app as Android would: the manifest's Application, then its
 * launcher activity, with HavalService bound when an activity binds it; it follows each activity
 * that the app starts, lets the main looper settle, and prints the activity shown and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TspStandIn.start();
        PushServer.start(JsonBaseRequest.getLinkPort());
        Application app = bootAndroid();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int step = 0; launch != null && step < 5; step++) {
            Activity shown = show(launch);
            System.out.println("Activity shown: " + shown.getClass().getSimpleName());
            System.out.println("Visible texts: " + texts(shown.getWindow().getDecorView(), new StringBuilder()));
            launch = shadowOf(app).getNextStartedActivity();
        }
    }

    /** What Android gives an installed app: its permissions granted and its service bindable. */
    public static Application bootAndroid() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CALL_PHONE", "android.permission.ACCESS_FINE_LOCATION");
        HavalService service = Robolectric.setupService(HavalService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, HavalService.class), service.onBind(null));
        return app;
    }

    /** Starts the activity of the intent and lets it run for four seconds of real and looper time. */
    public static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append('[').append(((TextView) view).getText()).append("] ");
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
        return out;
    }
}
