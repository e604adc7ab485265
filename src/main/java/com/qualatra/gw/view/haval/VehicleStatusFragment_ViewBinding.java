/*
 * Binds the fragment's view fields to views found by id in its inflated layout, and clears them
 * again on unbind. The constructor looks up each id with Utils.findRequiredViewAsType, which fails
 * when a view is absent or of another type, and assigns the package-private fields directly.
 * unbind nulls the same fields so the fragment holds no views once its view is destroyed.
 */
package com.qualatra.gw.view.haval;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;

/**
 * The target is held only from construction until unbind, and a null target marks a binding that
 * has already been cleared.
 */
public class VehicleStatusFragment_ViewBinding implements Unbinder {
  private VehicleStatusFragment target;

  public VehicleStatusFragment_ViewBinding(VehicleStatusFragment target, View source) {
    this.target = target;

    target.rllMessage = Utils.findRequiredViewAsType(source, R.id.rll_message, "field 'rllMessage'", RelativeLayout.class);
    target.rllMore = Utils.findRequiredViewAsType(source, R.id.rll_more, "field 'rllMore'", RelativeLayout.class);
    target.ibMessage = Utils.findRequiredViewAsType(source, R.id.ib_message, "field 'ibMessage'", ImageView.class);
    target.tvUploadTime = Utils.findRequiredViewAsType(source, R.id.tv_upload_time, "field 'tvUploadTime'", TextView.class);
    target.tvFlTirePressure = Utils.findRequiredViewAsType(source, R.id.tv_fl_tire_pressure, "field 'tvFlTirePressure'", TextView.class);
    target.tvRlTirePressure = Utils.findRequiredViewAsType(source, R.id.tv_rl_tire_pressure, "field 'tvRlTirePressure'", TextView.class);
    target.tvFrTirePressure = Utils.findRequiredViewAsType(source, R.id.tv_fr_tire_pressure, "field 'tvFrTirePressure'", TextView.class);
    target.tvRrTirePressure = Utils.findRequiredViewAsType(source, R.id.tv_rr_tire_pressure, "field 'tvRrTirePressure'", TextView.class);
    // The iv_bg view is bound into the field named ivCar.
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivCar'", ImageView.class);
    target.ivFirstBg = Utils.findRequiredViewAsType(source, R.id.iv_first_bg, "field 'ivFirstBg'", ImageView.class);
    target.ivFirstCar = Utils.findRequiredViewAsType(source, R.id.iv_first_car, "field 'ivFirstCar'", ImageView.class);
    target.rllAllBg = Utils.findRequiredViewAsType(source, R.id.rll_all_bg, "field 'rllAllBg'", RelativeLayout.class);
    target.ivFlTire = Utils.findRequiredViewAsType(source, R.id.iv_fl_tire, "field 'ivFlTire'", ImageView.class);
    target.ivFrTire = Utils.findRequiredViewAsType(source, R.id.iv_fr_tire, "field 'ivFrTire'", ImageView.class);
    target.ivRlTire = Utils.findRequiredViewAsType(source, R.id.iv_rl_tire, "field 'ivRlTire'", ImageView.class);
    target.ivRrTire = Utils.findRequiredViewAsType(source, R.id.iv_rr_tire, "field 'ivRrTire'", ImageView.class);
    // The rll_content_vehicle_status container goes into rllControl, the view whose layout params
    // the fragment replaces when the tab expands or collapses.
    target.rllControl = Utils.findRequiredViewAsType(source, R.id.rll_content_vehicle_status, "field 'rllControl'", RelativeLayout.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
    target.tvFuelLevel = Utils.findRequiredViewAsType(source, R.id.tv_fuelLevel, "field 'tvFuelLevel'", TextView.class);
    target.ivCarBg = Utils.findRequiredViewAsType(source, R.id.iv_car_bg, "field 'ivCarBg'", ImageView.class);
    target.rllCarBg = Utils.findRequiredViewAsType(source, R.id.rll_car_bg, "field 'rllCarBg'", RelativeLayout.class);
    target.ivFlDoor = Utils.findRequiredViewAsType(source, R.id.iv_fl_door, "field 'ivFlDoor'", ImageView.class);
    target.ivFrDoor = Utils.findRequiredViewAsType(source, R.id.iv_fr_door, "field 'ivFrDoor'", ImageView.class);
    target.ivRlDoor = Utils.findRequiredViewAsType(source, R.id.iv_rl_door, "field 'ivRlDoor'", ImageView.class);
    target.ivRrDoor = Utils.findRequiredViewAsType(source, R.id.iv_rr_door, "field 'ivRrDoor'", ImageView.class);
    target.ivFlDoorClose = Utils.findRequiredViewAsType(source, R.id.iv_fl_door_close, "field 'ivFlDoorClose'", ImageView.class);
    target.ivFrDoorClose = Utils.findRequiredViewAsType(source, R.id.iv_fr_door_close, "field 'ivFrDoorClose'", ImageView.class);
    target.ivRlDoorClose = Utils.findRequiredViewAsType(source, R.id.iv_rl_door_close, "field 'ivRlDoorClose'", ImageView.class);
    target.ivRrDoorClose = Utils.findRequiredViewAsType(source, R.id.iv_rr_door_close, "field 'ivRrDoorClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    VehicleStatusFragment target = this.target;
    // A second unbind call throws IllegalStateException, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same order they were assigned, dropping every view reference
    // the fragment held.
    target.rllMessage = null;
    target.rllMore = null;
    target.ibMessage = null;
    target.tvUploadTime = null;
    target.tvFlTirePressure = null;
    target.tvRlTirePressure = null;
    target.tvFrTirePressure = null;
    target.tvRrTirePressure = null;
    target.ivCar = null;
    target.ivFirstBg = null;
    target.ivFirstCar = null;
    target.rllAllBg = null;
    target.ivFlTire = null;
    target.ivFrTire = null;
    target.ivRlTire = null;
    target.ivRrTire = null;
    target.rllControl = null;
    target.tvMileage = null;
    target.tvFuelLevel = null;
    target.ivCarBg = null;
    target.rllCarBg = null;
    target.ivFlDoor = null;
    target.ivFrDoor = null;
    target.ivRlDoor = null;
    target.ivRrDoor = null;
    target.ivFlDoorClose = null;
    target.ivFrDoorClose = null;
    target.ivRlDoorClose = null;
    target.ivRrDoorClose = null;
  }
}
