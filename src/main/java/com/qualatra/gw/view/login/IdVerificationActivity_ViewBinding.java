/*
 * Finds each view IdVerificationActivity needs in the source view and assigns it to the activity's
 * fields with a type-checked cast. The back and next buttons both call the activity's onClick
 * through debouncing listeners. unbind nulls the fields, removes the listeners, and rejects a
 * second call.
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

public class IdVerificationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses null to detect a repeat call.
   */
  private IdVerificationActivity target;

  /**
   * These keep the button views reachable after the activity's fields are cleared, so their
   * listeners can still be removed.
   */
  private View backButtonView;
  private View nextButtonView;

  public IdVerificationActivity_ViewBinding(final IdVerificationActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the ID, so a renamed view fails at bind
    // time.
    view = Utils.findRequiredView(source, R.id.ib_activity_id_verification_back, "field 'ibActivityIdVerificationBack' and method 'onClick'");
    target.ibActivityIdVerificationBack = Utils.castView(view, R.id.ib_activity_id_verification_back, "field 'ibActivityIdVerificationBack'", ImageButton.class);
    backButtonView = view;
    // Repeat taps in quick succession are dropped, so one tap sends one submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etIdVerification = Utils.findRequiredViewAsType(source, R.id.et_id_verification, "field 'etIdVerification'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_id_verification_next, "field 'btnIdVerificationNext' and method 'onClick'");
    target.btnIdVerificationNext = Utils.castView(view, R.id.btn_id_verification_next, "field 'btnIdVerificationNext'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    target.rllIdVerification = Utils.findRequiredViewAsType(source, R.id.rll_id_verification, "field 'rllIdVerification'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    IdVerificationActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before its fields are touched, so later unbind calls fail early.
    this.target = null;

    target.ibActivityIdVerificationBack = null;
    target.etIdVerification = null;
    target.btnIdVerificationNext = null;
    target.noNetworkHintView = null;
    target.rllIdVerification = null;

    // Without this, each listener would keep the activity reachable through its captured target.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
