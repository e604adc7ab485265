/*
 * Shows a car's code image and number, passed in through the intent extras "carOrCodeinfo" and
 * "carNumber", and lets the user save the image or send it to WeChat. loadCarInfo builds the
 * bitmap with a_2.a at 500 by 500 and displays it. onResume builds it again into qrCodeBitmap, the
 * field both actions read. Saving writes a JPEG into an autoapp folder on external storage and
 * asks the media scanner to index it. Sharing first checks that the WeChat package is installed.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CarOrCodeInfoActivity extends BaseActivity {
    @BindView(R.id.btn_activity_modify_car_orcode_back)
    ImageButton btnActivityModifyCarOrcodeBack;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView customNoNetwork;
    @BindView(R.id.iv_activity_modify_car_orcode)
    ImageView ivActivityModifyCarOrcode;
    @BindView(R.id.iv_activity_modify_car_orcode_download)
    ImageView ivActivityModifyCarOrcodeDownload;
    @BindView(R.id.iv_activity_modify_car_orcode_share)
    ImageView ivActivityModifyCarOrcodeShare;
    private Bitmap qrCodeBitmap;
    @BindView(R.id.tv_activity_modify_car_orcode_vehiclenumber)
    TextView tvActivityModifyCarOrcodeVehiclenumber;

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_car_orcode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        this.customNoNetwork.bringToFront();
        loadCarInfo();
    }

    @Override
    protected void onResume() {
        // Rebuilds qrCodeBitmap from the same extra on every resume. The image view still shows
        // the bitmap set in loadCarInfo, while download and share read this field.
        this.qrCodeBitmap = com.xys.libzxing.zxing.c.a_2.a(getIntent().getStringExtra("carOrCodeinfo"), 500, 500, null);
        super.onResume();
    }

    private void loadCarInfo() {
        this.tvActivityModifyCarOrcodeVehiclenumber.setText(getIntent().getStringExtra("carNumber"));
        this.qrCodeBitmap = com.xys.libzxing.zxing.c.a_2.a(getIntent().getStringExtra("carOrCodeinfo"), 500, 500, null);
        this.ivActivityModifyCarOrcode.setImageBitmap(this.qrCodeBitmap);
    }

    @OnClick({R.id.btn_activity_modify_car_orcode_back, R.id.iv_activity_modify_car_orcode_share, R.id.iv_activity_modify_car_orcode_download})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_activity_modify_car_orcode_back:
                finish();
                return;
            case R.id.iv_activity_modify_car_orcode_download:
                saveBitmapToGallery(this, this.qrCodeBitmap);
                return;
            case R.id.iv_activity_modify_car_orcode_share:
                shareToWeChat();
                return;
            default:
                return;
        }
    }

    private void shareToWeChat() {
        // If the WeChat package is missing, a long toast is shown and nothing is sent.
        if (!isWeChatInstalled()) {
            Toast.makeText(this.context, "请先安装微信", Toast.LENGTH_LONG).show();
        } else {
            sendImageToWeChat(this.qrCodeBitmap, 0);
        }
    }

    /**
     * The full bitmap goes into the image object, and a filtered 120 by 120 copy becomes the
     * thumbnail. scene is passed through unchanged; shareToWeChat always passes 0.
     */
    private void sendImageToWeChat(Bitmap bitmap, int scene) {
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
        msg.setThumbImage(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "img" followed by the current time in milliseconds.
        req.transaction = buildImageName("img");
        req.message = msg;
        req.scene = scene;
        AppContext.wxApi.sendReq(req);
    }

    private String buildImageName(String type) {
        // With a null type the name is the millisecond time alone; otherwise the type is prefixed
        // to it.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private boolean isWeChatInstalled() {
        // getPackageInfo throws NameNotFoundException when the package is absent; catching
        // Exception treats any failure as not installed.
        try {
            getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean saveBitmapToGallery(Context context, Bitmap sourceImg) {
        boolean isSuccess = false;
        String StoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File appDir = new File(StoragePath + File.separator + "autoapp");
        // mkdir creates only the last folder, so the storage root must already exist; its result
        // is not checked.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Names the file after the current millisecond time, so repeated saves normally produce
        // separate files.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // JPEG at quality 60. compress returns false when it cannot write the image, and that
            // result alone decides success.
            boolean compressed = sourceImg.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(file);
            // The scan broadcast goes out whether or not compress succeeded, and only after the
            // stream is closed, so the scanner sees the finished file.
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
            if (compressed) {
                ToastUtil.showToast(context, "已保存到系统相册");
                isSuccess = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream again on the way out, so it is released even when compress, flush
            // or the first close throws.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }
}
