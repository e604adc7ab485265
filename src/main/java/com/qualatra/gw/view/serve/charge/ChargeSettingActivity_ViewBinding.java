/*
 * Looks up ChargeSettingActivity's two view fields by id with type checks, and clears them in
 * unbind, which throws if called a second time.
 */
package com.qualatra.gw.view.serve.charge;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.CustomTitleView;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class ChargeSettingActivity_ViewBinding implements Unbinder {
  private ChargeSettingActivity target;

  public ChargeSettingActivity_ViewBinding(ChargeSettingActivity target, View source) {
    this.target = target;

    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_title_charge_setting, "field 'customTitleView'", CustomTitleView.class);
  }

  @Override
  public void unbind() {
    ChargeSettingActivity target = this.target;
    // target is nulled by the first unbind, so this detects a repeated call before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noNetworkHintView = null;
    target.customTitleView = null;
  }
}
