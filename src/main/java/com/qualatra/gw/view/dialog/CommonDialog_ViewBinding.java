/*
 * Fills the seven annotated view fields of CommonDialog from the inflated content and forwards
 * clicks on the left and right areas to the dialog's onClick. Every lookup runs in the
 * constructor, so a layout lacking any of these ids fails at bind time rather than later. The two
 * clickable views are kept so unbind can remove their listeners. unbind clears every field on the
 * target and may be called only once.
 */
package com.qualatra.gw.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;

public class CommonDialog_ViewBinding implements Unbinder {
  private CommonDialog target;

  private View leftView;

  private View rightView;

  public CommonDialog_ViewBinding(CommonDialog target, View source) {
    this.target = target;

    View view;
    target.tvDialogCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_common_title, "field 'tvDialogCommonTitle'", TextView.class);
    target.llyDialogCommonTitle = Utils.findRequiredViewAsType(source, R.id.lly_dialog_common_title, "field 'llyDialogCommonTitle'", LinearLayout.class);
    target.tvDialogCommonContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_common_content, "field 'tvDialogCommonContent'", TextView.class);
    target.tvDialogCommonLeft = Utils.findRequiredViewAsType(source, R.id.tv_dialog_common_left, "field 'tvDialogCommonLeft'", TextView.class);
    // The view is looked up once, stored in its field through a checked cast, and kept in
    // leftView. The field and the click wiring therefore refer to the same object.
    view = Utils.findRequiredView(source, R.id.rll_dialog_common_left, "field 'rllDialogCommonLeft' and method 'onClick'");
    target.rllDialogCommonLeft = Utils.castView(view, R.id.rll_dialog_common_left, "field 'rllDialogCommonLeft'", RelativeLayout.class);
    leftView = view;
    // Clicks pass through a debouncing listener, so a quick double tap calls onClick once and the
    // dialog's listener and dismiss do not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Text views are looked up without click wiring; only the surrounding RelativeLayouts are
    // clickable.
    target.tvDialogCommonRight = Utils.findRequiredViewAsType(source, R.id.tv_dialog_common_right, "field 'tvDialogCommonRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rll_dialog_common_right, "field 'rllDialogCommonRight' and method 'onClick'");
    target.rllDialogCommonRight = Utils.castView(view, R.id.rll_dialog_common_right, "field 'rllDialogCommonRight'", RelativeLayout.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommonDialog target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogCommonTitle = null;
    target.llyDialogCommonTitle = null;
    target.tvDialogCommonContent = null;
    target.tvDialogCommonLeft = null;
    target.rllDialogCommonLeft = null;
    target.tvDialogCommonRight = null;
    target.rllDialogCommonRight = null;

    // Removing the listeners breaks the views' references back to the dialog through the anonymous
    // classes.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
