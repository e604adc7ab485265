/*
 * Checks the SMS code sent to the phone number passed in, either for registration (mode 1) or for
 * a password reset (mode 2, when isForget is set). A 60-second countdown keeps the resend label
 * unclickable; it starts in onCreate and restarts in showPostDialog. Resend calls
 * PostSmsPresenter.requestSmsCode, and next submits a 6-character code through VerifySmsPresenter,
 * which gets the number and code from getPhoneNumber and getSms. clearSmsInput then opens the ID
 * check (reset) or the password screen (register) for request 123. A 456 result from that screen
 * closes this one too.
 */
package com.qualatra.gw.view.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.common.IPostSmsView;
import com.qualatra.gw.listener.common.IVerifySmsView;
import com.qualatra.gw.presenter.common.PostSmsPresenter;
import com.qualatra.gw.presenter.common.VerifySmsPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.dialog.CustomerPhoneDialog;
import com.qualatra.gw.view.dialog.HintAlreadyRegisterDialog;
import com.qualatra.gw.view.widget.CustomEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 注册/重置密码 短信验证
 */

public class RegisterSmsVerActivity extends BaseActivity implements IPostSmsView,
    IVerifySmsView {
  @BindView(R.id.ib_activity_register_sms_back) ImageButton ibActivityRegisterSmsBack;
  @BindView(R.id.tv_activity_register_sms_sr) TextView tvActivityRegisterSmsSr;
  @BindView(R.id.et_activity_register_sms_number) CustomEditText etActivityRegisterSmsNumber;
  @BindView(R.id.btn_register_sms_next) Button btnRegisterSmsNext;
  @BindView(R.id.tv_activity_register_sms_again) TextView tvActivityRegisterSmsAgain;
  @BindView(R.id.custom_no_network) NoNetworkHintView noNetworkHintView;
  @BindView(R.id.rll_register_sms_ver) RelativeLayout rllRegisterSmsVer;
  /**
   * A one-minute countdown with one-second ticks; the same instance is reused each time start is
   * called.
   */
  private SmsCountDownTimer countDownTimer = new SmsCountDownTimer(60 * 1000, 1000);
  private PostSmsPresenter postSmsPresenter;
  private VerifySmsPresenter verifySmsPresenter;
  /**
   * Read from the phoneNumber extra. It needs at least 11 characters for the masking in onCreate,
   * and it is passed on to the next screen.
   */
  private	String phoneNumber;

  private boolean isForget = false;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The next screen returning 456 for request 123 closes this one and passes 456 up to its own
    // caller.
    if (requestCode == 123 && resultCode == 456) {
      setResult(456, getIntent());
      finish();
    }
  }

  @Override
  public void onBackPressed() {
    // Back with an empty code field asks for confirmation first, because the SMS may still arrive;
    // if any text is typed, the screen closes at once.
    if (StringUtils.isEmpty(etActivityRegisterSmsNumber.getText().toString())) {
      showBackConfirmDialog();
    } else {
      finish();
    }
  }

  /**
   * Confirm closes both the dialog and the activity; cancel closes only the dialog.
   */
  private void showBackConfirmDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("提示");
    builder.setMessage("验证码短信可能略有延迟,确定返回并重新开始");
    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
      }
    });
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.show();
  }

  @OnClick({R.id.ib_activity_register_sms_back, R.id.btn_register_sms_next,
      R.id.tv_activity_register_sms_again}) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ib_activity_register_sms_back:
        // Same rule as onBackPressed, so the on-screen back button matches the system back button.
        if (StringUtils.isEmpty(etActivityRegisterSmsNumber.getText().toString())) {
          showBackConfirmDialog();
        } else {
          finish();
        }
        break;
      case R.id.btn_register_sms_next:
        // Only the length is checked here. For example, 12345 gets the toast and no request is
        // made.
        if (etActivityRegisterSmsNumber.getText().toString().length() == 6) {
          if (isForget) {
            verifySmsPresenter.verifySms(phoneNumber, 2);
          } else {
            verifySmsPresenter.verifySms(phoneNumber, 1);
          }
        } else {
          ToastUtil.showToast(context, "请输入6位有效短信验证码");
        }
        break;
      case R.id.tv_activity_register_sms_again:
        // The resend label takes taps only after the countdown ends; each onTick sets it
        // unclickable until onFinish makes it clickable again.
        if (isForget) {
          postSmsPresenter.requestSmsCode(2);
        } else {
          postSmsPresenter.requestSmsCode(1);
        }
        break;
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    // The button starts unclickable before ClickUtil.bindButtonToText is handed both the field and
    // the button.
    btnRegisterSmsNext.setClickable(false);
    noNetworkHintView.bringToFront();

    verifySmsPresenter = new VerifySmsPresenter(this, this);

    Intent intent = getIntent();
    phoneNumber = intent.getStringExtra("phoneNumber");
    postSmsPresenter = new PostSmsPresenter(this, this);

    isForget = intent.getBooleanExtra("isForget", false);

    // Masks the middle of the number: 13812345678 shows as 138****5678, using characters 0–2 and
    // 7–10.
    tvActivityRegisterSmsSr.setText(
        "请填写手机号" + phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11)
            + "收到的短信验证码");

    // The countdown starts on entry, so resend is held back for the first 60 seconds.
    countDownTimer.start();

    ClickUtil.bindButtonToText(etActivityRegisterSmsNumber, btnRegisterSmsNext);

    rllRegisterSmsVer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        //关闭软键盘
        InputMethodManager imm =
            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
      }
    });
  }

  @Subscribe
  @Override
  public void onEventMainThread(BaseEvent event) {
    super.onEventMainThread(event);
    switch (event.getEventType()) {
      case 264://网络状态改变
        updateNetworkHint();
        break;
    }
  }

  @Override
  public void showPostDialog() {
    // CountDownTimer.start counts again from the full 60 seconds, so the label resets to the start
    // of the countdown.
    countDownTimer.start();
  }

  /**
   * The dialog can be closed neither by back nor by an outside tap. The call is placed only if
   * CALL_PHONE is already granted; otherwise the tap opens the dialer with the number.
   */
  @Override
  public void onPostResult(int state) {
    CustomerPhoneDialog dialog = new CustomerPhoneDialog(context, R.style.ActionSheetDialogStyle, state);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.setOnCustomerPhoneListener(new CustomerPhoneDialog.OnCustomerPhoneListener() {
      @Override
      public void onPhoneClick() {
        //客服
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + "4000000000");
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(RegisterSmsVerActivity.this,
            Manifest.permission.CALL_PHONE)
            == PackageManager.PERMISSION_GRANTED) {
          startActivity(intent);
        } else {
          startActivity(new Intent(Intent.ACTION_DIAL, data));
        }
      }
    });
    dialog.show();
  }

  @Override
  public void dismissPostDialog() {
    // Like the customer-phone dialog, neither back nor an outside tap closes it, and it is given
    // the phone number.
    HintAlreadyRegisterDialog dialog =
        new HintAlreadyRegisterDialog(context, R.style.ActionSheetDialogStyle, phoneNumber);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.show();
  }

  @Override
  public void clearSmsInput() {
    //进入下一步界面

    if (isForget) {
      // Both branches pass the phone number and use request 123, which onActivityResult matches.
      Intent intent = new Intent(RegisterSmsVerActivity.this, RegisterIdVerificationActivity.class);
      intent.putExtra("phoneNumber", phoneNumber);
      startActivityForResult(intent, 123);
    } else {
      Intent intent = new Intent(RegisterSmsVerActivity.this, RegisterSetNewPwdActivity.class);
      intent.putExtra("phoneNumber", phoneNumber);
      startActivityForResult(intent, 123);
    }
  }

  @Override
  public int getContentViewId() {
    return R.layout.activity_register_sms_ver;
  }

  @Override
  public String getPhoneNumber() {
    return phoneNumber;
  }

  @Override
  public String getSms() {
    // Read from the field at the moment of the call, so it reflects whatever text is in place when
    // the presenter asks.
    return etActivityRegisterSmsNumber.getText().toString();
  }

  /**
   * Shows the no-network banner while AppConfig reports no connection; it runs on resume and on
   * event type 264.
   */
  public void updateNetworkHint() {
    if (AppConfig.getInstance().isNetworkConnected()) {
      noNetworkHintView.setVisibility(View.GONE);
    } else {
      noNetworkHintView.setVisibility(View.VISIBLE);
    }
  }


  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Refreshes the banner on each return, because connectivity may have changed while the screen
    // was paused.
    updateNetworkHint();
  }

  @Override
  protected void onDestroy() {
    // Cancelling stops further ticks from writing to the label after the activity is destroyed.
    countDownTimer.cancel();
    super.onDestroy();
  }

  /**
   * A non-static inner class, so its callbacks update this activity's resend label directly.
   */
  private class SmsCountDownTimer extends CountDownTimer {

    SmsCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
      // Runs once the minute has passed, and re-enables the label so resend can be tapped.
      tvActivityRegisterSmsAgain.setClickable(true);
      tvActivityRegisterSmsAgain.setText("重新发送");
    }

    @Override
    public void onTick(long millisUntilFinished) {
      tvActivityRegisterSmsAgain.setClickable(false);
      // Integer division drops the fraction: 42 500 ms left shows 42.
      tvActivityRegisterSmsAgain.setText((millisUntilFinished / 1000) + "秒后重发");
    }
  }
}
