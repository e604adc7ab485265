/*
 * Binds a CarOrCodeInfoActivity's view fields to the views of its layout and sends clicks on the
 * back, share and download views to the activity's onClick. The constructor finds each view by id
 * under the given root and casts it to the field's type. For the three clickable views it also
 * keeps the view in a field of its own and attaches a debouncing listener. unbind is valid once
 * per binding: it clears the activity's fields and detaches the three listeners.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class CarOrCodeInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks these bindings as already cleared.
   */
  private CarOrCodeInfoActivity target;

  /**
   * Kept only so unbind can detach the click listener; shareView and downloadView serve the same
   * purpose.
   */
  private View backView;

  private View shareView;

  private View downloadView;

  public CarOrCodeInfoActivity_ViewBinding(final CarOrCodeInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_orcode_back, "field 'btnActivityModifyCarOrcodeBack' and method 'onClick'");
    target.btnActivityModifyCarOrcodeBack = Utils.castView(view, R.id.btn_activity_modify_car_orcode_back, "field 'btnActivityModifyCarOrcodeBack'", ImageButton.class);
    backView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks, then forwards to
    // target.onClick, which tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handling are found and cast in a single call.
    target.customNoNetwork = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'customNoNetwork'", NoNetworkHintView.class);
    target.tvActivityModifyCarOrcodeVehiclenumber = Utils.findRequiredViewAsType(source, R.id.tv_activity_modify_car_orcode_vehiclenumber, "field 'tvActivityModifyCarOrcodeVehiclenumber'", TextView.class);
    target.ivActivityModifyCarOrcode = Utils.findRequiredViewAsType(source, R.id.iv_activity_modify_car_orcode, "field 'ivActivityModifyCarOrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_activity_modify_car_orcode_share, "field 'ivActivityModifyCarOrcodeShare' and method 'onClick'");
    target.ivActivityModifyCarOrcodeShare = Utils.castView(view, R.id.iv_activity_modify_car_orcode_share, "field 'ivActivityModifyCarOrcodeShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activity_modify_car_orcode_download, "field 'ivActivityModifyCarOrcodeDownload' and method 'onClick'");
    target.ivActivityModifyCarOrcodeDownload = Utils.castView(view, R.id.iv_activity_modify_car_orcode_download, "field 'ivActivityModifyCarOrcodeDownload'", ImageView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CarOrCodeInfoActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its old view tree.
    target.btnActivityModifyCarOrcodeBack = null;
    target.customNoNetwork = null;
    target.tvActivityModifyCarOrcodeVehiclenumber = null;
    target.ivActivityModifyCarOrcode = null;
    target.ivActivityModifyCarOrcodeShare = null;
    target.ivActivityModifyCarOrcodeDownload = null;

    // Each listener captures target through the final constructor parameter, so detaching it is
    // what breaks the view-to-activity reference.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
