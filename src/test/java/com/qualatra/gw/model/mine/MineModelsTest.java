/*
 * Takes one signed-in account through its settings in a fixed order: nickname, password, security
 * password, licence number, then feedback. Each change is checked by a later call, mostly a fresh
 * TspSession.login, so the steps depend on each other. After the password change, every login must
 * use "newer" instead of "secret". Error paths are tried on the same request object before the
 * valid value is set, so each rejection comes from the one field that changed.
 */
package com.qualatra.gw.model.mine;

import com.qualatra.gw.model.TspSession;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.gw.model.TspSession.Host;
import com.qualatra.gw.model.login.login.LoginResponse;
import com.qualatra.gw.model.mine.autscypwd.AutScyPwdModel;
import com.qualatra.gw.model.mine.autscypwd.AutScyPwdRequest;
import com.qualatra.gw.model.mine.autscypwd.AutScyPwdResponse;
import com.qualatra.gw.model.mine.carnumber.UpdateCarNumberModel;
import com.qualatra.gw.model.mine.carnumber.UpdateCarNumberRequest;
import com.qualatra.gw.model.mine.changepwd.ChangePasswordModel;
import com.qualatra.gw.model.mine.changepwd.ChangePasswordRequest;
import com.qualatra.gw.model.mine.changepwd.ChangePasswordResponse;
import com.qualatra.gw.model.mine.feedback.FeedbackModel;
import com.qualatra.gw.model.mine.feedback.FeedbackRequest;
import com.qualatra.gw.model.mine.feedback.FeedbackResponse;
import com.qualatra.gw.model.mine.nickname.UpdateNickNameModel;
import com.qualatra.gw.model.mine.nickname.UpdateNickNameRequest;
import com.qualatra.gw.model.mine.selectcar.SelectCarModel;
import com.qualatra.gw.model.mine.selectcar.SelectCarRequest;
import com.qualatra.gw.model.mine.selectcar.SelectCarResponse;
import com.qualatra.gw.model.mine.setscypwd.SetScyPwdModel;
import com.qualatra.gw.model.mine.setscypwd.SetScyPwdRequest;
import com.qualatra.stubs.server.TspService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.qualatra.gw.model.TspSession.call;
import static com.qualatra.gw.model.TspSession.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MineModelsTest {
    @After
    public void signOut() {
        TspSession.signOut();
    }

    @Test
    public void ownerChangesAccountAndVehicleSettings() throws Exception {
        TspService service = TspStandIn.start();
        Host host = TspSession.host();
        TspSession.trustStandIn(host);
        LoginResponse login = TspSession.signIn(service, host, "secret");
        String vin = login.getVehicleList().get(0).getVin();

        UpdateNickNameRequest nick = new UpdateNickNameRequest();
        nick.setNickName("小王");
        nick.setAccount(TspSession.phone);
        ok(call(done -> new UpdateNickNameModel(host).updateNickName(nick, (r, d) -> done.accept(r))));
        // Logging in again reads the nickname back from the server rather than from a local copy.
        assertEquals("小王", TspSession.login(host, TspSession.phone, "secret").getNickName());

        ChangePasswordRequest check = new ChangePasswordRequest();
        // The dealType "0" request carries only oldPwd. The password itself is replaced by the
        // separate dealType "1" request below, which carries only the new password.
        check.setDealType("0");
        check.setOldPwd("wrong");
        ChangePasswordResponse wrong = call(done -> new ChangePasswordModel(host).changePassword(check, (r, d) -> done.accept(r)));
        // The wrong old password is refused with -1; the same request then succeeds with "secret".
        assertEquals(-1, wrong.getErrorCode());
        check.setOldPwd("secret");
        ok(call(done -> new ChangePasswordModel(host).changePassword(check, (r, d) -> done.accept(r))));
        ChangePasswordRequest change = new ChangePasswordRequest();
        change.setDealType("1");
        change.setPwd("newer");
        ok(call(done -> new ChangePasswordModel(host).changePassword(change, (r, d) -> done.accept(r))));
        // From here on "secret" is no longer expected to work, which is why the last login in this
        // test uses "newer".
        ok(TspSession.login(host, TspSession.phone, "newer"));

        SetScyPwdRequest scy = new SetScyPwdRequest();
        scy.setVin(vin);
        // This becomes the security password that the checks below compare against.
        scy.setScyPwd("123456");
        ok(call(done -> new SetScyPwdModel(host).submitSetScyPwd(scy, (r, d) -> done.accept(r))));
        AutScyPwdRequest aut = new AutScyPwdRequest();
        aut.setVin(vin);
        aut.setScyPwd("654321");
        AutScyPwdResponse refused = call(done -> new AutScyPwdModel(host).submit(aut, (r, d) -> done.accept(r)));
        assertEquals(-51, refused.getErrorCode());
        // Besides the -51 refusal, the response reports a failure count, which is 1 after this
        // first wrong try.
        assertEquals(1, refused.getErrorCount());
        aut.setScyPwd("123456");
        ok(call(done -> new AutScyPwdModel(host).submit(aut, (r, d) -> done.accept(r))));

        UpdateCarNumberRequest number = new UpdateCarNumberRequest();
        number.setVin(vin);
        number.setLicenseNumber("冀F12345");
        ok(call(done -> new UpdateCarNumberModel(host).submit(number, (r, d) -> done.accept(r))));
        SelectCarRequest select = new SelectCarRequest();
        select.setVin(vin);
        // selectCar is expected to return the vehicle status along with success.
        SelectCarResponse selected = call(done -> new SelectCarModel(host).selectCar(select, (r, d) -> done.accept(r)));
        ok(selected);
        assertNotNull(selected.getVehicleSts());
        // The new number is confirmed on a fresh login, which must use the password changed above.
        assertEquals("冀F12345", TspSession.login(host, TspSession.phone, "newer").getVehicleList().get(0).getLicenseNumber());

        FeedbackRequest feedback = new FeedbackRequest();
        feedback.setContent("");
        FeedbackResponse empty = call(done -> new FeedbackModel(host).sendFeedback(feedback, (r, d) -> done.accept(r)));
        // Empty content is refused with 401, unlike the negative codes used elsewhere; the same
        // request then succeeds once content is set.
        assertEquals(401, empty.getErrorCode());
        feedback.setContent("远程启动很方便");
        ok(call(done -> new FeedbackModel(host).sendFeedback(feedback, (r, d) -> done.accept(r))));
    }
}
