/*
 * Shows the signed-in user's profile screen with avatar, nickname and masked phone number, and
 * lets each row start an edit flow. MineDataPresenter does the loading and image work and calls
 * back through the IMineView methods here, such as setNickName, setPhoneNumber, setAvatarImage and
 * navigateForResult. A tap on the avatar row offers camera or gallery, the name row opens
 * ModifyNameActivity and the phone row opens SmsVerificationActivity. Results from all of these
 * come back through onActivityResult. Views are bound in onCreate before the presenter exists, and
 * the no-network banner is refreshed on resume and on event type 264.
 */
package com.qualatra.gw.view.mine.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.tools.PermissionUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.mine.IMineView;
import com.qualatra.gw.presenter.mine.MineDataPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.login.SmsVerificationActivity;
import com.qualatra.gw.view.widget.CustomActionSheetDialog;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import org.greenrobot.eventbus.Subscribe;

public class MineDataActivity extends BaseActivity implements IMineView {
    @BindView(R.id.ib_activity_data_mine_back)
    ImageButton ibActivityDataMineBack;
    @BindView(R.id.iv_activity_data_mine_avatar)
    ImageView ivActivityDataMineAvatar;
    @BindView(R.id.rll_activity_data_mine_avatar)
    RelativeLayout rllActivityDataMineAvatar;
    @BindView(R.id.tv_activity_data_mine_name)
    TextView tvActivityDataMineName;
    @BindView(R.id.rll_activity_data_mine_name)
    RelativeLayout rllActivityDataMineName;
    @BindView(R.id.tv_activity_data_mine_phone_number)
    TextView tvActivityDataMinePhoneNumber;
    @BindView(R.id.rll_activity_data_mine_phone_number)
    RelativeLayout rllActivityDataMinePhoneNumber;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;

    /**
     * Created in onCreate after view binding, because its callbacks write into the bound views.
     */
    private MineDataPresenter presenter;

    /**
     * Builds a two-item action sheet. The first item ("拍照", take photo) asks the presenter to
     * check camera permission before capturing, and the second opens the gallery. The chosen image
     * comes back later through onActivityResult with RESULT_OK.
     */
    private void showAvatarSheet() {
        CustomActionSheetDialog dialog = new CustomActionSheetDialog(this).builder();
        dialog.addSheetItem("拍照", CustomActionSheetDialog.SheetItemColor.Blue, new CustomActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int which) {
                presenter.checkCameraPermissionAndCapture();
            }
        });
        dialog.addSheetItem("从手机相册选择", CustomActionSheetDialog.SheetItemColor.Blue, new CustomActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int which) {
                presenter.openGallery();
            }
        });
        dialog.show();
    }

    @Override
    public void setNickName(String nickName) {
        tvActivityDataMineName.setText(nickName);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        // Mask the middle four digits of an 11-digit number
        if(phoneNumber.length()==11){
            // For example, 12345678901 shows as 123****8901. Any other length skips setText, so
            // the field keeps whatever text it already had.
            tvActivityDataMinePhoneNumber.setText(phoneNumber.substring(0,3)+"****"+ phoneNumber.substring(7,11));
        }
    }

    @Override
    public void setUserAvatar(Bitmap avatarBitmap) {

    }

    @Override
    public void setAvatarImage(Bitmap avatarBitmap) {
        ivActivityDataMineAvatar.setImageBitmap(avatarBitmap);
    }

    /**
     * Lets the presenter start camera or gallery activities on this activity, so that their
     * results arrive in onActivityResult below.
     */
    @Override
    public void navigateForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_data_mine;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        // Code 16 is handled here. When PermissionUtils.isAllGranted accepts the grant array, the
        // presenter opens the camera; otherwise a toast asks the user to enable the camera
        // permission in system settings. Other codes go to the base class.
        switch (requestCode) {
            case 16: {
                if (PermissionUtils.isAllGranted(grantResults)) {
                    presenter.openCamera();
                } else {
                    ToastUtil.showToast(MineDataActivity.this,"请手动到设置界面去设置照相机权限，否则照相功能不能使用");
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    /**
     * Uses GONE rather than INVISIBLE when connected, so the banner takes no layout space.
     */
    public void refreshNetworkHint() {
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ib_activity_data_mine_back,R.id.rll_activity_data_mine_avatar,
            R.id.rll_activity_data_mine_name,R.id.rll_activity_data_mine_phone_number})

    public void onClick(View view) {
        // Routes the four bound clicks. Request codes 11221 and 456 pair with the result checks in
        // onActivityResult.
        switch (view.getId()) {
            case R.id.ib_activity_data_mine_back:
                finish();
                break;
            case R.id.rll_activity_data_mine_avatar:
                showAvatarSheet();
                break;
            case R.id.rll_activity_data_mine_name:
                Intent modifyNameIntent = new Intent(this, ModifyNameActivity.class);
                // The name currently displayed seeds the edit field in ModifyNameActivity.
                modifyNameIntent.putExtra("name",tvActivityDataMineName.getText().toString());
                startActivityForResult(modifyNameIntent,11221);
                break;
            case R.id.rll_activity_data_mine_phone_number:
                Intent intent = new Intent(this, SmsVerificationActivity.class);
                // Passes the account from AppCache's current user, not the masked text on screen,
                // plus type 6 for the verification screen.
                intent.putExtra("phoneNumber",AppCache.getInstance().getCurUserInfo().getAccount());
                intent.putExtra("type",6);
                startActivityForResult(intent,456);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three checks are independent, not else-if. ModifyNameActivity answers request 11221
        // with result 11222 and the new name under "name", which is shown directly without
        // reloading.
        if (requestCode == 11221 && resultCode == 11222) {
            //接收传值回来返回给客户端
            tvActivityDataMineName.setText(data.getStringExtra("name"));
        }
        // A 789 result from the verification request closes this screen as well.
        if(requestCode==456&&resultCode==789){
            finish();
        }
        // RESULT_OK is -1, so the custom results 11222 and 789 never reach the presenter. Any OK
        // result goes to the presenter, which tells camera and gallery results apart by
        // requestCode.
        if (resultCode == RESULT_OK) {
            presenter.handleImageResult(requestCode, data);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because loadUserInfo may call setNickName or setPhoneNumber,
        // and these dereference the bound TextViews.
        ButterKnife.bind(this);
        presenter = new MineDataPresenter(this, this);
        presenter.loadUserInfo();
        // Raises the banner above its sibling views so that it draws on top.
        noNetworkHintView.bringToFront();
        // A global AppContext flag decides whether the avatar row appears at all.
        if(AppContext.avatarEnabled){
            rllActivityDataMineAvatar.setVisibility(View.VISIBLE);
        }else{
            rllActivityDataMineAvatar.setVisibility(View.GONE);
        }
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        super.onEventMainThread(event);
        // Event type 264 re-evaluates the banner; every event first reaches the base class
        // handler.
        switch (event.getEventType()) {
            case 264:
                refreshNetworkHint();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks connectivity each time the screen returns, so the banner matches the current
        // state even if it changed while the screen was hidden.
        refreshNetworkHint();
    }
}
