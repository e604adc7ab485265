/*
 * Robolectric tests of the user profile screens: the nickname and masked phone shown, a nickname
 * change, and a phone-number change confirmed by SMS codes to the old and the new number. Child
 * screens finish with the result codes 11222 and 789. Each test hands these back to the parent by
 * hand with receiveResult and then checks the parent's reaction. Stored values are read back
 * through UserTableMgr and MineDataModel, and the last test signs in again with the new number.
 */
package com.qualatra.gw.view.mine.user;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.view.login.LoginActivity;
import com.qualatra.gw.view.login.SmsVerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.qualatra.gw.view.mine.MineSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineDataActivityTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The profile shows the default name and the masked login phone. */
    @Test
    public void profileShowsNameAndMaskedPhone() throws Exception {
        login(host());
        MineDataActivity data = start(MineDataActivity.class, null);
        assertEquals("哈弗小子", text(data, R.id.tv_activity_data_mine_name));
        // Keeps the first three and the characters from index 7 with four asterisks between, e.g.
        // 13812345678 shows as 138****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(data, R.id.tv_activity_data_mine_phone_number));
    }

    /** A new nickname goes to the service and the store, and comes back with result 11222. */
    @Test
    public void nicknameIsChanged() throws Exception {
        login(host());
        MineDataActivity data = start(MineDataActivity.class, null);
        click(data, R.id.rll_activity_data_mine_name);
        // The current nickname travels in the "name" extra so the edit screen can prefill it.
        Intent intent = started(data, ModifyNameActivity.class);
        assertEquals("哈弗小子", intent.getStringExtra("name"));
        ModifyNameActivity modify = start(ModifyNameActivity.class, intent);
        type(modify, R.id.et_activity_modify_name, "老司机");
        click(modify, R.id.btn_activity_modify_name_finish);
        await(modify::isFinishing);
        assertEquals(11222, shadowOf(modify).getResultCode());
        assertEquals("老司机", new UserTableMgr(data).findUserById(AppConfig.getInstance().getUserId()).getNickName());
        // The result is delivered against the intent data started, which is how its
        // onActivityResult matches the request and refreshes the label.
        shadowOf(data).receiveResult(intent, 11222, shadowOf(modify).getResultIntent());
        assertEquals("老司机", text(data, R.id.tv_activity_data_mine_name));
        assertEquals("老司机", new com.qualatra.gw.model.mine.MineDataModel(data).getHavalName());
    }

    /** The phone is changed with codes sent to the old and the new number; the screens close with 789 and the new number signs in. */
    @Test
    public void phoneIsChangedThroughAnSmsCode() throws Exception {
        login(host());
        MineDataActivity data = start(MineDataActivity.class, null);
        click(data, R.id.rll_activity_data_mine_phone_number);
        Intent verify = started(data, SmsVerificationActivity.class);
        assertEquals(phone, verify.getStringExtra("phoneNumber"));
        // Type 6 marks the old-number check of the phone-change flow.
        assertEquals(6, verify.getIntExtra("type", 0));
        SmsVerificationActivity old = start(SmsVerificationActivity.class, verify);
        String loginCode = tsp.smsCode(phone);
        click(old, R.id.tv_activity_sms_again);
        // The code already on record for this phone is noted, and the test waits until the resend
        // replaces it, so the code typed next is the fresh one.
        await(() -> !tsp.smsCode(phone).equals(loginCode));
        type(old, R.id.et_activity_sms, tsp.smsCode(phone));
        click(old, R.id.btn_activity_sms_next);
        await(() -> shadowOf(old).peekNextStartedActivity() != null);
        Intent change = started(old, ModifyPhoneActivity.class);

        ModifyPhoneActivity modify = start(ModifyPhoneActivity.class, change);
        type(modify, R.id.et_activity_modify_phone, "1370000");
        click(modify, R.id.btn_activity_modify_phone_next);
        // "1370000" has seven digits and is refused at once with a toast.
        assertEquals("请输入11位有效手机号", ShadowToast.getTextOfLatestToast());
        // Replaces the first three digits and keeps the length, e.g. 13812345678 becomes
        // 13712345678.
        String newPhone = "137" + phone.substring(3);
        type(modify, R.id.et_activity_modify_phone, newPhone);
        click(modify, R.id.btn_activity_modify_phone_next);
        // The service must issue a code for the new number before the SMS screen for it is
        // started.
        await(() -> tsp.smsCode(newPhone) != null);
        await(() -> shadowOf(modify).peekNextStartedActivity() != null);
        Intent sms = started(modify, SmsVerificationActivity.class);
        // Type 3 marks the new-number check.
        assertEquals(3, sms.getIntExtra("type", 0));

        SmsVerificationActivity check = start(SmsVerificationActivity.class, sms);
        type(check, R.id.et_activity_sms, tsp.smsCode(newPhone));
        click(check, R.id.btn_activity_sms_next);
        await(check::isFinishing);
        assertEquals(789, shadowOf(check).getResultCode());
        // The account in the user table already holds the new number once the check screen
        // finishes with 789.
        assertEquals(newPhone, new UserTableMgr(data).findUserById(AppConfig.getInstance().getUserId()).getAccount());
        // Passing 789 back up makes each screen in turn finish with the same code, closing the
        // chain back to the profile.
        shadowOf(modify).receiveResult(sms, 789, shadowOf(check).getResultIntent());
        assertTrue(modify.isFinishing());
        assertEquals(789, shadowOf(modify).getResultCode());
        shadowOf(old).receiveResult(change, 789, shadowOf(modify).getResultIntent());
        assertTrue(old.isFinishing());

        // After the change, the check screen leads to LoginActivity, and signing in with the new
        // number and the unchanged password succeeds.
        LoginActivity login = follow(check, LoginActivity.class);
        type(login, R.id.et_login_phone_number, newPhone);
        type(login, R.id.et_login_password, PASSWORD);
        click(login, R.id.btn_login);
        await(login::isFinishing);
        assertEquals(newPhone, AppCache.getInstance().getCurUserInfo().getAccount());
    }
}
