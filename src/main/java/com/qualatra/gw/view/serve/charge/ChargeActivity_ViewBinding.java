/*
 * Binds ChargeActivity's thirteen view fields to views in its layout, looking each up by id with a
 * type check, and clears them again in unbind. No click listeners are installed here;
 * ChargeActivity sets its title-bar listeners itself in onCreate. The target reference also serves
 * as the bound flag: unbind nulls it, and a second unbind throws.
 */
package com.qualatra.gw.view.serve.charge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.CustomTitleView;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.qualatra.gw.view.widget.ReznorTextView;

public class ChargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private ChargeActivity target;

  public ChargeActivity_ViewBinding(ChargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, with the given description, if the id is missing or the view
    // is not of the expected class. A layout edit that drops or retypes a view therefore shows up
    // at bind time instead of at first use.
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_title_charge, "field 'customTitleView'", CustomTitleView.class);
    target.ivObcSts = Utils.findRequiredViewAsType(source, R.id.iv_obcSts, "field 'ivObcSts'", ImageView.class);
    target.tvObcSts = Utils.findRequiredViewAsType(source, R.id.tv_obcSts, "field 'tvObcSts'", TextView.class);
    target.tvChargingStatus = Utils.findRequiredViewAsType(source, R.id.tv_charging_status, "field 'tvChargingStatus'", TextView.class);
    target.tvChargingFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_charging_finishTime, "field 'tvChargingFinishTime'", TextView.class);
    target.battSocTv = Utils.findRequiredViewAsType(source, R.id.telecontrol_battery_battsoc_tv, "field 'battSocTv'", ReznorTextView.class);
    target.socLimitTv = Utils.findRequiredViewAsType(source, R.id.telecontrol_battery_soclimit_tv, "field 'socLimitTv'", ReznorTextView.class);
    target.currentTv = Utils.findRequiredViewAsType(source, R.id.telecontrol_battery_current_tv, "field 'currentTv'", ReznorTextView.class);
    target.chgModelTv = Utils.findRequiredViewAsType(source, R.id.telecontrol_battery_chgmodel_tv, "field 'chgModelTv'", TextView.class);
    // ChargeBattLayout inflates its own children in its constructor, so its inner views already
    // exist when this lookup returns.
    target.battlayout = Utils.findRequiredViewAsType(source, R.id.battlayout, "field 'battlayout'", ChargeBattLayout.class);
    target.remainKmTv = Utils.findRequiredViewAsType(source, R.id.telecontrol_battery_remainkm_tv, "field 'remainKmTv'", ReznorTextView.class);
    target.tvPer = Utils.findRequiredViewAsType(source, R.id.tv_per, "field 'tvPer'", TextView.class);
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
  }

  @Override
  public void unbind() {
    ChargeActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise proceed with a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to the view tree; code in ChargeActivity that
    // touches them after unbind will see null.
    target.customTitleView = null;
    target.ivObcSts = null;
    target.tvObcSts = null;
    target.tvChargingStatus = null;
    target.tvChargingFinishTime = null;
    target.battSocTv = null;
    target.socLimitTv = null;
    target.currentTv = null;
    target.chgModelTv = null;
    target.battlayout = null;
    target.remainKmTv = null;
    target.tvPer = null;
    target.noNetworkHintView = null;
  }
}
