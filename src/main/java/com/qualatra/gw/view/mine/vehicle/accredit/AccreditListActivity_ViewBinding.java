/*
 * Looks up the title bar, the no-network banner and the list in the source view by id, and assigns
 * them to AccreditListActivity's BindView fields. Each lookup throws if its view is missing or has
 * another type. unbind nulls those three fields once; calling it again throws
 * IllegalStateException because target is already null.
 */
package com.qualatra.gw.view.mine.vehicle.accredit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.CustomTitleView;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.qualatra.gw.view.widget.pulltorefreshandloadview.XListView;

public class AccreditListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind so that a repeated call is detected.
   */
  private AccreditListActivity target;

  public AccreditListActivity_ViewBinding(AccreditListActivity target, View source) {
    this.target = target;

    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_title, "field 'customTitleView'", CustomTitleView.class);
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lvData'", XListView.class);
  }

  @Override
  public void unbind() {
    AccreditListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleView = null;
    target.noNetworkHintView = null;
    target.lvData = null;
  }
}
