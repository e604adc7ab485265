/*
 * Binds EnterSecurityPasswordActivity's back button, keypad grid, prompt text and no-network
 * banner into its fields, and sends back-button clicks to its onClick. A missing id or a wrong
 * view type makes the constructor throw. unbind clears these fields and the back button's
 * listener, and a second call throws.
 */
package com.qualatra.gw.view.mine.settings;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class EnterSecurityPasswordActivity_ViewBinding implements Unbinder {
  private EnterSecurityPasswordActivity target;

  /**
   * The back button, kept so that unbind can remove its listener.
   */
  private View viewBack;

  public EnterSecurityPasswordActivity_ViewBinding(final EnterSecurityPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_activity_password_security_enter_back, "field 'ibActivityPasswordSecurityEnterBack' and method 'onClick'");
    target.ibActivityPasswordSecurityEnterBack = Utils.castView(view, R.id.ib_activity_password_security_enter_back, "field 'ibActivityPasswordSecurityEnterBack'", ImageButton.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views get no listener, so unbind only nulls their fields.
    target.enterSecurityGvKeyboard = Utils.findRequiredViewAsType(source, R.id.enter_security_gv_keybord, "field 'enterSecurityGvKeyboard'", GridView.class);
    target.tvSecurityPasswordTs = Utils.findRequiredViewAsType(source, R.id.tv_security_password_ts, "field 'tvSecurityPasswordTs'", TextView.class);
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
  }

  @Override
  public void unbind() {
    EnterSecurityPasswordActivity target = this.target;
    // A null target means bindings were already cleared, and this stops a second unbind before it
    // touches viewBack.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivityPasswordSecurityEnterBack = null;
    target.enterSecurityGvKeyboard = null;
    target.tvSecurityPasswordTs = null;
    target.noNetworkHintView = null;

    // Removing the listener drops the activity reference held by the anonymous
    // DebouncingOnClickListener.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
