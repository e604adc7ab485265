/*
 * Binds the views of the MapMainActivity layout to the activity's fields and sends clicks on four
 * of them to the activity's onClick. The constructor finds each view by id in the source view,
 * casts it to the field's type and stores it on the target. The four clickable views are also kept
 * in private fields so unbind can detach their listeners. unbind clears the target reference
 * first, then nulls every bound field and removes each listener, so a second call fails.
 */
package com.qualatra.gw.view.map;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.message.detail.DragLayout;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class MapMainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private MapMainActivity target;

  /**
   * This field and the three below hold the same views as the matching activity fields, so unbind
   * can remove their click listeners after the activity fields are nulled.
   */
  private View viewNativeEnv;

  private View viewBack;

  private View viewVehicleLocation;

  private View viewPhLocation;

  public MapMainActivity_ViewBinding(MapMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_nativeEnv_map_activity, "field 'btnNativeEnvMapActivity' and method 'onClick'");
    target.btnNativeEnvMapActivity = Utils.castView(view, R.id.btn_nativeEnv_map_activity, "field 'btnNativeEnvMapActivity'", Button.class);
    viewNativeEnv = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // released, then passes the clicked view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rllLayoutMapNodata = Utils.findRequiredViewAsType(source, R.id.rll_layout_map_nodata, "field 'rllLayoutMapNodata'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rll_back_map_activity, "field 'ivBackMapactivity' and method 'onClick'");
    target.ivBackMapactivity = Utils.castView(view, R.id.rll_back_map_activity, "field 'ivBackMapactivity'", RelativeLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rllMapMain = Utils.findRequiredViewAsType(source, R.id.rll_map_main_activity, "field 'rllMapMain'", RelativeLayout.class);
    target.rllMapActivityPhLocation = Utils.findRequiredViewAsType(source, R.id.rll_map_activity_ph_location, "field 'rllMapActivityPhLocation'", RelativeLayout.class);
    // PoiDetailView and MyFrameLayout resolve to classes in this same package, so they need no
    // import.
    target.poiDetailViewMapMainActivity = Utils.findRequiredViewAsType(source, R.id.poi_detail_view_map_main_activity, "field 'poiDetailViewMapMainActivity'", PoiDetailView.class);
    view = Utils.findRequiredView(source, R.id.iv_location_vehicle_map_activity, "field 'ivVehicleLocation' and method 'onClick'");
    target.ivVehicleLocation = Utils.castView(view, R.id.iv_location_vehicle_map_activity, "field 'ivVehicleLocation'", ImageView.class);
    viewVehicleLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ph_location_map_activity, "field 'ivPhLocation' and method 'onClick'");
    target.ivPhLocation = Utils.castView(view, R.id.iv_ph_location_map_activity, "field 'ivPhLocation'", ImageView.class);
    viewPhLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dragLayout = Utils.findRequiredViewAsType(source, R.id.drag_layout_map_main_activity, "field 'dragLayout'", DragLayout.class);
    target.slideView = Utils.findRequiredViewAsType(source, R.id.frame_layout_map_main_activity, "field 'slideView'", MyFrameLayout.class);
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
  }

  @Override
  public void unbind() {
    MapMainActivity target = this.target;
    // The local copy is taken before the check so the field can be nulled at once; a repeated
    // unbind ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNativeEnvMapActivity = null;
    target.rllLayoutMapNodata = null;
    target.ivBackMapactivity = null;
    target.rllMapMain = null;
    target.rllMapActivityPhLocation = null;
    target.poiDetailViewMapMainActivity = null;
    target.ivVehicleLocation = null;
    target.ivPhLocation = null;
    target.dragLayout = null;
    target.slideView = null;
    target.noNetworkHintView = null;

    // Removing the listeners drops the anonymous classes, which hold target, so the views no
    // longer keep the activity reachable.
    viewNativeEnv.setOnClickListener(null);
    viewNativeEnv = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewVehicleLocation.setOnClickListener(null);
    viewVehicleLocation = null;
    viewPhLocation.setOnClickListener(null);
    viewPhLocation = null;
  }
}
