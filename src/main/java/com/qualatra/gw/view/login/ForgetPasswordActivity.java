/*
 * Screen where a user enters a phone number to start a password reset. Tapping Next checks the
 * text length and asks PostSmsPresenter to request an SMS code with type 2. The presenter answers
 * through the IPostSmsView callbacks: showPostDialog moves to SMS verification, onPostResult
 * offers a customer-service call, and dismissPostDialog shows the already-registered hint.
 * getPhoneNumber exposes the entered text through the same interface. The no-network banner is
 * refreshed on every resume and on event type 264.
 */
package com.qualatra.gw.view.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.common.IPostSmsView;
import com.qualatra.gw.presenter.common.PostSmsPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.dialog.CustomerPhoneDialog;
import com.qualatra.gw.view.dialog.HintAlreadyRegisterDialog;
import com.qualatra.gw.view.widget.CustomEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 忘记密码界面
 */

public class ForgetPasswordActivity extends BaseActivity implements IPostSmsView {

    @BindView(R.id.ib_activity_forget_password_back)
    ImageButton ibActivityForgetPasswordBack;
    @BindView(R.id.et_forget_password)
    CustomEditText etForgetPassword;
    @BindView(R.id.btn_forget_password_next)
    Button btnForgetPasswordNext;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;
    @BindView(R.id.rll_forget_password)
    RelativeLayout rllForgetPassword;

    /**
     * Created in onCreate with this activity passed twice; used only by the Next branch of
     * onClick.
     */
    private PostSmsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Next starts unclickable, and ClickUtil.bindButtonToText then links it to the phone
        // field.
        btnForgetPasswordNext.setClickable(false);
        presenter = new PostSmsPresenter(this, this);
        // Raises the banner above its siblings so it stays visible over the form when shown.
        noNetworkHintView.bringToFront();
        ClickUtil.bindButtonToText(etForgetPassword, btnForgetPasswordNext);

        // Tapping empty space in the root layout closes the keyboard opened by the phone field.
        rllForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            }
        });

    }


    @Override
    public void showPostDialog() {
        //to verification page.
        ClickUtil.startSmsVerificationActivity(etForgetPassword.getText().toString(), context, 2);
        finish();
    }

    @Override
    public void onPostResult(int messageType) {
        // messageType comes straight from the presenter callback and is handed to the dialog
        // unchanged.
        CustomerPhoneDialog customerPhoneDialog = new CustomerPhoneDialog(context, R.style.ActionSheetDialogStyle, messageType);
        // Both settings block closing by an outside tap or the Back key, so the user must act
        // inside the dialog.
        customerPhoneDialog.setCanceledOnTouchOutside(false);
        customerPhoneDialog.setCancelable(false);
        customerPhoneDialog.setOnCustomerPhoneListener(new CustomerPhoneDialog.OnCustomerPhoneListener() {
            @Override
            public void onPhoneClick() {
                //联系客服
                Intent intent = new Intent(Intent.ACTION_CALL);
                // Fixed number dialled by both intent types below.
                Uri data = Uri.parse("tel:" + "4000000000");
                intent.setData(data);
                //检查是否已经给了权限
                if (ActivityCompat.checkSelfPermission(ForgetPasswordActivity.this, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // ACTION_CALL needs CALL_PHONE. Without that grant the code falls back to
                    // ACTION_DIAL, which only opens the dialer with the number filled in and
                    // places no call.
                    startActivity(intent);
                } else {
                    startActivity(new Intent(Intent.ACTION_DIAL, data));
                }
            }
        });
        customerPhoneDialog.show();
    }

    @Override
    public void dismissPostDialog() {
        // The dialog receives the number as typed at the moment of the callback.
        HintAlreadyRegisterDialog hintAlreadyRegisterDialog = new HintAlreadyRegisterDialog(context, R.style.ActionSheetDialogStyle, etForgetPassword.getText().toString());
        hintAlreadyRegisterDialog.setCanceledOnTouchOutside(false);
        hintAlreadyRegisterDialog.setCancelable(false);
        hintAlreadyRegisterDialog.show();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public String getPhoneNumber() {
        return etForgetPassword.getText().toString();
    }

    public void updateNoNetworkHint() {
        // Reads AppConfig's connection state each time it is called, so the banner reflects only
        // the last check.
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.ib_activity_forget_password_back, R.id.btn_forget_password_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_activity_forget_password_back:
                finish();
                break;
            case R.id.btn_forget_password_next:
                //next step.
                if (etForgetPassword.getText().toString().length() != 11) {
                    ToastUtil.showToast(context, "请输入11位有效手机号");
                } else {
                    //send message.
                    presenter.requestSmsCode(2);
                }
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        updateNoNetworkHint();
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe
    @Override
    public void onEventMainThread(BaseEvent event) {
        // The base class handles the event first, then type 264 refreshes the banner and every
        // other type is ignored.
        super.onEventMainThread(event);
        switch (event.getEventType()) {
            case 264:
                updateNoNetworkHint();
                break;
            default:
                break;
        }
    }


}
