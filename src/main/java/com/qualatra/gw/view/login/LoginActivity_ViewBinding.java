/*
 * Binds LoginActivity's view fields from a source view and routes taps on five of them to
 * LoginActivity.onClick. ButterKnife's DebouncingOnClickListener does the routing and ignores
 * rapid repeat clicks. The constructor fills the target's fields and keeps its own reference to
 * each clickable view. unbind may run only once: it nulls those fields, removes the listeners and
 * drops the saved references, and a second call throws.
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
import com.qualatra.gw.view.widget.CustomPwdEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * The five clickable views are kept apart from the target's fields, so unbind can remove their
   * listeners after it has nulled those fields.
   */
  private View btnLoginView;

  private View tvForgetPasswordView;

  private View tvNewUserView;

  private View ibCloseView;

  private View tvSwitchNetView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, and
    // castView fails when the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the single onClick method, which switches on the view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_user, "field 'tvNewUser' and method 'onClick'");
    target.tvNewUser = Utils.castView(view, R.id.tv_new_user, "field 'tvNewUser'", TextView.class);
    tvNewUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The input fields, the hint view and rllLogin get no listener here; rllLogin's click handler
    // is set in LoginActivity.setupListeners instead.
    target.etLoginPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_login_phone_number, "field 'etLoginPhoneNumber'", CustomEditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", CustomPwdEditText.class);
    view = Utils.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'onClick'");
    target.ibClose = Utils.castView(view, R.id.ib_close, "field 'ibClose'", ImageButton.class);
    ibCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    target.rllLogin = Utils.findRequiredViewAsType(source, R.id.rll_login, "field 'rllLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_switch_net, "field 'tvSwitchNet' and method 'onClick'");
    target.tvSwitchNet = Utils.castView(view, R.id.tv_switch_net, "field 'tvSwitchNet'", TextView.class);
    tvSwitchNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.tvForgetPassword = null;
    target.tvNewUser = null;
    target.etLoginPhoneNumber = null;
    target.etLoginPassword = null;
    target.ibClose = null;
    target.noNetworkHintView = null;
    target.rllLogin = null;
    target.tvSwitchNet = null;

    // The listeners are removed from the saved views because each anonymous listener holds the
    // target for its onClick call.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    tvNewUserView.setOnClickListener(null);
    tvNewUserView = null;
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
    tvSwitchNetView.setOnClickListener(null);
    tvSwitchNetView = null;
  }
}
