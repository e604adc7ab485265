/*
 * Binds a CarTServiceInfoActivity's view fields to the views of its layout and sends clicks on the
 * back button and the store text to the activity's onClick. The constructor finds each view by id,
 * casts it to the field type and, for the two clickable views, keeps the view and attaches a
 * debouncing listener. unbind reverses this once: it nulls the activity's fields and detaches both
 * listeners.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class CarTServiceInfoActivity_ViewBinding implements Unbinder {
  /**
   * A null value means unbind has already run.
   */
  private CarTServiceInfoActivity target;

  private View backView;

  /**
   * The store entry is a TextView, but it is clickable, so it is kept here like the back button so
   * its listener can be removed.
   */
  private View storeView;

  public CarTServiceInfoActivity_ViewBinding(final CarTServiceInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description string is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_tservice_back, "field 'btnActivityModifyCarTserviceBack' and method 'onClick'");
    target.btnActivityModifyCarTserviceBack = Utils.castView(view, R.id.btn_activity_modify_car_tservice_back, "field 'btnActivityModifyCarTserviceBack'", ImageButton.class);
    backView = view;
    // Repeated rapid clicks are filtered before target.onClick sees them; onClick then switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Non-clickable views are looked up and cast in one step.
    target.customNoNetwork = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'customNoNetwork'", NoNetworkHintView.class);
    target.tvActivityModifyCarTserviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_activity_modify_car_tservice_status, "field 'tvActivityModifyCarTserviceStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_modify_car_tservice_store, "field 'tvActivityModifyCarTserviceStore' and method 'onClick'");
    target.tvActivityModifyCarTserviceStore = Utils.castView(view, R.id.tv_activity_modify_car_tservice_store, "field 'tvActivityModifyCarTserviceStore'", TextView.class);
    storeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvActivityModifyCarTserviceTimelimit = Utils.findRequiredViewAsType(source, R.id.tv_activity_modify_car_tservice_timelimit, "field 'tvActivityModifyCarTserviceTimelimit'", TextView.class);
    target.tvActivityModifyCarTserviceContent = Utils.findRequiredViewAsType(source, R.id.tv_activity_modify_car_tservice_content, "field 'tvActivityModifyCarTserviceContent'", TextView.class);
  }

  @Override
  public void unbind() {
    CarTServiceInfoActivity target = this.target;
    // Guards against a second unbind; nothing is cleared when it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to the views.
    target.btnActivityModifyCarTserviceBack = null;
    target.customNoNetwork = null;
    target.tvActivityModifyCarTserviceStatus = null;
    target.tvActivityModifyCarTserviceStore = null;
    target.tvActivityModifyCarTserviceTimelimit = null;
    target.tvActivityModifyCarTserviceContent = null;

    // The listeners capture target, so removing them keeps the views from holding the activity.
    backView.setOnClickListener(null);
    backView = null;
    storeView.setOnClickListener(null);
    storeView = null;
  }
}
