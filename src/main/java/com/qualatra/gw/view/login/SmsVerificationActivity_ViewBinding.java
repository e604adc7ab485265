/*
 * Looks up the SMS verification screen's views in a source view hierarchy, assigns them to the
 * activity's fields, and sends clicks from the back, next and resend views to the activity's
 * onClick(View). Those three views are also kept here so unbind() can detach their listeners, and
 * unbind() may run only once, after the constructor has finished.
 */
package com.qualatra.gw.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class SmsVerificationActivity_ViewBinding implements Unbinder {
  private SmsVerificationActivity target;

  /**
   * Kept only so unbind() can remove this view's listener after the activity's field is cleared.
   */
  private View viewBack;

  private View viewNext;

  private View viewAgain;

  public SmsVerificationActivity_ViewBinding(final SmsVerificationActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.ib_activity_sms_verification_back, "field 'ibActivitySmsVerificationBack' and method 'onClick'");
    target.ibActivitySmsVerificationBack = Utils.castView(view, R.id.ib_activity_sms_verification_back, "field 'ibActivitySmsVerificationBack'", ImageButton.class);
    viewBack = view;
    // Debouncing drops a click that arrives before the previous debounced click has been
    // re-enabled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The three listeners share one onClick, which tells them apart by v.getId().
        target.onClick(v);
      }
    });
    // The remaining views are only looked up and cast, with no listener attached.
    target.tvActivitySmsPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_activity_sms_phone_number, "field 'tvActivitySmsPhoneNumber'", TextView.class);
    target.etActivitySms = Utils.findRequiredViewAsType(source, R.id.et_activity_sms, "field 'etActivitySms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_activity_sms_next, "field 'btnActivitySmsNext' and method 'onClick'");
    target.btnActivitySmsNext = Utils.castView(view, R.id.btn_activity_sms_next, "field 'btnActivitySmsNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_sms_again, "field 'tvActivitySmsAgain' and method 'onClick'");
    target.tvActivitySmsAgain = Utils.castView(view, R.id.tv_activity_sms_again, "field 'tvActivitySmsAgain'", TextView.class);
    viewAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvActivitySmsVerificationTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_sms_verification_title, "field 'tvActivitySmsVerificationTitle'", TextView.class);
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    target.rllSmsVerification = Utils.findRequiredViewAsType(source, R.id.rll_sms_verification, "field 'rllSmsVerification'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing the field after the null check makes a second call throw IllegalStateException.
    SmsVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivitySmsVerificationBack = null;
    target.tvActivitySmsPhoneNumber = null;
    target.etActivitySms = null;
    target.btnActivitySmsNext = null;
    target.tvActivitySmsAgain = null;
    target.tvActivitySmsVerificationTitle = null;
    target.noNetworkHintView = null;
    target.rllSmsVerification = null;

    // Each listener is removed before the stored view is cleared; this relies on the constructor
    // having set all three stored views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewAgain.setOnClickListener(null);
    viewAgain = null;
  }
}
