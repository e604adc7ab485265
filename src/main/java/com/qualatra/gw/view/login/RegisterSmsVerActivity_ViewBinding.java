/*
 * Connects RegisterSmsVerActivity's bound fields and its onClick handler to views in the inflated
 * layout, and fails at bind time if a required view is missing or has the wrong type. Three views
 * take clicks: back, next and the resend label. Each of them gets a DebouncingOnClickListener that
 * forwards to the same target.onClick switch, and each is kept so unbind can detach it. unbind
 * nulls every bound field on the activity and every stored view here, and may run only once per
 * binding.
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
import com.qualatra.gw.view.widget.CustomEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class RegisterSmsVerActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as released.
   */
  private RegisterSmsVerActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View backView;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View nextView;

  /**
   * The resend label, stored so unbind can remove its click listener. Setting a listener on it
   * also makes it clickable until the countdown's onTick turns that off.
   */
  private View againView;

  public RegisterSmsVerActivity_ViewBinding(final RegisterSmsVerActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_activity_register_sms_back, "field 'ibActivityRegisterSmsBack' and method 'onClick'");
    target.ibActivityRegisterSmsBack = Utils.castView(view, R.id.ib_activity_register_sms_back, "field 'ibActivityRegisterSmsBack'", ImageButton.class);
    backView = view;
    // Debouncing drops rapid repeat taps before they reach the shared onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The views without a click binding are only looked up, type-checked and assigned.
    target.tvActivityRegisterSmsSr = Utils.findRequiredViewAsType(source, R.id.tv_activity_register_sms_sr, "field 'tvActivityRegisterSmsSr'", TextView.class);
    target.etActivityRegisterSmsNumber = Utils.findRequiredViewAsType(source, R.id.et_activity_register_sms_number, "field 'etActivityRegisterSmsNumber'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_sms_next, "field 'btnRegisterSmsNext' and method 'onClick'");
    target.btnRegisterSmsNext = Utils.castView(view, R.id.btn_register_sms_next, "field 'btnRegisterSmsNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_register_sms_again, "field 'tvActivityRegisterSmsAgain' and method 'onClick'");
    target.tvActivityRegisterSmsAgain = Utils.castView(view, R.id.tv_activity_register_sms_again, "field 'tvActivityRegisterSmsAgain'", TextView.class);
    againView = view;
    // The resend label forwards to the same onClick switch, which tells the three views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    target.rllRegisterSmsVer = Utils.findRequiredViewAsType(source, R.id.rll_register_sms_ver, "field 'rllRegisterSmsVer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RegisterSmsVerActivity target = this.target;
    // A second unbind throws instead of nulling fields on an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivityRegisterSmsBack = null;
    target.tvActivityRegisterSmsSr = null;
    target.etActivityRegisterSmsNumber = null;
    target.btnRegisterSmsNext = null;
    target.tvActivityRegisterSmsAgain = null;
    target.noNetworkHintView = null;
    target.rllRegisterSmsVer = null;

    // Listeners are removed so the three views no longer reach the activity through
    // target.onClick.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    againView.setOnClickListener(null);
    againView = null;
  }
}
