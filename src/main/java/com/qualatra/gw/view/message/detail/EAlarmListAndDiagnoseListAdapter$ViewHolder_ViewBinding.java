/*
 * Looks up each view that the adapter's row holder needs inside a row layout, assigns it to the
 * holder's matching field, and clears those fields again on unbind.
 */
package com.qualatra.gw.view.message.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;

public class EAlarmListAndDiagnoseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EAlarmListAndDiagnoseListAdapter.ViewHolder target;

  /**
   * Each lookup finds the view by id under source and casts it to the given class. A missing id or
   * a wrong type fails here at once rather than leaving a null field, and the quoted field name
   * goes into that failure message.
   */
  public EAlarmListAndDiagnoseListAdapter$ViewHolder_ViewBinding(
      EAlarmListAndDiagnoseListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivItemElecfencealarmlist = Utils.findRequiredViewAsType(source, R.id.iv_item_elecfencealarmlist, "field 'ivItemElecfencealarmlist'", ImageView.class);
    target.tvItemElecfencealarmlist = Utils.findRequiredViewAsType(source, R.id.tv_item_elecfencealarmlist, "field 'tvItemElecfencealarmlist'", TextView.class);
    target.tvTimeElecfencealarmlist = Utils.findRequiredViewAsType(source, R.id.tv_time_elecfencealarmlist, "field 'tvTimeElecfencealarmlist'", TextView.class);
    target.ivRightElecfencealarmlist = Utils.findRequiredViewAsType(source, R.id.iv_right_elecfencealarmlist, "field 'ivRightElecfencealarmlist'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type_item_messagetype, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    EAlarmListAndDiagnoseListAdapter.ViewHolder target = this.target;
    // Because target is nulled before the fields are cleared, a second unbind call reaches this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemElecfencealarmlist = null;
    target.tvItemElecfencealarmlist = null;
    target.tvTimeElecfencealarmlist = null;
    target.ivRightElecfencealarmlist = null;
    target.tvType = null;
  }
}
