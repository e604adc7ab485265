/*
 * Connects a RegisterActivity to its inflated layout: the constructor looks up eight views by
 * resource id, casts each to the type of the matching activity field and stores it there. Four of
 * them (the back image button, the register button, the tvActivityRegisterXy text and the check
 * image) get a click listener that forwards to the activity's onClick(View). Those four views are
 * also kept in this object so unbind can detach their listeners. unbind may run only once, and
 * after it every bound field on the activity is null.
 */
package com.qualatra.gw.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.CustomEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a second unbind is detected.
   */
  private RegisterActivity target;

  private View ibActivityRegisterBackView;

  private View btnRegisterView;

  private View tvActivityRegisterXyView;

  private View ivActivityRegisterCheckView;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the library's error if this id is missing from the layout,
    // so a layout without the view fails at bind time instead of leaving a null field to crash
    // later.
    view = Utils.findRequiredView(source, R.id.ib_activity_register_back, "field 'ibActivityRegisterBack' and method 'onClick'");
    target.ibActivityRegisterBack = Utils.castView(view, R.id.ib_activity_register_back, "field 'ibActivityRegisterBack'", ImageButton.class);
    ibActivityRegisterBackView = view;
    // DebouncingOnClickListener drops rapid repeated clicks; all four wired views call the same
    // target.onClick, which receives the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one call and are not retained in this
    // object, since they have no listener to remove.
    target.etActivityRegisterPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_activity_register_phone_number, "field 'etActivityRegisterPhoneNumber'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_register_xy, "field 'tvActivityRegisterXy' and method 'onClick'");
    target.tvActivityRegisterXy = Utils.castView(view, R.id.tv_activity_register_xy, "field 'tvActivityRegisterXy'", TextView.class);
    tvActivityRegisterXyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    view = Utils.findRequiredView(source, R.id.iv_activity_register_check, "field 'ivActivityRegisterCheck' and method 'onClick'");
    target.ivActivityRegisterCheck = Utils.castView(view, R.id.iv_activity_register_check, "field 'ivActivityRegisterCheck'", ImageView.class);
    ivActivityRegisterCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lnlActivityRegisterXy = Utils.findRequiredViewAsType(source, R.id.lnl_activity_register_xy, "field 'lnlActivityRegisterXy'", LinearLayout.class);
    target.rllRegister = Utils.findRequiredViewAsType(source, R.id.rll_register, "field 'rllRegister'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The first unbind nulled target, so calling unbind again throws here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields stops it from holding on to views after unbinding.
    target.ibActivityRegisterBack = null;
    target.etActivityRegisterPhoneNumber = null;
    target.btnRegister = null;
    target.tvActivityRegisterXy = null;
    target.noNetworkHintView = null;
    target.ivActivityRegisterCheck = null;
    target.lnlActivityRegisterXy = null;
    target.rllRegister = null;

    // Each anonymous listener captures the final target parameter, so removing the listeners lets
    // the views stop referencing the activity; the local references are then dropped too.
    ibActivityRegisterBackView.setOnClickListener(null);
    ibActivityRegisterBackView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvActivityRegisterXyView.setOnClickListener(null);
    tvActivityRegisterXyView = null;
    ivActivityRegisterCheckView.setOnClickListener(null);
    ivActivityRegisterCheckView = null;
  }
}
