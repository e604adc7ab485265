/*
 * Handles choosing whom to share a Bluetooth key with. selectAccount stores the account and asks
 * the activity for an invite dialog whose variant depends on the SIM. Other methods start the
 * contacts picker, for a result on the activity, the SMS composer and the authorization screen.
 * appContext is static and overwritten by each new instance, so the static sendShareSms uses the
 * context of the most recently built presenter.
 */
package com.qualatra.gw.presenter.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.qualatra.gw.view.mine.vehicle.CarBLEKeyShareAccoutActivity;
import com.qualatra.gw.view.mine.vehicle.CarBLEKeyShareContactsActivity;
import com.qualatra.gw.view.mine.vehicle.CarBLEKeyShareImpowerActivity;

public class CarBLEKeyShareAccoutPresenter {

    private CarBLEKeyShareAccoutActivity activity;
    private static Context appContext;
    private String account;

    public CarBLEKeyShareAccoutPresenter(CarBLEKeyShareAccoutActivity pActivity,Context appContext){
        activity = pActivity;
        this.appContext = appContext;
    }


    private void checkSimCard(){
        TelephonyManager mTelephonyMgr = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String iccid = mTelephonyMgr.getSimSerialNumber();
        // A null or empty SIM serial selects dialog variant 1; any other value selects variant 2.
        if(iccid==null||iccid.equals("")){
            activity.showInviteDialog(1);
        }else{
            activity.showInviteDialog(2);
        }
    }


    public static void sendShareSms(String phone){
        Intent intent=new Intent(Intent.ACTION_SENDTO);
        Uri sms_uri =Uri.parse("smsto:" + "13800000000");
        intent.setData(sms_uri);
        String smsPlayLoad = "示例用户向你分享了车辆辽A123456的蓝牙钥匙，请搜索并连接蓝牙设备XXXX";
        intent.putExtra("sms_body",smsPlayLoad);
        appContext.startActivity(intent);
    }


    public void openContacts(){
        Intent intent = new Intent(appContext,CarBLEKeyShareContactsActivity.class);
        activity.startActivityForResult(intent,0);
    }

    public void selectAccount(String pAccount){
        account= pAccount;
        checkSimCard();
    }

    public void openImpowerPage(String name,String phone) {
        Intent intent = new Intent(appContext,
                CarBLEKeyShareImpowerActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("phone",phone);
        appContext.startActivity(intent);
    }

}
