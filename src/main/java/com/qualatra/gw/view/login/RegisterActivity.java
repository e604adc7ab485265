/*
 * One screen serves both sign-up and password recovery, chosen by the "type" extra (0 or 1,
 * default 0). An 11-character number lets the register button ask PostSmsPresenter for an SMS
 * code: 1 for sign-up, which also needs the agreement ticked, and 2 for recovery. The presenter
 * answers through the IPostSmsView callbacks. These open RegisterSmsVerActivity, show a
 * customer-phone dialog, or show an already-registered hint. Result 456 from the verification
 * screen is passed up to the caller and closes this screen.
 */
package com.qualatra.gw.view.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.common.IPostSmsView;
import com.qualatra.gw.presenter.common.PostSmsPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.dialog.CustomerPhoneDialog;
import com.qualatra.gw.view.dialog.HintAlreadyRegisterDialog;
import com.qualatra.gw.view.mine.FAQActivity;
import com.qualatra.gw.view.widget.CustomEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import android.support.v4.app.ActivityCompat;

import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity extends BaseActivity implements IPostSmsView {

    @BindView(R.id.ib_activity_register_back)
    ImageButton ibActivityRegisterBack;
    @BindView(R.id.iv_activity_register_check)
    ImageView ivActivityRegisterCheck;
    @BindView(R.id.et_activity_register_phone_number)
    CustomEditText etActivityRegisterPhoneNumber;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_activity_register_xy)
    TextView tvActivityRegisterXy;
    @BindView(R.id.lnl_activity_register_xy)
    LinearLayout lnlActivityRegisterXy;
    @BindView(R.id.rll_register)
    RelativeLayout rllRegister;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;

    /**
     * Starts true, so sign-up opens with the agreement ticked. The check image toggles it, and
     * both the text watcher and the register click read it.
     */
    private boolean agreementChecked = true;// 注册页用户是否阅读并同意用户协议
    private int type;//0 注册 1 忘记密码
    private PostSmsPresenter postSmsPresenter;

    @Override
    public void showPostDialog() {
        // Despite its name, this opens RegisterSmsVerActivity with the typed number. Only recovery
        // adds isForget=true, and both branches use request code 123 so that onActivityResult can
        // pass 456 upward.
        if (type == 0) {
            Intent intent = new Intent(RegisterActivity.this, RegisterSmsVerActivity.class);
            intent.putExtra("phoneNumber", etActivityRegisterPhoneNumber.getText().toString());
            startActivityForResult(intent, 123);
        } else {
            Intent intent = new Intent(RegisterActivity.this, RegisterSmsVerActivity.class);
            intent.putExtra("phoneNumber", etActivityRegisterPhoneNumber.getText().toString());
            intent.putExtra("isForget", true);
            startActivityForResult(intent, 123);
        }
    }

    @Override
    public void onPostResult(int type) {
        // type goes to the dialog unchanged. The call button uses the same permission check as
        // LoginActivity.showLoginError: it dials directly only with CALL_PHONE granted, and
        // otherwise opens the dialer.
        CustomerPhoneDialog dialog = new CustomerPhoneDialog(context, R.style.ActionSheetDialogStyle, type);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnCustomerPhoneListener(new CustomerPhoneDialog.OnCustomerPhoneListener() {
            @Override
            public void onPhoneClick() {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:4000000000"));//Uri 解析号码
                //判断是否获得拨打电话权限
                if (ActivityCompat.checkSelfPermission(RegisterActivity.this,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    //直接拨号
                    RegisterActivity.this.startActivity(intent);
                } else {
                    RegisterActivity.this.startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
            }
        });
        dialog.show();
    }

    @Override
    public void dismissPostDialog() {
        // Despite its name, this shows a non-cancellable HintAlreadyRegisterDialog built with the
        // number as it stands now.
        HintAlreadyRegisterDialog hintAlreadyRegisterDialog =
                new HintAlreadyRegisterDialog(context, R.style.ActionSheetDialogStyle, etActivityRegisterPhoneNumber.getText().toString());
        hintAlreadyRegisterDialog.setCanceledOnTouchOutside(false);
        hintAlreadyRegisterDialog.setCancelable(false);
        hintAlreadyRegisterDialog.show();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    public String getPhoneNumber() {
        // Returns the live field text, so each call reflects the current input rather than the
        // text at click time.
        return etActivityRegisterPhoneNumber.getText().toString();
    }

    public void updateNetworkHint() {
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 456 is forwarded with the launching intent as data, so LoginActivity's own
        // 123/456 check closes it as well; other results keep this screen open.
        if (123 == requestCode && 456 == resultCode) {
            setResult(456, getIntent());
            finish();
        }
    }

    @OnClick({R.id.ib_activity_register_back, R.id.btn_register, R.id.iv_activity_register_check, R.id.tv_activity_register_xy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_activity_register_back:
                finish();
                break;
            case R.id.btn_register:
                // The length is checked only on click. For sign-up, an unticked agreement makes
                // the tap do nothing and shows no toast; recovery skips the agreement entirely.
                if (etActivityRegisterPhoneNumber.getText().length() == 11) {
                    if (type == 0) {
                        if (agreementChecked) {
                            postSmsPresenter.requestSmsCode(1);
                        }
                    } else {
                        postSmsPresenter.requestSmsCode(2);
                    }
                } else {
                    ToastUtil.showToast(context, "请输入11位有效手机号");
                }
                break;
            case R.id.iv_activity_register_check:
                // Only the image and the button background change here. Clickability is updated by
                // the text watcher on the next edit, and the register click checks
                // agreementChecked on its own.
                if (agreementChecked) {
                    agreementChecked = false;
                    ivActivityRegisterCheck.setImageResource(R.drawable.login_2);
                    btnRegister.setBackgroundResource(R.drawable.button_not_selector);
                } else {
                    agreementChecked = true;
                    ivActivityRegisterCheck.setImageResource(R.drawable.login_2_right);
                    if (!StringUtils.isEmpty(etActivityRegisterPhoneNumber.getText().toString())){
                        btnRegister.setBackgroundResource(R.drawable.button_selector);
                    }
                }
                break;
            case R.id.tv_activity_register_xy:
                Intent intent = new Intent(RegisterActivity.this, FAQActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields before any of them is used below.
        ButterKnife.bind(this);
        // Starts unclickable; the watcher enables it once the field holds text and the agreement
        // is ticked.
        btnRegister.setClickable(false);
        // type  0   注册；  1   忘记密码
        type = getIntent().getIntExtra("type", 0);
        // For recovery the agreement row is hidden with INVISIBLE, which keeps its space in the
        // layout. Its check image then takes no taps, so agreementChecked stays true.
        if (type == 0) {
            // 默认选中
            if (agreementChecked) {
                ivActivityRegisterCheck.setImageResource(R.drawable.login_2_right);
            } else {
                ivActivityRegisterCheck.setImageResource(R.drawable.login_2);
            }
        } else {
            etActivityRegisterPhoneNumber.setHint("请填写登录时使用的手机号");
            lnlActivityRegisterXy.setVisibility(View.INVISIBLE);
        }

        postSmsPresenter = new PostSmsPresenter(this, this);
        noNetworkHintView.bringToFront();

        // 注册界面，手机号码监听
        etActivityRegisterPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For recovery agreementChecked is always true, so only non-empty input decides
                // the button state.
                if (s != null && s.length() > 0 && agreementChecked) {
                    btnRegister.setClickable(true);
                    btnRegister.setBackgroundResource(R.drawable.button_selector);
                } else {
                    btnRegister.setClickable(false);
                    btnRegister.setBackgroundResource(R.drawable.button_not_selector);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Tapping the background layout hides the soft keyboard.
        rllRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        });
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent baseEvent) {
        super.onEventMainThread(baseEvent);
        // Only 264 is handled here, by refreshing the no-network hint; the base class has already
        // seen the event.
        switch (baseEvent.getEventType()) {
            case 264:
                updateNetworkHint();
                break;
            default:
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
        // Re-reads connectivity each time the screen returns to the foreground.
        updateNetworkHint();
    }
}
