/*
 * Verifies identity during registration: the user enters an id, and the next button has
 * IdVerificationPresenter submit it together with the phone number received in the "phoneNumber"
 * extra. The presenter holds this activity as its IdVerificationView, reading the entry through
 * getId and reporting success through submitVerification, which opens RegisterSetNewPwdActivity
 * for a result. When that screen returns 456 for request 123, this activity passes 456 back to its
 * own caller and finishes, so both screens close together.
 */
package com.qualatra.gw.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.listener.login.IdVerificationView;
import com.qualatra.gw.presenter.login.IdVerificationPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.CustomEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

/**
 * 注册过程的身份验证
 */
public class RegisterIdVerificationActivity extends BaseActivity implements IdVerificationView {
    @BindView(R.id.et_activity_register_id_verification_number)
    CustomEditText etActivityRegisterIdVerificationNumber;
    @BindView(R.id.btn_register_id_verification_next)
    Button btnRegisterIdVerificationNext;
    @BindView(R.id.ib_activity_register_id_verification_back)
    ImageButton ibActivityRegisterIdVerificationBack;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView customNoNetwork;
    @BindView(R.id.rll_register_id_ver)
    RelativeLayout rllRegisterIdVer;

    private IdVerificationPresenter presenter;
    /**
     * Null if the launching intent had no "phoneNumber" extra; it is forwarded unchanged to the
     * presenter and to the next screen.
     */
    private String phoneNumber; //注册的手机号码

    @OnClick({R.id.ib_activity_register_id_verification_back, R.id.btn_register_id_verification_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_activity_register_id_verification_back:
                finish();
                break;
            case R.id.btn_register_id_verification_next:
                // Nothing is submitted for an empty entry, even if the button receives a click.
                if (!StringUtils.isEmpty(etActivityRegisterIdVerificationNumber.getText().toString())) {
                    presenter.submitVerification("2", phoneNumber);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Starts unclickable; ClickUtil.bindButtonToText is then handed the field and this button.
        btnRegisterIdVerificationNext.setClickable(false);

        phoneNumber = getIntent().getStringExtra("phoneNumber");
        presenter = new IdVerificationPresenter(this, this);

        ClickUtil.bindButtonToText(etActivityRegisterIdVerificationNumber, btnRegisterIdVerificationNext);

        // Tapping the background hides the soft keyboard, using the tapped view's window token.
        rllRegisterIdVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_register_id_verification;
    }

    @Override
    public void submitVerification() {//跳转去设置新密码界面
        // Forwards the phone number and sets "isForget" to true; request code 123 is the value
        // onActivityResult matches below.
        Intent intent = new Intent(this, RegisterSetNewPwdActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("isForget", true);
        startActivityForResult(intent, 123);
    }

    @Override
    public String getId() {
        return etActivityRegisterIdVerificationNumber.getText().toString();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code is ignored and this screen stays open; backing out of
        // the password screen returns RESULT_CANCELED, which is not 456, so the user lands back
        // here.
        if (requestCode == 123 && resultCode == 456) {
            // Hands 456 and this screen's own launch intent back to the caller, so a caller
            // waiting for 456 sees the chain complete.
            setResult(456, getIntent());
            finish();
        }
    }
}
