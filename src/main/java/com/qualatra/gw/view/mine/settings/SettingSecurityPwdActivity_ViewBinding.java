/*
 * ButterKnife binding for SettingSecurityPwdActivity. The constructor looks up each required view
 * in source, casts it and stores it in the activity's fields. It also attaches debouncing click
 * listeners that forward to the activity's onClick. References to the three clickable views are
 * kept so unbind can detach their listeners, and unbind clears every field it set. The constructor
 * must run before the activity touches its views, and unbind may run only once.
 */
package com.qualatra.gw.view.mine.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.CustomEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class SettingSecurityPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect a second call.
   */
  private SettingSecurityPwdActivity target;

  private View viewScyPwdBack;

  private View viewScyPwdForgetPassword;

  private View viewScyPwdFinish;

  public SettingSecurityPwdActivity_ViewBinding(final SettingSecurityPwdActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method if the layout lacks the
    // id, so a missing view surfaces at bind time.
    view = Utils.findRequiredView(source, R.id.ib_activity_scy_pwd_back, "field 'ibActivityScyPwdBack' and method 'onClick'");
    target.ibActivityScyPwdBack = Utils.castView(view, R.id.ib_activity_scy_pwd_back, "field 'ibActivityScyPwdBack'", ImageButton.class);
    viewScyPwdBack = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Title, password field, banner and root layout are bound by type only and get no click
    // listener here.
    target.tvActivityScyPwdTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_scy_pwd_title, "field 'tvActivityScyPwdTitle'", TextView.class);
    target.etActivityScyPwd = Utils.findRequiredViewAsType(source, R.id.et_activity_scy_pwd, "field 'etActivityScyPwd'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_activity_scy_pwd_finish, "field 'btnActivityScyPwdFinish' and method 'onClick'");
    target.btnActivityScyPwdFinish = Utils.castView(view, R.id.btn_activity_scy_pwd_finish, "field 'btnActivityScyPwdFinish'", Button.class);
    viewScyPwdFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_scy_pwd_forget_password, "field 'tvActivityScyPwdForgetPassword' and method 'onClick'");
    target.tvActivityScyPwdForgetPassword = Utils.castView(view, R.id.tv_activity_scy_pwd_forget_password, "field 'tvActivityScyPwdForgetPassword'", TextView.class);
    viewScyPwdForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    target.rllActivitySettingScyPwd = Utils.findRequiredViewAsType(source, R.id.rll_activity_setting_scy_pwd, "field 'rllActivitySettingScyPwd'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingSecurityPwdActivity target = this.target;
    // A second unbind throws instead of clearing fields on an activity it no longer tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivityScyPwdBack = null;
    target.tvActivityScyPwdTitle = null;
    target.etActivityScyPwd = null;
    target.btnActivityScyPwdFinish = null;
    target.tvActivityScyPwdForgetPassword = null;
    target.noNetworkHintView = null;
    target.rllActivitySettingScyPwd = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that capture the
    // activity.
    viewScyPwdBack.setOnClickListener(null);
    viewScyPwdBack = null;
    viewScyPwdFinish.setOnClickListener(null);
    viewScyPwdFinish = null;
    viewScyPwdForgetPassword.setOnClickListener(null);
    viewScyPwdForgetPassword = null;
  }
}
