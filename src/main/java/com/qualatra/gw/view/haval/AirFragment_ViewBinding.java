/*
 * Looks up twelve views in an inflated layout, stores them in an AirFragment's fields, and clears
 * those fields again on unbind. The constructor resolves each view by its id through
 * Utils.findRequiredViewAsType, which throws if the id is absent or the view has another class, so
 * a mismatch between layout and fragment shows up at bind time. unbind nulls the same fields,
 * drops the target, and succeeds only once per binding.
 */
package com.qualatra.gw.view.haval;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;

public class AirFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private AirFragment target;

  public AirFragment_ViewBinding(AirFragment target, View source) {
    this.target = target;

    // The quoted field name is only used in the exception message if this lookup fails.
    target.ibMessage = Utils.findRequiredViewAsType(source, R.id.ib_message, "field 'ibMessage'", ImageView.class);
    target.rllMessage = Utils.findRequiredViewAsType(source, R.id.rll_message, "field 'rllMessage'", RelativeLayout.class);
    target.rllMore = Utils.findRequiredViewAsType(source, R.id.rll_more, "field 'rllMore'", RelativeLayout.class);
    target.rllSetting = Utils.findRequiredViewAsType(source, R.id.rll_setting, "field 'rllSetting'", RelativeLayout.class);
    target.ivAirMove = Utils.findRequiredViewAsType(source, R.id.iv_air_move, "field 'ivAirMove'", ImageView.class);
    target.rllControl = Utils.findRequiredViewAsType(source, R.id.rll_control_air, "field 'rllControl'", RelativeLayout.class);
    target.ivOpenAir = Utils.findRequiredViewAsType(source, R.id.iv_open_air, "field 'ivOpenAir'", ImageView.class);
    target.ivCloseAir = Utils.findRequiredViewAsType(source, R.id.iv_close_air, "field 'ivCloseAir'", ImageView.class);
    target.lnlOpenAir = Utils.findRequiredViewAsType(source, R.id.lnl_open_air, "field 'lnlOpenAir'", LinearLayout.class);
    target.lnlCloseAir = Utils.findRequiredViewAsType(source, R.id.lnl_close_air, "field 'lnlCloseAir'", LinearLayout.class);
    target.tvOpenAir = Utils.findRequiredViewAsType(source, R.id.tv_open_air, "field 'tvOpenAir'", TextView.class);
    target.tvCloseAir = Utils.findRequiredViewAsType(source, R.id.tv_close_air, "field 'tvCloseAir'", TextView.class);
  }

  @Override
  public void unbind() {
    AirFragment target = this.target;
    // A second call fails here, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibMessage = null;
    target.rllMessage = null;
    target.rllMore = null;
    target.rllSetting = null;
    target.ivAirMove = null;
    target.rllControl = null;
    target.ivOpenAir = null;
    target.ivCloseAir = null;
    target.lnlOpenAir = null;
    target.lnlCloseAir = null;
    target.tvOpenAir = null;
    target.tvCloseAir = null;
  }
}
