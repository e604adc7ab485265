/*
 * Connects CarBLEKeyShareAccoutActivity's annotated fields to views found under a source view, and
 * routes clicks on three of them to the activity's single onClick. unbind undoes this in reverse:
 * it clears the target's fields, detaches the listeners and drops its own references, after which
 * a second unbind throws.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.MaxLengthEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class CarBLEKeyShareAccoutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CarBLEKeyShareAccoutActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View backView;
  private View getObjectView;
  private View nextView;

  public CarBLEKeyShareAccoutActivity_ViewBinding(final CarBLEKeyShareAccoutActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout. The description string only
    // names the field and method in that failure.
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_blekey_share_accout_back, "field 'btnActivityModifyCarBlekeyShareAccoutBack' and method 'onClick'");
    // castView checks that the found view is an ImageButton before assigning it to the field.
    target.btnActivityModifyCarBlekeyShareAccoutBack = Utils.castView(view, R.id.btn_activity_modify_car_blekey_share_accout_back, "field 'btnActivityModifyCarBlekeyShareAccoutBack'", ImageButton.class);
    backView = view;
    // ButterKnife's debouncing listener ignores a click that follows too quickly after another, so
    // a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.customNoNetwork = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'customNoNetwork'", NoNetworkHintView.class);
    target.etActivityModifyCarBlekeyShareAccoutPhone = Utils.findRequiredViewAsType(source, R.id.et_activity_modify_car_blekey_share_accout_phone, "field 'etActivityModifyCarBlekeyShareAccoutPhone'", MaxLengthEditText.class);
    view = Utils.findRequiredView(source, R.id.rll_activity_modify_car_blekey_share_accout_getobject, "field 'rllActivityModifyCarBlekeyShareAccoutGetobject' and method 'onClick'");
    target.rllActivityModifyCarBlekeyShareAccoutGetobject = Utils.castView(view, R.id.rll_activity_modify_car_blekey_share_accout_getobject, "field 'rllActivityModifyCarBlekeyShareAccoutGetobject'", RelativeLayout.class);
    getObjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_blekey_share_accout_next, "field 'btnActivityModifyCarBlekeyShareAccoutNext' and method 'onClick'");
    target.btnActivityModifyCarBlekeyShareAccoutNext = Utils.castView(view, R.id.btn_activity_modify_car_blekey_share_accout_next, "field 'btnActivityModifyCarBlekeyShareAccoutNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etActivityModifyCarBlekeyShareAccoutRemark = Utils.findRequiredViewAsType(source, R.id.et_activity_modify_car_blekey_share_accout_remark, "field 'etActivityModifyCarBlekeyShareAccoutRemark'", MaxLengthEditText.class);
    target.llyActivityModifyCarBlekeyShareAccoutRemark = Utils.findRequiredViewAsType(source, R.id.lly_activity_modify_car_blekey_share_accout_remark, "field 'llyActivityModifyCarBlekeyShareAccoutRemark'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CarBLEKeyShareAccoutActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer points at
    // the activity even midway through.
    this.target = null;

    target.btnActivityModifyCarBlekeyShareAccoutBack = null;
    target.customNoNetwork = null;
    target.etActivityModifyCarBlekeyShareAccoutPhone = null;
    target.rllActivityModifyCarBlekeyShareAccoutGetobject = null;
    target.btnActivityModifyCarBlekeyShareAccoutNext = null;
    target.etActivityModifyCarBlekeyShareAccoutRemark = null;
    target.llyActivityModifyCarBlekeyShareAccoutRemark = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // captured target.
    backView.setOnClickListener(null);
    backView = null;
    getObjectView.setOnClickListener(null);
    getObjectView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
