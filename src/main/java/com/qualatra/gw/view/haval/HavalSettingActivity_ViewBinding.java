/*
 * Connects HavalSettingActivity's annotated fields to the views of its layout. The constructor
 * looks up each view by id in the given root and assigns it, cast to the field's type, straight
 * into the activity's package-visible fields. unbind releases those references and forgets the
 * target, so each instance can be unbound exactly once.
 */
package com.qualatra.gw.view.haval;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.BubbleSeekBar;
import com.qualatra.gw.view.widget.HavalSettingBar;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class HavalSettingActivity_ViewBinding implements Unbinder {

  private HavalSettingActivity target;

  /**
   * findRequiredViewAsType throws if the id is missing from source or the view has another type.
   * The quoted field name is used in that error message.
   */
  public HavalSettingActivity_ViewBinding(HavalSettingActivity target, View source) {
    this.target = target;

    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.seekBarTemperature = Utils.findRequiredViewAsType(source, R.id.seekbar_temperature, "field 'seekBarTemperature'", BubbleSeekBar.class);
    target.btnSettingEngine = Utils.findRequiredViewAsType(source, R.id.btn_setting_engine, "field 'btnSettingEngine'", Button.class);
    target.btnSettingAir = Utils.findRequiredViewAsType(source, R.id.btn_setting_air, "field 'btnSettingAir'", Button.class);
    target.ibLess = Utils.findRequiredViewAsType(source, R.id.ib_less, "field 'ibLess'", ImageButton.class);
    target.ibMore = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'ibMore'", ImageButton.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rllAirTemp = Utils.findRequiredViewAsType(source, R.id.car_control_airtemp_rll, "field 'rllAirTemp'", RelativeLayout.class);
    target.ivAirTempTmp = Utils.findRequiredViewAsType(source, R.id.iv_air_temp_tmp, "field 'ivAirTempTmp'", ImageView.class);
    target.ivAirTempLess = Utils.findRequiredViewAsType(source, R.id.iv_air_temp_less, "field 'ivAirTempLess'", ImageView.class);
    target.ivAirTempMore = Utils.findRequiredViewAsType(source, R.id.iv_air_temp_more, "field 'ivAirTempMore'", ImageView.class);
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    target.lnlSelect = Utils.findRequiredViewAsType(source, R.id.lnl_select, "field 'lnlSelect'", LinearLayout.class);
    target.havalSettingBar = Utils.findRequiredViewAsType(source, R.id.haval_setting_bar, "field 'havalSettingBar'", HavalSettingBar.class);
    target.lnlLess = Utils.findRequiredViewAsType(source, R.id.lnl_less, "field 'lnlLess'", LinearLayout.class);
    target.lnlMore = Utils.findRequiredViewAsType(source, R.id.lnl_more, "field 'lnlMore'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HavalSettingActivity target = this.target;
    // A second unbind call finds target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the binding holds no reference to the
    // activity afterwards.
    this.target = null;

    target.ibBack = null;
    target.btnSubmit = null;
    target.seekBarTemperature = null;
    target.btnSettingEngine = null;
    target.btnSettingAir = null;
    target.ibLess = null;
    target.ibMore = null;
    target.tvTime = null;
    target.rllAirTemp = null;
    target.ivAirTempTmp = null;
    target.ivAirTempLess = null;
    target.ivAirTempMore = null;
    target.noNetworkHintView = null;
    target.lnlSelect = null;
    target.havalSettingBar = null;
    target.lnlLess = null;
    target.lnlMore = null;
  }
}
