/*
 * Screen where the user enters a six-digit SMS code for the phone number passed in the launching
 * intent. A PostSmsPresenter requests a code and a VerifySmsPresenter checks it; both receive this
 * activity as their view, and it answers through showPostDialog, clearSmsInput and the two
 * getters. The integer "type" extra chooses the title in onCreate and the next screen in
 * clearSmsInput. An inner 60-second timer locks the resend link, and codeSent decides whether
 * leaving the screen asks for confirmation first. The no-network hint is refreshed on resume and
 * on event 264.
 */
package com.qualatra.gw.view.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.common.IPostSmsView;
import com.qualatra.gw.listener.common.IVerifySmsView;
import com.qualatra.gw.presenter.common.PostSmsPresenter;
import com.qualatra.gw.presenter.common.VerifySmsPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.mine.settings.EnterSecurityPasswordActivity;
import com.qualatra.gw.view.mine.user.ModifyPhoneActivity;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import org.greenrobot.eventbus.Subscribe;

public class SmsVerificationActivity extends BaseActivity implements IPostSmsView, IVerifySmsView {

    @BindView(R.id.ib_activity_sms_verification_back)
    ImageButton          ibActivitySmsVerificationBack;
    @BindView(R.id.tv_activity_sms_phone_number)
    TextView             tvActivitySmsPhoneNumber;
    @BindView(R.id.et_activity_sms)
    EditText             etActivitySms;
    @BindView(R.id.btn_activity_sms_next)
    Button               btnActivitySmsNext;
    @BindView(R.id.tv_activity_sms_again)
    TextView             tvActivitySmsAgain;
    @BindView(R.id.tv_activity_sms_verification_title)   TextView             tvActivitySmsVerificationTitle;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView    noNetworkHintView;
    @BindView(R.id.rll_sms_verification)
    RelativeLayout rllSmsVerification;
    /**
     * Read from the "type" extra with a default of 0; per the inline notes 2 is recovering the
     * login password and 3 is changing the phone number, while 5 and 6 matter only in
     * clearSmsInput.
     */
    private int                    type;
    private String                 phoneNumber;
    private PostSmsPresenter       postSmsPresenter;
    private VerifySmsPresenter     verifySmsPresenter;
    /**
     * Comes from the "scy" extra and is forwarded only on the type 2 path.
     */
    private boolean            fromSecurityCheck = false; // 是否来自安全验证
    /**
     * Set to true whenever the countdown starts and never set back to false.
     */
    private boolean codeSent = false;                     // 是否已成功发送验证码

    @Override
    public void onBackPressed() {
        // Typed text leaves at once; an empty field after a code was sent asks for confirmation
        // first; otherwise it leaves. The back button in onClick repeats this logic, so the two
        // must stay in step.
        if (!StringUtils.isEmpty(etActivitySms.getText().toString())) {
            finish();
        } else if (codeSent) {
            showExitConfirmDialog();
        } else {
            finish();
        }
    }

