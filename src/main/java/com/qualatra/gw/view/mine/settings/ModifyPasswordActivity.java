/*
 * Runs a login-password change through a single input field in three steps: 1 verifies the old
 * password, 2 takes a new one, and 3 confirms it. The finish button dispatches on step. It calls
 * ModifyPasswordPresenter to verify or change the password, or calls RegisterPresenter to reset it
 * when the screen was opened in forgotten-password mode. The presenters answer through
 * onSavePassword and onRegisterSuccess, which advance the step or leave. handleBack walks the
 * steps backwards. getNewPassword and getOldPassword both read the same field, so what they return
 * depends on the current step.
 */
package com.qualatra.gw.view.mine.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.login.IRegisterView;
import com.qualatra.gw.listener.mine.IModifyPasswordView;
import com.qualatra.gw.presenter.login.RegisterPresenter;
import com.qualatra.gw.presenter.mine.ModifyPasswordPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.CustomPwdEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import org.greenrobot.eventbus.Subscribe;

public class ModifyPasswordActivity extends BaseActivity implements
    IRegisterView, IModifyPasswordView {

  private RegisterPresenter registerPresenter;
  private ModifyPasswordPresenter modifyPresenter;
  //第一次设置的密码
  private String firstPassword;
  //当前步骤：1验证旧密码，2输入新密码，3确认新密码
  private int step = 1;
  @BindView(R.id.ib_activity_password_modify_back)
  ImageButton ibActivityPasswordModifyBack;
  @BindView(R.id.tv_activity_password_modify_title)
  TextView tvActivityPasswordModifyTitle;
  @BindView(R.id.et_activity_modify_password)
  CustomPwdEditText etActivityModifyPassword;
  @BindView(R.id.tv_activity_password_modify_forget_password)
  TextView tvActivityPasswordModifyForgetPassword;
  @BindView(R.id.btn_activity_password_modify_finish)
  Button btnActivityPasswordModifyFinish;
  @BindView(R.id.tv_modify_password_hint)
  TextView tvModifyPasswordHint;
  @BindView(R.id.rll_modify_password)
  RelativeLayout rllModifyPassword;
  @BindView(R.id.custom_no_network)
  NoNetworkHintView noNetworkHintView;
  /**
   * isForget comes from the "isForget" extra; it selects the reset path in step 3 and makes back
   * from step 2 leave the screen. fromSecurity comes from the "scy" extra and picks the screen
   * opened after a successful reset.
   */
  private boolean isForget = false;
  private boolean fromSecurity = false;

  /**
   * Clears the field and sets a new hint; the moves into steps 2 and 3 both use it.
   */
  private void resetInput(String hint) {
    etActivityModifyPassword.setText("");
    etActivityModifyPassword.setHint(hint);
  }

  /**
   * Back goes one step earlier. It leaves the screen from step 1, and from step 2 in forgotten
   * mode, where there is no old-password step to return to.
   */
  private void handleBack() {
    switch (step) {
      case 1:
        finish();
        break;
      case 2:
        if (!isForget) {
          step = 1;
          etActivityModifyPassword.setText("");
          etActivityModifyPassword.setHint("输入登录密码，完成身份验证");
          tvActivityPasswordModifyTitle.setText("更改登录密码");
          tvActivityPasswordModifyForgetPassword.setVisibility(View.VISIBLE);
        } else {
          finish();
        }
        break;
      case 3:
        // Returning from confirmation clears the typed text. firstPassword is kept, and it is
        // overwritten when step 2 is submitted again.
        etActivityModifyPassword.setText("");
        tvModifyPasswordHint.setVisibility(View.VISIBLE);
        etActivityModifyPassword.setHint("请输入新密码");
        step = 2;
        break;
      default:
        break;
    }
  }

  @Override
  public void onSavePassword() {
    switch (step) {
      case 1:
        resetInput("请输入新密码");
        tvActivityPasswordModifyTitle.setText("设置登录密码");
        tvActivityPasswordModifyForgetPassword.setVisibility(View.INVISIBLE);
        tvModifyPasswordHint.setVisibility(View.VISIBLE);
        step = 2;
        break;
      case 3:
        finish();
        break;
      default:
        break;
    }
  }

  @Override
  public void onRegisterSuccess() {
    if (fromSecurity) {
      startActivity(new Intent(this, SettingSecurityPwdActivity.class));
    } else {
      startActivity(new Intent(this, SettingActivity.class));
    }
    finish();
  }

  @Override
  public int getContentViewId() {
    return R.layout.activity_password_modify;
  }

  @Override
  public String getNewPassword() {
    return etActivityModifyPassword.getText().toString();
  }

  @Override
  public String getOldPassword() {
    return etActivityModifyPassword.getText().toString();
  }

  @Override
  public String getRegisterAccount() {
    return AppCache.getInstance().getCurUserInfo().getAccount();
  }

  @Override
  public String getRegisterPassword() {
    return firstPassword;
  }

  public void updateNoNetworkHint() {
    if (AppConfig.getInstance().isNetworkConnected()) {
      noNetworkHintView.setVisibility(View.GONE);
    } else {
      noNetworkHintView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onBackPressed() {
    handleBack();
  }

  @OnClick({ R.id.ib_activity_password_modify_back,
      R.id.btn_activity_password_modify_finish,
      R.id.tv_activity_password_modify_forget_password })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ib_activity_password_modify_back:
        handleBack();
        break;
      case R.id.btn_activity_password_modify_finish:
        // An empty field is rejected in every step before any step logic runs.
        if (StringUtils.isEmpty(etActivityModifyPassword.getText().toString())) {
          ToastUtil.showToast(context, "密码不能为空");
        } else {
          switch (step) {
            case 1:
              modifyPresenter.verifyOldPassword();
              break;
            case 2:
              String psw = etActivityModifyPassword.getText().toString();
              // The password is accepted when StringUtils.isLetterDigit passes, its length is 6 to
              // 20 and it contains no space; for example, "ab12c" fails on its length of 5,
              // whatever its characters.
              if (StringUtils.isLetterDigit(psw) && 6 <= psw.length() && psw.length() <= 20 && psw.indexOf(" ") <= -1) {
                firstPassword = etActivityModifyPassword.getText().toString();
                resetInput("请再次输入新密码");
                step = 3;
                tvModifyPasswordHint.setVisibility(View.INVISIBLE);
                // The button label changes for the confirmation step, and handleBack does not
                // restore it.
                btnActivityPasswordModifyFinish.setText("完 成");
              } else {
                ToastUtil.showToast(context, "密码为6-20位数字和字母组合");
              }

              break;
            case 3:
              // Only an exact match with firstPassword proceeds. A mismatch shows a toast and
              // stays in step 3 with the typed text left in place.
              if (StringUtils.isEqual(firstPassword, etActivityModifyPassword.getText().toString())) {
                if (isForget) {
                  // Forgotten mode resets through RegisterPresenter, while the normal flow changes
                  // the password through ModifyPasswordPresenter; each answers through its own
                  // callback.
                  registerPresenter.requestPasswordReset(2);
                } else {
                  modifyPresenter.changePassword();
                }
              } else {
                ToastUtil.showToast(context, "两次输入密码不一致");
              }
              break;
            default:
              break;
          }
        }
        break;
      case R.id.tv_activity_password_modify_forget_password:
        // Opens SMS verification for the current account instead of verifying the old password.
        ClickUtil.startSmsVerificationActivity(AppCache.getInstance().getCurUserInfo().getAccount(),
            this, 2);
        break;
      default:
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    // The button starts unclickable. bindButtonToText ties it to the password field.
    btnActivityPasswordModifyFinish.setClickable(false);
    noNetworkHintView.bringToFront();
    modifyPresenter = new ModifyPasswordPresenter(this, this);
    registerPresenter = new RegisterPresenter(this, this);
    // setPadding takes pixels, so this inset is not scaled by screen density.
    etActivityModifyPassword.setPadding(15, 0, 30, 0);
    Intent intent = getIntent();
    isForget = intent.getBooleanExtra("isForget", false);
    fromSecurity = intent.getBooleanExtra("scy", false);
    // The "type" extra sets the starting step and defaults to 1. Only 1 and 2 adjust the UI below,
    // so any other value keeps the title set above and the layout's own hint and link visibility.
    step = intent.getIntExtra("type", 1);
    tvActivityPasswordModifyTitle.setText("更改登录密码");
    switch (step) {
      case 1:
        etActivityModifyPassword.setHint("输入登录密码，完成身份验证");
        tvModifyPasswordHint.setVisibility(View.INVISIBLE);
        break;
      case 2:
        resetInput("请输入新密码");
        tvActivityPasswordModifyTitle.setText("设置登录密码");
        tvActivityPasswordModifyForgetPassword.setVisibility(View.INVISIBLE);
        tvModifyPasswordHint.setVisibility(View.VISIBLE);
        break;
      default:
    }
    ClickUtil.bindButtonToText(etActivityModifyPassword,
        btnActivityPasswordModifyFinish);
    // Tapping the background layout hides the soft keyboard.
    rllModifyPassword.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
      }
    });
  }

  @Subscribe
  @Override
  public void onEventMainThread(BaseEvent event) {
    super.onEventMainThread(event);
    // Only event type 264 is handled here; all other events reach only the base class.
    switch (event.getEventType()) {
      //网络状态改变
      case 264:
        updateNoNetworkHint();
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
    // Refreshes the banner on each resume, so it reflects the current connection even if no event
    // arrived.
    updateNoNetworkHint();
  }
}
