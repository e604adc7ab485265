/*
 * Binds the SettingCarNumberActivity's views by resource id into its fields through ButterKnife's
 * Utils helpers, and routes clicks on the back and finish buttons to the activity's single onClick
 * method. The constructor does all lookups against the given source view. It keeps the two
 * clickable views in fields so unbind can detach their listeners later. unbind may run once: it
 * clears the target reference first, then nulls every bound field and listener, and a second call
 * throws IllegalStateException.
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
import com.qualatra.gw.view.widget.CustomEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class SettingCarNumberActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private SettingCarNumberActivity target;

  /**
   * Kept only so unbind can remove this button's listener.
   */
  private View viewBack;

  private View viewFinish;

  public SettingCarNumberActivity_ViewBinding(final SettingCarNumberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source layout; the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_number_back, "field 'btnActivityModifyCarNumberBack' and method 'onClick'");
    target.btnActivityModifyCarNumberBack = Utils.castView(view, R.id.btn_activity_modify_car_number_back, "field 'btnActivityModifyCarNumberBack'", ImageButton.class);
    viewBack = view;
    // DebouncingOnClickListener runs doClick in place of onClick and filters rapid repeated
    // clicks. Both buttons forward to the same target.onClick, which must tell them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_number_finish, "field 'btnActivityModifyCarNumberFinish' and method 'onClick'");
    target.btnActivityModifyCarNumberFinish = Utils.castView(view, R.id.btn_activity_modify_car_number_finish, "field 'btnActivityModifyCarNumberFinish'", Button.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etActivityModifyCarNumber = Utils.findRequiredViewAsType(source, R.id.et_activity_modify_car_number, "field 'etActivityModifyCarNumber'", CustomEditText.class);
    target.tvActivityModifyNameTs = Utils.findRequiredViewAsType(source, R.id.tv_activity_modify_name_ts, "field 'tvActivityModifyNameTs'", TextView.class);
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    target.rllSettingCarNumber = Utils.findRequiredViewAsType(source, R.id.rll_setting_car_number, "field 'rllSettingCarNumber'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingCarNumberActivity target = this.target;
    // Reads the field into a local first, so the null check and the clearing below act on the same
    // instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnActivityModifyCarNumberBack = null;
    target.btnActivityModifyCarNumberFinish = null;
    target.etActivityModifyCarNumber = null;
    target.tvActivityModifyNameTs = null;
    target.noNetworkHintView = null;
    target.rllSettingCarNumber = null;

    // Removing the listeners drops the anonymous classes' references to the target activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
  }
}
