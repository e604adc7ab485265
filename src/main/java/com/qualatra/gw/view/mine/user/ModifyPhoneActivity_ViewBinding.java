/*
 * Binds ModifyPhoneActivity's fields to views in a layout and sends clicks on its back and next
 * buttons to onClick. The constructor resolves and casts each required id, failing with the
 * field's description if one is absent. unbind nulls the fields and removes both listeners, and it
 * may be called only once.
 */
package com.qualatra.gw.view.mine.user;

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

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  /**
   * Kept so that unbind can detach the listener.
   */
  private View viewBack;

  private View viewNext;

  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_phone_back, "field 'btnActivityModifyPhoneBack' and method 'onClick'");
    target.btnActivityModifyPhoneBack = Utils.castView(view, R.id.btn_activity_modify_phone_back, "field 'btnActivityModifyPhoneBack'", ImageButton.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etActivityModifyPhone = Utils.findRequiredViewAsType(source, R.id.et_activity_modify_phone, "field 'etActivityModifyPhone'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_phone_next, "field 'btnActivityModifyPhoneNext' and method 'onClick'");
    target.btnActivityModifyPhoneNext = Utils.castView(view, R.id.btn_activity_modify_phone_next, "field 'btnActivityModifyPhoneNext'", Button.class);
    viewNext = view;
    // Forwards a debounced click to onClick, which switches on the view id to request an SMS code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The banner and the background layout are looked up and cast in one step, because they have
    // no click bindings here.
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    target.rllModifyPhone = Utils.findRequiredViewAsType(source, R.id.rll_modify_phone, "field 'rllModifyPhone'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnActivityModifyPhoneBack = null;
    target.etActivityModifyPhone = null;
    target.btnActivityModifyPhoneNext = null;
    target.noNetworkHintView = null;
    target.rllModifyPhone = null;

    // Removing the listeners releases the activity reference captured by the anonymous classes.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
