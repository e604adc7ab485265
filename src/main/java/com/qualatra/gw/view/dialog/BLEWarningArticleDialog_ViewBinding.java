/*
 * Connects the annotated fields of BLEWarningArticleDialog to views in the inflated content and
 * forwards clicks on the cancel and OK areas to the dialog's onClick. The constructor does all
 * lookups and wiring in one pass. It keeps both clickable views so unbind can later detach their
 * listeners and clear the target's fields. unbind works once; a second call throws.
 */
package com.qualatra.gw.view.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;

public class BLEWarningArticleDialog_ViewBinding implements Unbinder {
  private BLEWarningArticleDialog target;

  private View cancelView;

  private View okView;

  public BLEWarningArticleDialog_ViewBinding(BLEWarningArticleDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // quoted field description is used in that error message.
    target.tvBleWarningarticleDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_ble_warningarticle_dialog_content, "field 'tvBleWarningarticleDialogContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rll_ble_warningarticle_dialog_cancel, "field 'rllBleWarningarticleDialogCancel' and method 'onClick'");
    target.rllBleWarningarticleDialogCancel = Utils.castView(view, R.id.rll_ble_warningarticle_dialog_cancel, "field 'rllBleWarningarticleDialogCancel'", RelativeLayout.class);
    cancelView = view;
    // The debouncing wrapper drops a repeated click that arrives before the main thread re-enables
    // clicks, so a double tap runs the listener and dismiss only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_ble_warningarticle_dialog_ok, "field 'rllBleWarningarticleDialogOk' and method 'onClick'");
    target.rllBleWarningarticleDialogOk = Utils.castView(view, R.id.rll_ble_warningarticle_dialog_ok, "field 'rllBleWarningarticleDialogOk'", RelativeLayout.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BLEWarningArticleDialog target = this.target;
    // Clearing target first makes a second call fail at once rather than write to fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBleWarningarticleDialogContent = null;
    target.rllBleWarningarticleDialogCancel = null;
    target.rllBleWarningarticleDialogOk = null;

    // Detaching the listeners drops the anonymous classes' references to the dialog, so views that
    // outlive it no longer keep it reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
