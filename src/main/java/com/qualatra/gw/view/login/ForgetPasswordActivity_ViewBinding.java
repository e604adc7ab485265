/*
 * Looks up each annotated view of ForgetPasswordActivity by ID in the given source view, casts it
 * and stores it on the activity's fields. Both buttons are routed to the activity's single onClick
 * through debouncing listeners. unbind reverses this: it nulls the fields and detaches the
 * listeners, and may run only once.
 */
package com.qualatra.gw.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.CustomEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks bindings as already cleared.
   */
  private ForgetPasswordActivity target;

  /**
   * Kept so unbind can detach listeners after the target's button fields are nulled.
   */
  private View backButtonView;
  private View nextButtonView;

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is missing from the layout, and the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ib_activity_forget_password_back, "field 'ibActivityForgetPasswordBack' and method 'onClick'");
    target.ibActivityForgetPasswordBack = Utils.castView(view, R.id.ib_activity_forget_password_back, "field 'ibActivityForgetPasswordBack'", ImageButton.class);
    backButtonView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap triggers one onClick call
    // rather than two SMS requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etForgetPassword = Utils.findRequiredViewAsType(source, R.id.et_forget_password, "field 'etForgetPassword'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_password_next, "field 'btnForgetPasswordNext' and method 'onClick'");
    target.btnForgetPasswordNext = Utils.castView(view, R.id.btn_forget_password_next, "field 'btnForgetPasswordNext'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    target.rllForgetPassword = Utils.findRequiredViewAsType(source, R.id.rll_forget_password, "field 'rllForgetPassword'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind call fails here instead of detaching listeners twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ibActivityForgetPasswordBack = null;
    target.etForgetPassword = null;
    target.btnForgetPasswordNext = null;
    target.noNetworkHintView = null;
    target.rllForgetPassword = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
