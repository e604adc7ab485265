/*
 * Connects RegisterSetNewPwdActivity's bound fields and its onClick handler to views in the
 * inflated layout, and fails at bind time if a required view is missing or has the wrong type. The
 * back and next buttons each get a DebouncingOnClickListener that forwards to the same
 * target.onClick switch. Both views are also kept here so that unbind can later detach their
 * listeners. unbind nulls each bound field and may run only once per binding.
 */
package com.qualatra.gw.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.CustomPwdEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class RegisterSetNewPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as released.
   */
  private RegisterSetNewPwdActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View backView;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View nextView;

  public RegisterSetNewPwdActivity_ViewBinding(final RegisterSetNewPwdActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_activity_register_new_pwd_back, "field 'ibActivityRegisterNewPwdBack' and method 'onClick'");
    target.ibActivityRegisterNewPwdBack = Utils.castView(view, R.id.ib_activity_register_new_pwd_back, "field 'ibActivityRegisterNewPwdBack'", ImageButton.class);
    backView = view;
    // Debouncing drops rapid repeat taps before they reach the shared onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views have no click binding, so they are only looked up, type-checked and
    // assigned.
    target.etActivityRegisterNewPwd = Utils.findRequiredViewAsType(source, R.id.et_activity_register_new_pwd, "field 'etActivityRegisterNewPwd'", CustomPwdEditText.class);
    target.tvActivityRegisterNewPwdTs = Utils.findRequiredViewAsType(source, R.id.tv_activity_register_new_pwd_ts, "field 'tvActivityRegisterNewPwdTs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_register_new_pwd_next, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register_new_pwd_next, "field 'btnRegister'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    target.rllRegisterSetNewPwd = Utils.findRequiredViewAsType(source, R.id.rll_register_set_new_pwd, "field 'rllRegisterSetNewPwd'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RegisterSetNewPwdActivity target = this.target;
    // A second unbind throws instead of nulling fields on an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivityRegisterNewPwdBack = null;
    target.etActivityRegisterNewPwd = null;
    target.tvActivityRegisterNewPwdTs = null;
    target.btnRegister = null;
    target.noNetworkHintView = null;
    target.rllRegisterSetNewPwd = null;

    // Listeners are removed so the views no longer reach the activity through target.onClick.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
