package com.qualatra.gw.view.mine;

import android.widget.EditText;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import android.support.v4.app.FragmentActivity;
import com.qualatra.gw.view.mine.settings.SettingActivity;
import com.qualatra.gw.view.mine.user.MineDataActivity;
import com.qualatra.gw.view.mine.vehicle.CarInformationActivity;
import com.qualatra.gw.view.mine.vehicle.CarManagerInformationActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static com.qualatra.gw.view.mine.MineSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** The Mine tab of the main screen after a login: the owner's name and the rows' screens. */
    @Test
    public void mineTabShowsTheOwnerAndOpensItsScreens() throws Exception {
        // The login screen serves as the host whose context the login models and presenter use.
        login(host());
        FragmentActivity main = mineTab();
        // The display name the test expects for a newly created owner.
        assertEquals("车友小子", ((TextView) main.findViewById(R.id.tv_mine_fragment_name)).getText().toString());

        click(main, R.id.lnl_mine_fragment_data);
        started(main, MineDataActivity.class);
        click(main, R.id.rll_fragment_mine_setting);
        started(main, SettingActivity.class);
        // Offline, the car information row opens CarInformationActivity; online,
        // CarManagerInformationActivity.
        AppContext.networkEnabled = false;
        click(main, R.id.rll_fragment_mine_car_information);
        started(main, CarInformationActivity.class);
        AppContext.networkEnabled = true;
        click(main, R.id.rll_fragment_mine_car_information);
        started(main, CarManagerInformationActivity.class);
        // Left off after the test, as the offline step set it.
        AppContext.networkEnabled = false;
    }

    /** Feedback goes to the service with the owner's phone; the screen closes after the thanks. */
    @Test
    public void feedbackIsSent() throws Exception {
        login(host());
        FragmentActivity main = mineTab();
        click(main, R.id.rll_fragment_mine_feedback);
        FeedbackActivity feedback = follow(main, FeedbackActivity.class);
        // The phone field is prefilled with the logged-in owner's number.
        assertEquals(phone, ((EditText) feedback.findViewById(R.id.et_activity_feedback_phone)).getText().toString());
        type(feedback, R.id.et_activity_feedback, "导航偶尔卡顿");
        // "导航偶尔卡顿" is six characters, so the counter reads 6 of 255.
        assertEquals("6/255", ((TextView) feedback.findViewById(R.id.tv_activity_feedback_number)).getText().toString());
        click(feedback, R.id.btn_activity_feedback_finish);
        // Waits for the thanks text in the latest progress dialog.
        await(() -> "感谢您的宝贵意见".equals(dialogText()));
        // Advances the main looper by 500 ms so the step that closes the screen after the thanks
        // can run.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(feedback.isFinishing());
    }

    /** The content holds at most 255 characters and the phone 11; submitting needs both. */
    @Test
    public void feedbackInputLimits() throws Exception {
        FeedbackActivity feedback = start(FeedbackActivity.class, null);
        StringBuilder text = new StringBuilder();
        // Typing 300 characters shows the field keeps only the first 255.
        for (int i = 0; i < 300; i++) text.append('字');
        type(feedback, R.id.et_activity_feedback, text.toString());
        assertEquals(255, ((EditText) feedback.findViewById(R.id.et_activity_feedback)).getText().length());
        assertEquals("255/255", ((TextView) feedback.findViewById(R.id.tv_activity_feedback_number)).getText().toString());
        // Thirteen digits are cut to the first eleven, "13800138000".
        type(feedback, R.id.et_activity_feedback_phone, "1380013800012");
        assertEquals("13800138000", ((EditText) feedback.findViewById(R.id.et_activity_feedback_phone)).getText().toString());
        assertTrue(feedback.findViewById(R.id.btn_activity_feedback_finish).isClickable());
        // Ten digits make the phone too short, so submitting is disabled.
        type(feedback, R.id.et_activity_feedback_phone, "1380013800");
        assertFalse(feedback.findViewById(R.id.btn_activity_feedback_finish).isClickable());
    }

    /** About shows the installed version; the protocol row of the settings opens its page. */
    @Test
    public void aboutAndProtocolPages() throws Exception {
        FragmentActivity main = mineTab();
        click(main, R.id.rll_fragment_mine_about_haval);
        AboutHavalActivity about = follow(main, AboutHavalActivity.class);
        // The expected version comes from the installed package, shown with a "V" in front.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals("V" + version, ((TextView) about.findViewById(R.id.tv_activity_about_haval_edition)).getText().toString());

        login(host());
        SettingActivity setting = start(SettingActivity.class, null);
        click(setting, R.id.tv_protocol);
        FAQActivity faq = follow(setting, FAQActivity.class);
        assertEquals("指纹相关协议", ((TextView) faq.findViewById(R.id.tv_title)).getText().toString());
        ShadowWebView web = shadowOf((android.webkit.WebView) faq.findViewById(R.id.webview));
        // Only the page's path is compared, not the host it is loaded from.
        assertTrue(web.getLastLoadedUrl().endsWith("tsp/pages/tsp/touchIDAgreement_haval.html"));
        ShadowLooper.idleMainLooper();
    }
}
