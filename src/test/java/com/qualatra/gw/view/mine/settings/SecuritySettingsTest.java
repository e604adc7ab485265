/*
 * Robolectric tests drive the security settings screens against the host that login(host()) signs
 * into: changing and resetting the login password, setting the six-digit security password over
 * two keypad screens, saving the valid time per user and vehicle, and the fingerprint switch. Each
 * test builds its activities itself, clicks views, and uses await to wait for dialogs and stored
 * values that arrive asynchronously. When one screen launches the next, the test reads the started
 * Intent and builds the next activity from it. The extras checked on the way ("type", "password",
 * "isForget", "phoneNumber") are therefore what each screen hands to the next. Results are checked
 * on screen and also in AppCache or the vehicle-setting store.
 */
package com.qualatra.gw.view.mine.settings;

import android.content.Intent;
import android.view.View;
import android.hardware.fingerprint.FingerprintManager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.database.vehicle.VehicleSettingBo;
import com.qualatra.gw.database.vehicle.VehicleSettingMgr;
import com.qualatra.gw.view.dialog.HintCloseFingerDialog;
import com.qualatra.gw.view.dialog.HintSecurityPwdDialog;
import com.qualatra.gw.view.login.IdVerificationActivity;
import com.qualatra.gw.view.login.SmsVerificationActivity;
import com.qualatra.gw.view.mine.MineSupport;
import com.qualatra.gw.view.widget.scypwd.FingerPrintDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import static com.qualatra.gw.view.mine.MineSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecuritySettingsTest {

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
     * not in the activity's current layout.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the keypad: digits 1-9 at 0-8, 0 at 10, delete at 11. */
    private static void keys(EnterSecurityPasswordActivity a, int... positions) {
        GridView grid = a.findViewById(R.id.enter_security_gv_keybord);
        for (int p : positions) {
            // The view is null and the position is also passed as the id, so the grid's item
            // listener receives only position and id, one tap per element in the given order.
            grid.performItemClick(null, p, p);
        }
    }

    /** A wrong old password is refused; the right one leads to the new password, asked twice. */
    @Test
    public void loginPasswordIsChanged() throws Exception {
        // The tests reach the password screen through the settings item rather than starting it
        // directly, so the click's launch is covered too.
        login(host());
        SettingActivity setting = start(SettingActivity.class, null);
        click(setting, R.id.tv_activity_security_setting_login_password);
        ModifyPasswordActivity modify = follow(setting, ModifyPasswordActivity.class);

        type(modify, R.id.et_activity_modify_password, "wrong999");
        click(modify, R.id.btn_activity_password_modify_finish);
        // A wrong old password leaves the screen on its first step; the unchanged title below
        // confirms that no step advance happened.
        await(() -> "密码错误".equals(dialogText()));
        assertEquals("更改登录密码", text(modify, R.id.tv_activity_password_modify_title));

        type(modify, R.id.et_activity_modify_password, MineSupport.PASSWORD);
        click(modify, R.id.btn_activity_password_modify_finish);
        // The same EditText and finish button serve both steps; only the title changes once the
        // service accepts the old password.
        await(() -> "设置登录密码".equals(text(modify, R.id.tv_activity_password_modify_title)));

        type(modify, R.id.et_activity_modify_password, "new12");
        click(modify, R.id.btn_activity_password_modify_finish);
        // "new12" has five characters and is refused with a toast read straight after the click,
        // so this check runs before any request is made.
        assertEquals("密码为6-20位数字和字母组合", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_activity_modify_password, "new12345");
        click(modify, R.id.btn_activity_password_modify_finish);
        type(modify, R.id.et_activity_modify_password, "new12346");
        click(modify, R.id.btn_activity_password_modify_finish);
        // The first valid entry is kept and the differing second one is refused, so the next entry
        // is compared with "new12345" again.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_activity_modify_password, "new12345");
        click(modify, R.id.btn_activity_password_modify_finish);
        await(() -> "密码设置成功".equals(dialogText()));
        // The success dialog is followed by the screen finishing; isFinishing is read after the
        // await, once both have happened.
        assertTrue(modify.isFinishing());

        // The service now takes the new password for the old-password step.
        ModifyPasswordActivity again = start(ModifyPasswordActivity.class, null);
        type(again, R.id.et_activity_modify_password, "new12345");
        click(again, R.id.btn_activity_password_modify_finish);
        // Reaching the set-password title with "new12345" as the old password proves the service
        // stored the change.
        await(() -> "设置登录密码".equals(text(again, R.id.tv_activity_password_modify_title)));
    }

    /** Forgotten password: a code to the account, then the new password without the old one. */
    @Test
    public void forgottenLoginPasswordPath() throws Exception {
        login(host());
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class, null);
        click(modify, R.id.tv_activity_password_modify_forget_password);
        // The forget link hands over the signed-in phone and type 2, which marks the
        // login-password reset flow for the SMS screen.
        Intent intent = started(modify, SmsVerificationActivity.class);
        assertEquals(phone, intent.getStringExtra("phoneNumber"));
        assertEquals(2, intent.getIntExtra("type", 0));
        SmsVerificationActivity sms = start(SmsVerificationActivity.class, intent);
        click(sms, R.id.tv_activity_sms_again);
        // The code is requested explicitly, and the test waits for the send confirmation before it
        // reads the code.
        await(() -> "短信验证码发送成功".equals(dialogText()));
        type(sms, R.id.et_activity_sms, tsp.smsCode(phone));
        click(sms, R.id.btn_activity_sms_next);
        // Code verification is asynchronous, so the test waits until some activity has been
        // started before it checks which one.
        await(() -> shadowOf(sms).peekNextStartedActivity() != null);
        started(sms, IdVerificationActivity.class);

        // the identity check hands over type 2 with isForget
        Intent forget = new Intent().putExtra("isForget", true).putExtra("type", 2);
        // With isForget set, the screen opens directly on the new-password step and hides the
        // forget link, since the old password is not asked for.
        ModifyPasswordActivity reset = start(ModifyPasswordActivity.class, forget);
        assertEquals("设置登录密码", text(reset, R.id.tv_activity_password_modify_title));
        assertEquals(View.INVISIBLE, reset.findViewById(R.id.tv_activity_password_modify_forget_password).getVisibility());
        type(reset, R.id.et_activity_modify_password, "reset123");
        click(reset, R.id.btn_activity_password_modify_finish);
        type(reset, R.id.et_activity_modify_password, "reset123");
        click(reset, R.id.btn_activity_password_modify_finish);
        await(() -> "密码设置成功".equals(dialogText()));
        // Unlike the change flow, a successful reset goes on to SettingActivity.
        started(reset, SettingActivity.class);

        ModifyPasswordActivity again = start(ModifyPasswordActivity.class, null);
        type(again, R.id.et_activity_modify_password, "reset123");
        click(again, R.id.btn_activity_password_modify_finish);
        await(() -> "设置登录密码".equals(text(again, R.id.tv_activity_password_modify_title)));
    }

    /** Six digits, repeated on a second screen, set the security password; the cache then knows it. */
    @Test
    public void securityPasswordIsSetAndConfirmed() throws Exception {
        login(host());
        // The user from host() starts without a security password; the last assertion checks that
        // the cache flips to true.
        assertTrue(!AppCache.getInstance().isHasScyPwd());
        SettingSecurityPwdActivity check = start(SettingSecurityPwdActivity.class, null);
        type(check, R.id.et_activity_scy_pwd, MineSupport.PASSWORD);
        click(check, R.id.btn_activity_scy_pwd_finish);
        await(() -> shadowOf(check).peekNextStartedActivity() != null);
        // After the login password is accepted, identity verification is started with type 1, the
        // security-password case.
        assertEquals(1, started(check, IdVerificationActivity.class).getIntExtra("type", 0));

        EnterSecurityPasswordActivity first = start(EnterSecurityPasswordActivity.class, null);
        assertEquals("请设置一个新密码", text(first, R.id.tv_security_password_ts));
        // Positions 0,1,2 enter 1,2,3; 11 deletes the 3; positions 3 to 6 enter 4,5,6,7,
        // completing six digits "124567". The last tap (position 7, digit 8) does not change the
        // password carried by the started intent.
        keys(first, 0, 1, 2, 11, 3, 4, 5, 6, 7);
        Intent second = started(first, EnterSecurityPasswordActivity.class);
        assertEquals("124567", second.getStringExtra("password"));
        // Type 2 with a "password" extra turns the same activity into the confirmation screen, as
        // the changed hint below shows.
        assertEquals(2, second.getIntExtra("type", 0));

        EnterSecurityPasswordActivity confirm = start(EnterSecurityPasswordActivity.class, second);
        assertEquals("请再次输入新密码", text(confirm, R.id.tv_security_password_ts));
        // Positions 0,1,3,4,5,6 enter 1,2,4,5,6,7, which matches the first entry and triggers the
        // save.
        keys(confirm, 0, 1, 3, 4, 5, 6);
        await(() -> "设置成功".equals(dialogText()));
        started(confirm, SettingActivity.class);
        assertTrue(AppCache.getInstance().isHasScyPwd());
    }

    /** A different repeat is refused and nothing is sent. */
    @Test
    public void mismatchedSecurityPasswordIsRefused() throws Exception {
        login(host());
        // This builds the confirmation screen directly with "123456" as the first entry, skipping
        // the first keypad screen.
        Intent second = new Intent().putExtra("type", 2).putExtra("password", "123456");
        EnterSecurityPasswordActivity confirm = start(EnterSecurityPasswordActivity.class, second);
        // The dialog count is recorded first, so the last assertion can show that no progress or
        // result dialog opened.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Positions 5 down to 0 enter 6,5,4,3,2,1, giving "654321", which differs from "123456"
        // and is refused at the sixth digit.
        keys(confirm, 5, 4, 3, 2, 1, 0);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** The valid time is stored for the user and vehicle; another owner still has the default. */
    @Test
    public void validTimeIsStoredPerUserAndVehicle() throws Exception {
        login(host());
        String user = AppConfig.getInstance().getUserId(), car = AppConfig.getInstance().getVin();
        SettingSecurityTimeActivity time = start(SettingSecurityTimeActivity.class, null);
        // The "every" option is checked by default when no time is stored for this user and
        // vehicle.
        assertEquals(View.VISIBLE, time.findViewById(R.id.iv_setting_scy_time_every).getVisibility());
        click(time, R.id.lnl_setting_scy_time_five);
        // Choosing five minutes moves the check mark, so only one option shows as selected.
        assertEquals(View.INVISIBLE, time.findViewById(R.id.iv_setting_scy_time_every).getVisibility());
        click(time, R.id.btn_activity_setting_security_time);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        VehicleSettingMgr mgr = new VehicleSettingMgr(time);
        // The value is stored as the string "5" under the user id and VIN captured before the
        // save; the test waits because the write is asynchronous.
        await(() -> "5".equals(mgr.queryByUserAndVin(user, car).getScyPwdVaildTime()));
        SettingSecurityTimeActivity reopened = start(SettingSecurityTimeActivity.class, null);
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.iv_setting_scy_time_five).getVisibility());

        // A second login(host()) signs in another owner, who sees the default option, while the
        // first owner's row still holds "5".
        login(host());
        SettingSecurityTimeActivity other = start(SettingSecurityTimeActivity.class, null);
        assertEquals(View.VISIBLE, other.findViewById(R.id.iv_setting_scy_time_every).getVisibility());
        assertEquals("5", mgr.queryByUserAndVin(user, car).getScyPwdVaildTime());
    }

    /** The fingerprint switch asks for a security password first, and turns off after a confirmation. */
    @Test
    public void fingerprintSwitch() throws Exception {
        login(host());
        SettingActivity setting = start(SettingActivity.class, null);
        click(setting, R.id.iv_switch);
        // Without a security password, the switch only shows the hint dialog and does not toggle.
        assertTrue(ShadowDialog.getLatestDialog() instanceof HintSecurityPwdDialog);

        // The stores are written first and the caches reloaded after, because the new
        // SettingActivity reads its switch state from AppCache.
        new com.qualatra.gw.database.vehicle.VehicleMgr(setting).updateHasScyPwd("1");
        AppCache.getInstance().reloadVehicleInfo(setting);
        new VehicleSettingMgr(setting).updateFpControl(true);
        AppCache.getInstance().reloadVehicleSettingInfo(setting);
        SettingActivity on = start(SettingActivity.class, null);
        click(on, R.id.iv_switch);
        HintCloseFingerDialog close = (HintCloseFingerDialog) ShadowDialog.getLatestDialog();
        // Confirming the close dialog turns the flag off in both AppCache and the vehicle-setting
        // row, as checked next.
        close.findViewById(R.id.tv_submit).performClick();
        assertEquals("指纹密码关闭成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!AppCache.getInstance().isFpControl());
        VehicleSettingBo stored = new VehicleSettingMgr(on).queryByUserAndVin(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
        assertTrue(!stored.isFpControl());
    }

    /** With a fingerprint enrolled, the switch opens after the security password is checked. */
    @Test
    public void fingerprintSwitchOpensWithTheSecurityPassword() throws Exception {
        login(host());
        Intent second = new Intent().putExtra("type", 2).putExtra("password", "123456");
        // Entering the matching six digits on a confirmation screen sets the security password;
        // the test waits for the cache before it opens settings.
        keys(start(EnterSecurityPasswordActivity.class, second), 0, 1, 2, 3, 4, 5);
        await(() -> AppCache.getInstance().isHasScyPwd());
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The permission, detected hardware and one enrolled fingerprint make the switch show
        // FingerPrintDialog.
        shadowOf(app).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
        FingerprintManager fingerprints = app.getSystemService(FingerprintManager.class);
        ShadowFingerprintManager sensor = Shadow.extract(fingerprints);
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);

        SettingActivity setting = start(SettingActivity.class, null);
        click(setting, R.id.iv_switch);
        FingerPrintDialog dialog = (FingerPrintDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_submit).performClick();
        // The popup is read from the private field scyPwdPopupWindow, so renaming that field
        // breaks this test.
        java.lang.reflect.Field field = SettingActivity.class.getDeclaredField("scyPwdPopupWindow");
        field.setAccessible(true);
        ViewGroup keyboard = ((PopupWindow) field.get(setting)).getContentView().findViewById(R.id.gl_scy_pwd_keyboard);
        // Keys are found by their label, not their position, so the keyboard's layout order does
        // not matter; a label found on two children would get two clicks.
        for (char digit : "123456".toCharArray()) {
            for (int i = 0; i < keyboard.getChildCount(); i++) {
                View key = keyboard.getChildAt(i);
                if (key instanceof TextView && ((TextView) key).getText().toString().equals(String.valueOf(digit))) {
                    keyboard.getChildAt(i).performClick();
                }
            }
        }
        await(() -> "指纹密码开启成功".equals(dialogText()));
        assertTrue(AppCache.getInstance().isFpControl());
    }
}
