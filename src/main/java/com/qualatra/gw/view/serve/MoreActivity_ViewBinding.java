/*
 * Connects MoreActivity's layout to its fields and its click handler. The constructor looks up
 * each required view by id and casts it into the matching field. For the four clickable views it
 * also installs a debouncing listener that forwards to target.onClick. It keeps its own references
 * to those four views so that unbind can later detach their listeners. unbind clears the
 * activity's fields and may be called only once.
 */
package com.qualatra.gw.view.serve;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class MoreActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private MoreActivity target;

  /**
   * Held apart from target.ibBack because unbind nulls the activity's fields before it removes the
   * listeners and still needs the views at that point.
   */
  private View ibBackView;

  private View lnlElecfenceView;

  private View lnlChargeView;

  private View lnlBluetoothView;

  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error. A layout that drops this id therefore fails at bind
    // time.
    view = Utils.findRequiredView(source, R.id.ib_activity_more_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(view, R.id.ib_activity_more_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    // The debouncing listener drops a click that arrives too soon after the previous one. doClick
    // passes the clicked view, whose id onClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_elecfence, "field 'lnlElecfence' and method 'onClick'");
    target.lnlElecfence = Utils.castView(view, R.id.lnl_elecfence, "field 'lnlElecfence'", LinearLayout.class);
    lnlElecfenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_charge, "field 'lnlCharge' and method 'onClick'");
    target.lnlCharge = Utils.castView(view, R.id.lnl_charge, "field 'lnlCharge'", LinearLayout.class);
    lnlChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_bluetooth, "field 'lnlBluetooth' and method 'onClick'");
    target.lnlBluetooth = Utils.castView(view, R.id.lnl_bluetooth, "field 'lnlBluetooth'", LinearLayout.class);
    lnlBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The hint view gets a field but no listener, so unbind has nothing of it to detach beyond
    // nulling the field.
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
  }

  @Override
  public void unbind() {
    MoreActivity target = this.target;
    // A second call fails immediately instead of calling setOnClickListener on views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.lnlElecfence = null;
    target.lnlCharge = null;
    target.lnlBluetooth = null;
    target.noNetworkHintView = null;

    // Removing the listeners, which capture target, means the views no longer reference the
    // activity once it is unbound.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    lnlElecfenceView.setOnClickListener(null);
    lnlElecfenceView = null;
    lnlChargeView.setOnClickListener(null);
    lnlChargeView = null;
    lnlBluetoothView.setOnClickListener(null);
    lnlBluetoothView = null;
  }
}
