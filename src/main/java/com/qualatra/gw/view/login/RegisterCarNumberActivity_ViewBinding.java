/*
 * Binds RegisterCarNumberActivity's seven view fields from its layout by resource id, casting each
 * to the field's declared type. The back button, next button and skip text get a debounced click
 * listener that forwards to the activity's onClick(View), and these three views are kept here so
 * unbind can remove the listeners. unbind nulls the activity's bound fields and the listeners, and
 * may run only once.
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

public class RegisterCarNumberActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private RegisterCarNumberActivity target;

  private View ibActivityRegisterCarNumberBackView;

  private View btnRegisterCarNumberNextView;

  private View tvActivityRegisterCarNumberSkipView;

  public RegisterCarNumberActivity_ViewBinding(final RegisterCarNumberActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, the library fails with this description, naming both the field and the
    // onClick method that depend on the view.
    view = Utils.findRequiredView(source, R.id.ib_activity_register_car_number_back, "field 'ibActivityRegisterCarNumberBack' and method 'onClick'");
    target.ibActivityRegisterCarNumberBack = Utils.castView(view, R.id.ib_activity_register_car_number_back, "field 'ibActivityRegisterCarNumberBack'", ImageButton.class);
    ibActivityRegisterCarNumberBackView = view;
    // The anonymous listener holds the final target parameter, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are found and cast in one call and are not retained here.
    target.tvActivityRegisterCarNumberSr = Utils.findRequiredViewAsType(source, R.id.tv_activity_register_car_number_sr, "field 'tvActivityRegisterCarNumberSr'", TextView.class);
    target.etActivityRegisterCarNumberNumber = Utils.findRequiredViewAsType(source, R.id.et_activity_register_car_number_number, "field 'etActivityRegisterCarNumberNumber'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_car_number_next, "field 'btnRegisterCarNumberNext' and method 'onClick'");
    target.btnRegisterCarNumberNext = Utils.castView(view, R.id.btn_register_car_number_next, "field 'btnRegisterCarNumberNext'", Button.class);
    btnRegisterCarNumberNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_register_car_number_skip, "field 'tvActivityRegisterCarNumberSkip' and method 'onClick'");
    target.tvActivityRegisterCarNumberSkip = Utils.castView(view, R.id.tv_activity_register_car_number_skip, "field 'tvActivityRegisterCarNumberSkip'", TextView.class);
    tvActivityRegisterCarNumberSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The banner shares the custom_no_network id used by the other registration screens' layouts.
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    target.rllRegisterCarNum = Utils.findRequiredViewAsType(source, R.id.rll_register_car_num, "field 'rllRegisterCarNum'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RegisterCarNumberActivity target = this.target;
    // The first call nulled target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from keeping views alive after unbinding.
    target.ibActivityRegisterCarNumberBack = null;
    target.tvActivityRegisterCarNumberSr = null;
    target.etActivityRegisterCarNumberNumber = null;
    target.btnRegisterCarNumberNext = null;
    target.tvActivityRegisterCarNumberSkip = null;
    target.noNetworkHintView = null;
    target.rllRegisterCarNum = null;

    // Detaches each listener so the three views stop referencing the activity, then drops the
    // references this object held.
    ibActivityRegisterCarNumberBackView.setOnClickListener(null);
    ibActivityRegisterCarNumberBackView = null;
    btnRegisterCarNumberNextView.setOnClickListener(null);
    btnRegisterCarNumberNextView = null;
    tvActivityRegisterCarNumberSkipView.setOnClickListener(null);
    tvActivityRegisterCarNumberSkipView = null;
  }
}
