/*
 * Lets the user pick the phone number and optional remark of the account a key is shared with, and
 * passes them to CarBLEKeyShareAccoutPresenter. A number can be typed, or picked from the contacts
 * screen after the READ_CONTACTS permission is checked under request code 16. The picked contact
 * comes back through onActivityResult with result code 1, carrying "phone" and "name" extras. The
 * Next button is enabled only while the phone field holds at least 11 characters. showInviteDialog
 * builds the invite dialog, whose right button asks the presenter to send an SMS to the number
 * currently typed.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.PermissionUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.presenter.mine.CarBLEKeyShareAccoutPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.dialog.CommonDialog;
import com.qualatra.gw.view.widget.MaxLengthEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

/**
 * 邀请分享账号
 *
 */

public class CarBLEKeyShareAccoutActivity extends BaseActivity {


    @BindView(R.id.btn_activity_modify_car_blekey_share_accout_back)
    ImageButton btnActivityModifyCarBlekeyShareAccoutBack;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView customNoNetwork;
    @BindView(R.id.et_activity_modify_car_blekey_share_accout_phone)
    MaxLengthEditText etActivityModifyCarBlekeyShareAccoutPhone;
    @BindView(R.id.rll_activity_modify_car_blekey_share_accout_getobject)
    RelativeLayout rllActivityModifyCarBlekeyShareAccoutGetobject;
    @BindView(R.id.btn_activity_modify_car_blekey_share_accout_next)
    Button btnActivityModifyCarBlekeyShareAccoutNext;
    @BindView(R.id.et_activity_modify_car_blekey_share_accout_remark)
    MaxLengthEditText etActivityModifyCarBlekeyShareAccoutRemark;
    @BindView(R.id.lly_activity_modify_car_blekey_share_accout_remark)
    LinearLayout llyActivityModifyCarBlekeyShareAccoutRemark;
    /**
     * Created in onCreate; onClick, the permission callback and the dialog listener all
     * dereference it, so they rely on onCreate having run first.
     */
    private CarBLEKeyShareAccoutPresenter presenter;
    /**
     * Each showInviteDialog call builds a new dialog and overwrites this reference.
     */
    private CommonDialog dialog;

    /**
     * The layout must contain every id bound by the view binding, because each view is looked up
     * there as required.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_car_blekey_share_accout;
    }

    /**
     * One handler serves three views and branches on the clicked view's id.
     */
    @OnClick({R.id.btn_activity_modify_car_blekey_share_accout_back, R.id.rll_activity_modify_car_blekey_share_accout_getobject,
            R.id.btn_activity_modify_car_blekey_share_accout_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_activity_modify_car_blekey_share_accout_back:
                finish();
                break;
            case R.id.rll_activity_modify_car_blekey_share_accout_getobject:
                requestContactsPermission();
                break;
            case R.id.btn_activity_modify_car_blekey_share_accout_next:
                // The remark is passed first and the phone second, both as raw text with no
                // trimming or length check here.
                presenter.openImpowerPage(etActivityModifyCarBlekeyShareAccoutRemark.getText().toString()
                        ,etActivityModifyCarBlekeyShareAccoutPhone.getText().toString());
                break;
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the next lines, because the bound fields are null until it
        // runs.
        ButterKnife.bind(this);
        // Raises the no-network hint above its sibling views so the form cannot cover it.
        customNoNetwork.bringToFront();
        presenter = new CarBLEKeyShareAccoutPresenter(this,this);
        // getStringExtra returns null when the caller did not supply "bLEShareSMS", and that null
        // goes straight to the presenter.
        presenter.selectAccount(getIntent().getStringExtra("bLEShareSMS"));
        // Until the first text change, the Next button keeps whatever enabled state the layout
        // gives it.
        listenPhoneInput();
    }

    private void listenPhoneInput() {
        etActivityModifyCarBlekeyShareAccoutPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled once the input reaches 11 characters. Shortening the text
                // below that disables it again.
                btnActivityModifyCarBlekeyShareAccoutNext.setEnabled(s.length()>=11);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void requestContactsPermission(){
        // A true result means the permission is already held, so contacts open at once. Otherwise
        // nothing more happens here, and the grant is handled in onRequestPermissionsResult under
        // the same code 16.
        if((Boolean)PermissionUtils.requestPermissions(this, new String[]
                {Manifest.permission.READ_CONTACTS}, 16)){
            presenter.openContacts();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is what the contacts screen passes to setResult. The request code is not
        // checked, so any result with code 1 is read as a contact pick.
        if (resultCode == 1) {
            String phone = data.getStringExtra("phone");
            // setText fires the text watcher, so picking an 11-digit number enables Next right
            // away.
            etActivityModifyCarBlekeyShareAccoutPhone.setText(phone);
            String remark = data.getStringExtra("name");
            // The remark row is shown only for a non-empty name. When the name is empty the row is
            // hidden, but its earlier text is not cleared, and Next still sends it.
            if(!StringUtils.isEmpty(remark)){
                etActivityModifyCarBlekeyShareAccoutRemark.setText(remark);
                llyActivityModifyCarBlekeyShareAccoutRemark.setVisibility(View.VISIBLE);
            }else {
                llyActivityModifyCarBlekeyShareAccoutRemark.setVisibility(View.GONE);
            }
        }
    }

    /**
     *
     * @param mode 1 提示对方先注册，2 发送短信邀请
     */
    public void showInviteDialog(int mode) {
        // The listener is set before show. The content and button texts are filled in after the
        // dialog is already showing.
        dialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // Reads the phone field when the button is pressed, not when the dialog opened.
                presenter.sendShareSms(etActivityModifyCarBlekeyShareAccoutPhone.getText().toString());
            }
        });
        dialog.show();
        // Mode 2 offers cancel/send, and mode 1 passes null as the second button text. Any other
        // mode leaves the content as CommonDialog sets it, though the title below is still
        // cleared.
        switch (mode) {
            case 2:
                dialog.setContentStr("对方还没有注册示例车联，发送短信邀请他吧");
                dialog.setButtonTexts("取消", "发送");
                break;
            case 1:
                dialog.setContentStr("对方还没有注册示例车联，先去邀请他注册吧");
                dialog.setButtonTexts("确定", null);
                break;
            default:

                break;
        }
        dialog.setTitleStr("");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 16 matches requestContactsPermission. Every other code goes to the superclass.
        switch (requestCode) {
            case 16:
                if(PermissionUtils.isAllGranted(grantResults)){
                    presenter.openContacts();
                }else {
                    ToastUtil.showToast(this,"请手动到设置界面去设置读写联系人权限，否则获取联系人功能不可用");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
