package com.qualatra.gw.view.main;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.qualatra.gw.AppStart;
import com.qualatra.gw.R;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.base.tools.FileUtil;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.gw.view.dialog.VersionUpdateDialog;
import com.qualatra.stubs.server.TspServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** What an operator published stays with the test that published it. */
    @After
    public void freshStandIn() throws Exception {
        TspServer.start(7085, 7080).stop();
    }

    /** A published promotion: the splash shows its image, and a tap opens its page. */
    @Test
    public void splashShowsThePromotionAndATapOpensIt() throws Exception {
        // A 40 by 60 red image encoded as PNG; the width of 40 checked later shows that the splash
        // shows this published image.
        Bitmap image = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        TspStandIn.start().addPromotion("春季保养", png.toByteArray(), "http://staging-server.example:7080/spring.html");
        Application app = AppStart.bootAndroid();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        TspStandIn.await(() -> home.findViewById(R.id.rll_jump).getVisibility() == View.VISIBLE);
        ImageView ad = home.findViewById(R.id.iv_active);
        assertEquals(40, ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth());
        ad.performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://staging-server.example:7080/spring.html", next.getStringExtra("url"));
    }

    /** A newer release: after the splash the main screen offers it, and its download lands on the phone and opens the installer. */
    @Test
    public void newerReleaseIsOfferedAndDownloaded() throws Exception {
        // Mounted storage gives the download somewhere to be written.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // a phone's storage
        // Only the length, 300000 bytes, is checked afterwards; the rest stays zero.
        byte[] apk = new byte[300000];
        apk[0] = 'P';
        // The release number 2 reappears in the expected file name gw-2.apk.
        TspStandIn.start().publishRelease(2, false, "修复已知问题", apk);
        Application app = AppStart.bootAndroid();
        // Set before launch so the splash goes straight to the main screen, where the offer is
        // made.
        new PreferenceHelper(app, "haval_UserguideFile").putString("haval_isFirst", "FALSE");

        AppStart.show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        MainActivity main = (MainActivity) AppStart.show(shadowOf(app).getNextStartedActivity());
        TspStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        VersionUpdateDialog offer = (VersionUpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", ((android.widget.TextView) offer.findViewById(R.id.tv_content)).getText().toString());
        offer.findViewById(R.id.version_update_dialog_download_rll).performClick();

        // An array so that the lambda can keep the intent it finds.
        Intent[] install = {null};
        TspStandIn.await(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            // Other activities may start meanwhile; only an ACTION_VIEW intent counts as the
            // installer.
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
            return install[0] != null;
        });
        assertEquals("gw-2.apk", FileUtil.appFile.getName());
        // The saved file has the full published length, so the whole download landed.
        assertEquals(apk.length, FileUtil.appFile.length());
    }

    /** First run: the launcher's splash goes on to the guide, whose last page opens the main screen. */
    @Test
    public void firstRunGoesFromSplashThroughGuideToMain() throws Exception {
        TspStandIn.start();
        Application app = AppStart.bootAndroid();

        AppStart.show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // No preference is set in this test, so the splash treats it as the first run.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeGuideActivity.class.getName(), next.getComponent().getClassName());

        WelcomeGuideActivity guide = (WelcomeGuideActivity) AppStart.show(next);
        ViewPager pager = guide.findViewById(R.id.main_userguide_viewpager);
        // The goto_app_btn is looked up on item 3 of the pager.
        pager.setCurrentItem(3);
        pager.findViewById(R.id.goto_app_btn).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Leaving the guide records FALSE, which makes later runs skip it.
        assertEquals("FALSE", new PreferenceHelper(app, "haval_UserguideFile").getString("haval_isFirst"));
    }

    /** Later runs skip the guide. */
    @Test
    public void laterRunGoesStraightToMain() throws Exception {
        Application app = AppStart.bootAndroid();
        new PreferenceHelper(app, "haval_UserguideFile").putString("haval_isFirst", "FALSE");

        AppStart.show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
