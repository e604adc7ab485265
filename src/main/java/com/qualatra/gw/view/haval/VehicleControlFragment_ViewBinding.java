/*
 * Connects VehicleControlFragment's view fields to the inflated layout and later releases them.
 * The constructor looks up each id under source, casts it and assigns it straight into the
 * fragment's package-visible fields. unbind clears them all and drops the target, so a second
 * unbind fails.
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
import com.qualatra.gw.view.widget.CustomLockAnimView;

public class VehicleControlFragment_ViewBinding implements Unbinder {
  private VehicleControlFragment target;

  /**
   * findRequiredViewAsType throws IllegalStateException, naming the field from the given
   * description, when an id is missing or its view has another type, so a layout lacking any of
   * these fourteen views cannot be bound.
   */
  public VehicleControlFragment_ViewBinding(VehicleControlFragment target, View source) {
    this.target = target;

    target.ibMessage = Utils.findRequiredViewAsType(source, R.id.ib_message, "field 'ibMessage'", ImageView.class);
    target.rllMessage = Utils.findRequiredViewAsType(source, R.id.rll_message, "field 'rllMessage'", RelativeLayout.class);
    target.rllMore = Utils.findRequiredViewAsType(source, R.id.rll_more, "field 'rllMore'", RelativeLayout.class);
    target.lockAnimView = Utils.findRequiredViewAsType(source, R.id.iv_anim_lock, "field 'lockAnimView'", CustomLockAnimView.class);
    target.ivLightMove = Utils.findRequiredViewAsType(source, R.id.iv_light_move, "field 'ivLightMove'", ImageView.class);
    target.rllControl = Utils.findRequiredViewAsType(source, R.id.rll_control_key, "field 'rllControl'", RelativeLayout.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    target.ivHornflashinglights = Utils.findRequiredViewAsType(source, R.id.iv_hornflashinglights, "field 'ivHornflashinglights'", ImageView.class);
    target.ivUnlock = Utils.findRequiredViewAsType(source, R.id.iv_unlock, "field 'ivUnlock'", ImageView.class);
    target.lnlUnLock = Utils.findRequiredViewAsType(source, R.id.lnl_unlock, "field 'lnlUnLock'", LinearLayout.class);
    target.lnlLock = Utils.findRequiredViewAsType(source, R.id.lnl_lock, "field 'lnlLock'", LinearLayout.class);
    target.tvHornflashinglights = Utils.findRequiredViewAsType(source, R.id.tv_hornflashinglights, "field 'tvHornflashinglights'", TextView.class);
    target.tvUnlock = Utils.findRequiredViewAsType(source, R.id.tv_unlock, "field 'tvUnlock'", TextView.class);
    target.tvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleControlFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null the fragment no longer holds its views, and any fragment code
    // that runs later sees null in each of them.
    target.ibMessage = null;
    target.rllMessage = null;
    target.rllMore = null;
    target.lockAnimView = null;
    target.ivLightMove = null;
    target.rllControl = null;
    target.ivLock = null;
    target.ivHornflashinglights = null;
    target.ivUnlock = null;
    target.lnlUnLock = null;
    target.lnlLock = null;
    target.tvHornflashinglights = null;
    target.tvUnlock = null;
    target.tvLock = null;
  }
}
