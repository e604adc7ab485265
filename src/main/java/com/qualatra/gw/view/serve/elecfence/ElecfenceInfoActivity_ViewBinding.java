/*
 * Binds the activity's layout views to its fields and routes their clicks. The constructor looks
 * up each view by id in source, casts it and stores it on target. Four of the views get a
 * DebouncingOnClickListener that forwards to target.showRadiusList. unbind reverses this once by
 * nulling the activity's fields, removing those listeners and dropping the stored views; a second
 * call throws IllegalStateException.
 */
package com.qualatra.gw.view.serve.elecfence;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.ElcfenceEdiText;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.qualatra.nimapsdk.view.MainMapView;

public class ElecfenceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ElecfenceInfoActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View viewVehicleLocation;

  private View viewSwitch;

  private View viewRelativeLayout;

  private View viewKeyboard;

  public ElecfenceInfoActivity_ViewBinding(final ElecfenceInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mainMapView = Utils.findRequiredViewAsType(source, R.id.mapview_elecfenceinfo, "field 'mainMapView'", MainMapView.class);
    target.et_radius = Utils.findRequiredViewAsType(source, R.id.et_radius_elecfenceinfo, "field 'et_radius'", ElcfenceEdiText.class);
    target.et_centerPoint = Utils.findRequiredViewAsType(source, R.id.et_center_elecfenceinfo, "field 'et_centerPoint'", TextView.class);
    // Views that also take clicks are found as plain Views and cast in a separate step. The plain
    // View is kept for attaching and later removing the listener.
    view = Utils.findRequiredView(source, R.id.elecfence_editor_vehicle_location_iv, "field 'vehicleLocationIv' and method 'showRadiusList'");
    target.vehicleLocationIv = Utils.castView(view, R.id.elecfence_editor_vehicle_location_iv, "field 'vehicleLocationIv'", ImageView.class);
    viewVehicleLocation = view;
    // All four listeners call the same showRadiusList, which tells them apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showRadiusList(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_swith, "field 'swithIv' and method 'showRadiusList'");
    target.swithIv = Utils.castView(view, R.id.iv_swith, "field 'swithIv'", ImageView.class);
    viewSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showRadiusList(clickedView);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name_elcfenceinfo, "field 'et_name'", ElcfenceEdiText.class);
    view = Utils.findRequiredView(source, R.id.rll_elcfenceinfo, "field 'relativeLayout' and method 'showRadiusList'");
    target.relativeLayout = Utils.castView(view, R.id.rll_elcfenceinfo, "field 'relativeLayout'", RelativeLayout.class);
    viewRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showRadiusList(clickedView);
      }
    });
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    view = Utils.findRequiredView(source, R.id.iv_elecfence_keyboard, "field 'ivKeyBoard' and method 'showRadiusList'");
    target.ivKeyBoard = Utils.castView(view, R.id.iv_elecfence_keyboard, "field 'ivKeyBoard'", ImageView.class);
    viewKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showRadiusList(clickedView);
      }
    });
    target.rllActivityEleKeyboard = Utils.findRequiredViewAsType(source, R.id.rll_activity_ele_keyboard, "field 'rllActivityEleKeyboard'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ElecfenceInfoActivity target = this.target;
    // Guards against a double unbind: target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainMapView = null;
    target.et_radius = null;
    target.et_centerPoint = null;
    target.vehicleLocationIv = null;
    target.swithIv = null;
    target.et_name = null;
    target.relativeLayout = null;
    target.noNetworkHintView = null;
    target.ivKeyBoard = null;
    target.rllActivityEleKeyboard = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    viewVehicleLocation.setOnClickListener(null);
    viewVehicleLocation = null;
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewRelativeLayout.setOnClickListener(null);
    viewRelativeLayout = null;
    viewKeyboard.setOnClickListener(null);
    viewKeyboard = null;
  }
}
