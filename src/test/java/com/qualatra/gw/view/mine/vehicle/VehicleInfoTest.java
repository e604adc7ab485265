package com.qualatra.gw.view.mine.vehicle;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.database.vehicle.VehicleMgr;
import com.qualatra.stubs.server.HavalStandIn;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.qualatra.gw.view.mine.MineSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VehicleInfoTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The vehicle screen shows the car; a malformed number or one in use is refused, a new one goes to the service and back with 11332. */
    @Test
    public void carNumberIsChanged() throws Exception {
        login(host());
        CarInformationActivity info = start(CarInformationActivity.class, null);
        assertEquals("示例品牌", text(info, R.id.tv_activity_information_car_model));
        // The VIN is masked as its first three characters, three asterisks and its last four.
        assertEquals(vin.substring(0, 3) + "***" + vin.substring(vin.length() - 4), text(info, R.id.tv_activity_information_car_chassis));
        // The plate is empty until one is set below.
        assertEquals("", text(info, R.id.tv_activity_information_car_number));

        click(info, R.id.rll_activity_information_car_number);
        Intent intent = started(info, SettingCarNumberActivity.class);
        SettingCarNumberActivity number = start(SettingCarNumberActivity.class, intent);
        // The prompt repeats the same masked VIN on its second line.
        assertEquals("请输入底盘号为\n" + vin.substring(0, 3) + "***" + vin.substring(vin.length() - 4) + "的车牌号",
                text(number, R.id.tv_activity_modify_name_ts));
        type(number, R.id.et_activity_modify_car_number, "F12");
        click(number, R.id.btn_activity_modify_car_number_finish);
        // "F12" fails the plate format and is refused with a dialog before anything is stored.
        await(() -> "车牌号格式错误".equals(dialogText()));
        // another owner's car already carries 冀F54321
        String other = "1371" + phone.substring(4);
        // The second account's phone differs from this one in its first four characters, and its
        // VIN keeps this car's characters from index 9 behind a fixed nine-character prefix.
        HavalStandIn.openService(tsp, other, "LGWEF4A5X" + vin.substring(9), "pwd");
        // Logging in through the service call yields the tokenId that SET_LICNUM needs for that
        // account.
        String token = HavalStandIn.call(tsp, "GW.M.ANDRIOD_LOGIN", null, new JSONObject().fluentPut("account", other).fluentPut("pwd", "pwd"))
                .getJSONObject("body").getString("tokenId");
        HavalStandIn.call(tsp, "GW.M.SET_LICNUM", token, new JSONObject().fluentPut("licenseNumber", "冀F54321"));
        type(number, R.id.et_activity_modify_car_number, "冀F54321");
        click(number, R.id.btn_activity_modify_car_number_finish);
        await(() -> "服务器异常".equals(dialogText()));
        // A plate already in use comes back as a server error, and the screen stays open for
        // another try.
        assertFalse(number.isFinishing());
        type(number, R.id.et_activity_modify_car_number, "冀F12345");
        click(number, R.id.btn_activity_modify_car_number_finish);
        await(number::isFinishing);
        assertEquals(11332, shadowOf(number).getResultCode());
        shadowOf(info).receiveResult(intent, 11332, shadowOf(number).getResultIntent());
        assertEquals("冀F12345", text(info, R.id.tv_activity_information_car_number));
        assertEquals("冀F12345", new VehicleMgr(info).getCarNumber(AppConfig.getInstance().getUserId(), vin));
        // After result 11332, the new plate appears on the page, in the vehicle table for this
        // user and VIN, and in the cached vehicle.
        assertEquals("冀F12345", AppCache.getInstance().getCurVehicleInfo().getCarNumber());
    }

    /** Choosing the other car in the picker makes it the current one at the service and here. */
    @Test
    public void currentCarIsSelected() throws Exception {
        // With 2, the account holds two cars, as the adapter count below confirms.
        login(host(), 2);
        CarInformationActivity info = start(CarInformationActivity.class, null);
        click(info, R.id.btn_activity_information_car_switch);
        java.lang.reflect.Field field = CarInformationActivity.class.getDeclaredField("selectCarPop");
        field.setAccessible(true);
        PopupWindow pop = (PopupWindow) field.get(info);
        assertTrue(pop.isShowing());
        View root = pop.getContentView();
        // Measuring and laying out at an exact 1080x1920 makes the RecyclerView create its rows;
        // without it, getChildAt(1) has no row to click.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ViewPager pager = root.findViewById(R.id.viewpager_select_car_pop);
        RecyclerView cars = pager.getChildAt(0).findViewById(R.id.recyclerView_select_car);
        assertEquals(2, cars.getAdapter().getItemCount());
        cars.getChildAt(1).findViewById(R.id.lnl_item_select_car).performClick();
        root.findViewById(R.id.btn_select_car).performClick();
        // The second car's VIN is this one's first 16 characters followed by "X", and it becomes
        // the current VIN once the service accepts the switch.
        String other = vin.substring(0, 16) + "X";
        await(() -> other.equals(AppConfig.getInstance().getVin()));
        await(() -> !pop.isShowing());
        assertEquals("切换成功", dialogText());
    }

    /** The networked vehicle screen shows the car's QR code; its page saves the image. */
    @Test
    public void qrCodeIsShownAndSaved() throws Exception {
        login(host());
        CarManagerInformationActivity manager = start(CarManagerInformationActivity.class, null);
        assertNotNull(((ImageView) manager.findViewById(R.id.iv_activity_information_car_manager_orcode)).getDrawable());
        click(manager, R.id.rll_activity_information_car_manager_orcode);
        CarOrCodeInfoActivity code = follow(manager, CarOrCodeInfoActivity.class);
        BitmapDrawable image = (BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_activity_modify_car_orcode)).getDrawable();
        // The page renders the code as a bitmap 500 pixels wide.
        assertEquals(500, image.getBitmap().getWidth());
        click(code, R.id.iv_activity_modify_car_orcode_download);
        assertEquals("已保存到系统相册", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "autoapp").listFiles();
        // Exactly one file is expected, so the folder must be empty of other files before the test
        // runs.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }

    /** The BLE key screens: the key's details, its settings and the share page. */
    @Test
    public void bleKeyScreens() throws Exception {
        login(host());
        CarManagerInformationActivity manager = start(CarManagerInformationActivity.class, null);
        assertEquals("已获取", text(manager, R.id.tv_activity_information_car_manager_blekey));
        click(manager, R.id.rll_activity_information_car_manager_blekey);
        CarBLEKeyInfoActivity key = follow(manager, CarBLEKeyInfoActivity.class);
        // With a key present, the "has" layout shows and the "unhas" layout is gone.
        assertEquals(View.VISIBLE, key.findViewById(R.id.lly_activity_modify_car_blekey_has).getVisibility());
        assertEquals(View.GONE, key.findViewById(R.id.lly_activity_modify_car_blekey_unhas).getVisibility());
        assertEquals("永久", text(key, R.id.tv_activity_modify_car_blekey_has_timelimit));
        click(key, R.id.lly_activity_modify_car_blekey_has_settingbtn);
        follow(key, CarBLEKeySettingActivity.class);
        click(key, R.id.lly_activity_modify_car_blekey_has_sharebtn);
        CarBLEKeyShareSMSActivity sms = follow(key, CarBLEKeyShareSMSActivity.class);
        type(sms, R.id.et_activity_modify_car_blekey_share_sms_code, "1234567");
        click(sms, R.id.btn_activity_modify_car_blekey_share_sms_next);
        CarBLEKeyShareAccoutActivity account = follow(sms, CarBLEKeyShareAccoutActivity.class);
        type(account, R.id.et_activity_modify_car_blekey_share_accout_phone, "13700000000");
        type(account, R.id.et_activity_modify_car_blekey_share_accout_phone, "1370000");
        // Seven digits leave the next button disabled, after an eleven-digit entry has been
        // replaced.
        assertFalse(account.findViewById(R.id.btn_activity_modify_car_blekey_share_accout_next).isEnabled());
        type(account, R.id.et_activity_modify_car_blekey_share_accout_phone, "137000000001");
        type(account, R.id.et_activity_modify_car_blekey_share_accout_remark, "张三");
        click(account, R.id.btn_activity_modify_car_blekey_share_accout_next);
        CarBLEKeyShareImpowerActivity impower = follow(account, CarBLEKeyShareImpowerActivity.class);
        assertEquals("张三", text(impower, R.id.tv_blekey_share_impower_content_name));
        // Twelve digits were typed, but the impower screen shows only the first eleven.
        assertEquals("13700000000", text(impower, R.id.tv_blekey_share_impower_content_phone));
    }
}
