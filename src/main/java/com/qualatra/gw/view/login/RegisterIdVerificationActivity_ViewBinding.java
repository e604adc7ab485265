/*
 * Binds RegisterIdVerificationActivity's five view fields from its layout by resource id and casts
 * each to the field's declared type. The back and next buttons get a debounced click listener
 * forwarding to the activity's onClick(View), and those two views are kept here so unbind can
 * remove the listeners. unbind nulls the activity's fields and throws if called a second time.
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

public class RegisterIdVerificationActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind detects this and throws.
   */
  private RegisterIdVerificationActivity target;

  private View ibActivityRegisterIdVerificationBackView;

  private View btnRegisterIdVerificationNextView;

  public RegisterIdVerificationActivity_ViewBinding(final RegisterIdVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with this description if the id is missing, naming the field and the click method that
    // need the view.
    view = Utils.findRequiredView(source, R.id.ib_activity_register_id_verification_back, "field 'ibActivityRegisterIdVerificationBack' and method 'onClick'");
    target.ibActivityRegisterIdVerificationBack = Utils.castView(view, R.id.ib_activity_register_id_verification_back, "field 'ibActivityRegisterIdVerificationBack'", ImageButton.class);
    ibActivityRegisterIdVerificationBackView = view;
    // The anonymous listener captures the final target, so it keeps the activity reachable until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Found and cast only; with no listener, the view is not retained here.
    target.customNoNetwork = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'customNoNetwork'", NoNetworkHintView.class);
    target.etActivityRegisterIdVerificationNumber = Utils.findRequiredViewAsType(source, R.id.et_activity_register_id_verification_number, "field 'etActivityRegisterIdVerificationNumber'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_id_verification_next, "field 'btnRegisterIdVerificationNext' and method 'onClick'");
    target.btnRegisterIdVerificationNext = Utils.castView(view, R.id.btn_register_id_verification_next, "field 'btnRegisterIdVerificationNext'", Button.class);
    btnRegisterIdVerificationNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rllRegisterIdVer = Utils.findRequiredViewAsType(source, R.id.rll_register_id_ver, "field 'rllRegisterIdVer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RegisterIdVerificationActivity target = this.target;
    // Throws on a repeated call, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivityRegisterIdVerificationBack = null;
    target.customNoNetwork = null;
    target.etActivityRegisterIdVerificationNumber = null;
    target.btnRegisterIdVerificationNext = null;
    target.rllRegisterIdVer = null;

    // Removing the listeners releases the activity from the two views before their references are
    // dropped.
    ibActivityRegisterIdVerificationBackView.setOnClickListener(null);
    ibActivityRegisterIdVerificationBackView = null;
    btnRegisterIdVerificationNextView.setOnClickListener(null);
    btnRegisterIdVerificationNextView = null;
  }
}
