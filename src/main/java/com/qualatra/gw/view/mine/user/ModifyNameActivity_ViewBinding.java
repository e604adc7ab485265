/*
 * Binds ModifyNameActivity's fields to views in a layout and forwards clicks from its back and
 * finish buttons to onClick. The constructor resolves each required id and fails with the field's
 * description if one is missing. unbind clears every field and detaches both listeners, and it can
 * run only once.
 */
package com.qualatra.gw.view.mine.user;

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

public class ModifyNameActivity_ViewBinding implements Unbinder {
  private ModifyNameActivity target;

  /**
   * Held so that unbind can detach its listener.
   */
  private View viewBack;

  private View viewFinish;

  public ModifyNameActivity_ViewBinding(final ModifyNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_name_back, "field 'btnActivityModifyNameBack' and method 'onClick'");
    target.btnActivityModifyNameBack = Utils.castView(view, R.id.btn_activity_modify_name_back, "field 'btnActivityModifyNameBack'", ImageButton.class);
    viewBack = view;
    // The debounced listener keeps a rapid repeat click from being dispatched twice. This matters
    // most for the finish button, whose onClick may start a name update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_name_finish, "field 'btnActivityModifyNameFinish' and method 'onClick'");
    target.btnActivityModifyNameFinish = Utils.castView(view, R.id.btn_activity_modify_name_finish, "field 'btnActivityModifyNameFinish'", Button.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, edit field, background layout and banner have no click bindings here, so each is
    // looked up and cast in one step. The background's listener is set by the activity itself.
    target.tvActivityModifyNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_modify_name_title, "field 'tvActivityModifyNameTitle'", TextView.class);
    target.etActivityModifyName = Utils.findRequiredViewAsType(source, R.id.et_activity_modify_name, "field 'etActivityModifyName'", CustomEditText.class);
    target.rllModifyName = Utils.findRequiredViewAsType(source, R.id.rll_modify_name, "field 'rllModifyName'", RelativeLayout.class);
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
  }

  @Override
  public void unbind() {
    ModifyNameActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnActivityModifyNameBack = null;
    target.btnActivityModifyNameFinish = null;
    target.tvActivityModifyNameTitle = null;
    target.etActivityModifyName = null;
    target.rllModifyName = null;
    target.noNetworkHintView = null;

    // Detaching the listeners releases the activity reference held by the anonymous classes.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
  }
}
