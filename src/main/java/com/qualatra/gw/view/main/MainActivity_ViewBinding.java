/*
 * Connects MainActivity's five @BindView fields to views found under a source view, and
 * disconnects them again. The constructor looks up each id and casts the view to the field's
 * declared type; unbind clears those fields.
 */
package com.qualatra.gw.view.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup names its field, so a missing view or a wrong type fails with a message that
    // points to it.
    target.lnlElecfence = Utils.findRequiredViewAsType(source, R.id.lnl_elecfence, "field 'lnlElecfence'", LinearLayout.class);
    target.ivHaval = Utils.findRequiredViewAsType(source, R.id.iv_haval, "field 'ivHaval'", ImageView.class);
    target.lnlMine = Utils.findRequiredViewAsType(source, R.id.lnl_mine, "field 'lnlMine'", LinearLayout.class);
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'ivMap'", ImageView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the target reference was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnlElecfence = null;
    target.ivHaval = null;
    target.lnlMine = null;
    target.ivMap = null;
    target.ivMine = null;
  }
}
