/*
 * Connects CarBLEKeyShareSMSActivity's annotated fields to views found under a given root and
 * forwards three views' clicks to its onClick, then undoes this in unbind. The constructor fails
 * on a missing or wrongly typed view, stores each view in its field, and keeps the back, get-code
 * and next views so their listeners can be removed later. unbind is allowed once per binding.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.MaxLengthEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class CarBLEKeyShareSMSActivity_ViewBinding implements Unbinder {
  private CarBLEKeyShareSMSActivity target;

  /**
   * These three views are held only so unbind can detach their click listeners.
   */
  private View backClickView;
  private View getCodeClickView;
  private View nextClickView;

  public CarBLEKeyShareSMSActivity_ViewBinding(final CarBLEKeyShareSMSActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the string names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_blekey_share_sms_back, "field 'btnActivityModifyCarBlekeyShareSmsBack' and method 'onClick'");
    target.btnActivityModifyCarBlekeyShareSmsBack = Utils.castView(view, R.id.btn_activity_modify_car_blekey_share_sms_back, "field 'btnActivityModifyCarBlekeyShareSmsBack'", ImageButton.class);
    backClickView = view;
    // DebouncingOnClickListener drops repeat clicks until the main thread re-enables it, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.customNoNetwork = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'customNoNetwork'", NoNetworkHintView.class);
    target.tvActivityModifyCarBlekeyShareSmsPhone = Utils.findRequiredViewAsType(source, R.id.tv_activity_modify_car_blekey_share_sms_phone, "field 'tvActivityModifyCarBlekeyShareSmsPhone'", TextView.class);
    target.etActivityModifyCarBlekeyShareSmsCode = Utils.findRequiredViewAsType(source, R.id.et_activity_modify_car_blekey_share_sms_code, "field 'etActivityModifyCarBlekeyShareSmsCode'", MaxLengthEditText.class);
    // The get-code layout forwards its clicks to the same onClick as the buttons, which tells them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.rll_activity_modify_car_blekey_share_sms_getcode, "field 'rllActivityModifyCarBlekeyShareSmsGetcode' and method 'onClick'");
    target.rllActivityModifyCarBlekeyShareSmsGetcode = Utils.castView(view, R.id.rll_activity_modify_car_blekey_share_sms_getcode, "field 'rllActivityModifyCarBlekeyShareSmsGetcode'", RelativeLayout.class);
    getCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_blekey_share_sms_next, "field 'btnActivityModifyCarBlekeyShareSmsNext' and method 'onClick'");
    target.btnActivityModifyCarBlekeyShareSmsNext = Utils.castView(view, R.id.btn_activity_modify_car_blekey_share_sms_next, "field 'btnActivityModifyCarBlekeyShareSmsNext'", Button.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarBLEKeyShareSMSActivity target = this.target;
    // A second call fails here rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnActivityModifyCarBlekeyShareSmsBack = null;
    target.customNoNetwork = null;
    target.tvActivityModifyCarBlekeyShareSmsPhone = null;
    target.etActivityModifyCarBlekeyShareSmsCode = null;
    target.rllActivityModifyCarBlekeyShareSmsGetcode = null;
    target.btnActivityModifyCarBlekeyShareSmsNext = null;

    // The listeners capture the activity through target, so detaching them means the views no
    // longer reference it.
    backClickView.setOnClickListener(null);
    backClickView = null;
    getCodeClickView.setOnClickListener(null);
    getCodeClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