    /**
     * 弹框提示用户确认返回
     */
    private void showExitConfirmDialog() {
        // The positive button dismisses the dialog and finishes the activity, while the negative
        // button only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("验证码短信可能略有延迟,确定返回并重新开始");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    @OnClick({ R.id.ib_activity_sms_verification_back, R.id.tv_activity_sms_again, R.id.btn_activity_sms_next })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_activity_sms_verification_back://返回
                if (!StringUtils.isEmpty(etActivitySms.getText().toString())) {
                    finish();
                } else if (codeSent) {
                    showExitConfirmDialog();
                } else {
                    finish();
                }
                break;
            case R.id.tv_activity_sms_again://再次获取短信验证码
                // During the countdown onTick keeps this link unclickable, so a new request is
                // possible only after onFinish.
                postSmsPresenter.requestSmsCode(type);
                break;
            case R.id.btn_activity_sms_next://下一步
                // An empty field and a length other than 6 give the same toast; only the length is
                // checked, not the characters. For example "12345" shows the toast and "123456"
                // goes on to verifySms.
                if (StringUtils.isEmpty(etActivitySms.getText().toString())) {//判断输入框是否为空
                    ToastUtil.showToast(context, "请输入6位有效短信验证码");
                } else {
                    if (etActivitySms.getText().toString().length() == 6) {
                        //判断验证码长度是否等于6
                        verifySmsPresenter.verifySms(phoneNumber, type);
                    } else {
                        ToastUtil.showToast(context, "请输入6位有效短信验证码");
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The next button starts out unclickable; ClickUtil.bindButtonToText below ties it to the
        // input field.
        btnActivitySmsNext.setClickable(false);
        //将错误提示置顶
        noNetworkHintView.bringToFront();
        // Created before the presenters and before type 3 starts it, because showPostDialog and
        // onDestroy both use it without a null check; 60000 ms total with 1000 ms ticks.
        countDownTimer = new SmsCountDownTimer(60 * 1000, 1000);
        postSmsPresenter = new PostSmsPresenter(this, this);
        verifySmsPresenter = new VerifySmsPresenter(this, this);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        fromSecurityCheck = intent.getBooleanExtra("scy", false);
        switch (type) {
            case 2://找回登录密码
                tvActivitySmsVerificationTitle.setText("找回登录密码");
                break;
            case 3://修改手机号
                tvActivitySmsVerificationTitle.setText("修改手机号");
                btnActivitySmsNext.setText("完 成");
                break;
            default:
                tvActivitySmsVerificationTitle.setText("修改手机号");
                break;
        }
        phoneNumber = intent.getStringExtra("phoneNumber");
        // Needs a non-null number of at least 11 characters, since substring(7, 11) throws
        // otherwise; "12345678901" shows as "123****8901".
        tvActivitySmsPhoneNumber.setText("发送验证码到您的手机\n" + phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11));
        // Only type 3 starts the countdown and sets codeSent on entry without a resend request;
        // other types wait for showPostDialog.
        if (type == 3) {//修改手机号 倒计时60秒
            countDownTimer.start();
            codeSent = true;
        }
        ClickUtil.bindButtonToText(etActivitySms, btnActivitySmsNext);
        // A tap on the background layout hides the soft keyboard.
        rllSmsVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏软件盘
                InputMethodManager imm = (InputMethodManager) SmsVerificationActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_sms_verification;
    }

    /**
     * 点击重新发送按钮  60秒倒计时
     */
    private SmsCountDownTimer countDownTimer;

    /**
     * Starts the 60-second lock on the resend link and records that a code went out, which enables
     * the exit confirmation.
     */
    @Override
    public void showPostDialog() {
        countDownTimer.start();
        codeSent = true;
    }

    @Override
    public void onPostResult(int result) {
    }

    @Override
    public void dismissPostDialog() {
    }

    /**
     * Routes by type: 2 opens IdVerificationActivity and adds "scy" only when it is true; 6 opens
     * ModifyPhoneActivity for a result with request code 456; 5 opens
     * EnterSecurityPasswordActivity; 3 stores phoneNumber as the account, opens LoginActivity,
     * returns 789 and finishes. Any other type does nothing.
     */
    @Override
    public void clearSmsInput() {
        switch (type) {
            case 2://找回登录密码
                Intent idVerificationIntent = new Intent(this, IdVerificationActivity.class);
                if (fromSecurityCheck) {
                    idVerificationIntent.putExtra("scy", fromSecurityCheck);
                }
                startActivity(idVerificationIntent);
                break;
            case 6:// 跳到更改手机号界面
                Intent modifyPhoneIntent = new Intent(this, ModifyPhoneActivity.class);
                startActivityForResult(modifyPhoneIntent, 456);
                break;
            case 5:
                startActivity(new Intent(this, EnterSecurityPasswordActivity.class));
                break;
            case 3://修改手机号
                ToastUtil.showToast(context, "修改帐号成功,请重新登录");
                UserTableMgr userTableMgr = new UserTableMgr(this);
                userTableMgr.updateAccount(phoneNumber);
                startActivity(new Intent(this, LoginActivity.class));
                // Returns result code 789 with the original intent, the same code onActivityResult
                // waits for.
                setResult(789, getIntent());
                finish();
                break;
        }
    }

    /**
     * The phone number and the typed code reach the presenters only through these two getters.
     */
    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String getSms() {
        return etActivitySms.getText().toString();
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        super.onEventMainThread(event);
        // The base class handles the event first; here only event 264 is acted on.
        switch (event.getEventType()) {
            case 264://网络状态变化
                updateNetworkHint();
                break;
        }
    }

    public void updateNetworkHint() {
        // The hint's visibility simply follows the network flag held by AppConfig.
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes here so the hint matches the current network state each time the screen
        // returns, not only when event 264 arrives.
        updateNetworkHint();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops further ticks from updating the resend link
        // after the screen is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 456 returning 789 is handled: the same code is passed up to this screen's
        // caller and the screen closes, so both screens close together.
        if (requestCode == 456 && resultCode == 789) {
            //验证更改手机号
            setResult(789, getIntent());
            finish();
        }
    }


    /**
     * Drives the resend link's text, colour and clickability from the timer callbacks.
     */
    private class SmsCountDownTimer extends CountDownTimer {

        private SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Makes the link clickable again in blue with the resend text once the 60 seconds are
            // over.
            tvActivitySmsAgain.setClickable(true);
            tvActivitySmsAgain.setText("重新发送");
            tvActivitySmsAgain.setTextColor(Color.rgb(0, 146, 250));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick greys out and locks the link and shows whole seconds left by integer
            // division; 59400 ms shows "59秒后重发".
            tvActivitySmsAgain.setClickable(false);
            tvActivitySmsAgain.setTextColor(Color.rgb(99, 99, 99));
            tvActivitySmsAgain.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }
}
