/*
 * Connects CarBLEKeyShareImpowerActivity's annotated fields to views found under a given root and
 * forwards two views' clicks to its onClick, then undoes this in unbind. The constructor looks up
 * each id, failing if a required view is missing or of the wrong type, and stores the view in the
 * matching field. It keeps the two clickable views so their listeners can be removed later. unbind
 * nulls every field and both listeners and may run only once per binding.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class CarBLEKeyShareImpowerActivity_ViewBinding implements Unbinder {
  private CarBLEKeyShareImpowerActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View dealClickView;
  private View backClickView;

  public CarBLEKeyShareImpowerActivity_ViewBinding(final CarBLEKeyShareImpowerActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_blekey_share_impower_back, "field 'btnActivityModifyCarBlekeyShareImpowerBack' and method 'onClick'");
    target.btnActivityModifyCarBlekeyShareImpowerBack = Utils.castView(view, R.id.btn_activity_modify_car_blekey_share_impower_back, "field 'btnActivityModifyCarBlekeyShareImpowerBack'", ImageButton.class);
    backClickView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.customNoNetwork = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'customNoNetwork'", NoNetworkHintView.class);
    target.tvBlekeyShareImpowerContentName = Utils.findRequiredViewAsType(source, R.id.tv_blekey_share_impower_content_name, "field 'tvBlekeyShareImpowerContentName'", TextView.class);
    target.tvBlekeyShareImpowerContentPhone = Utils.findRequiredViewAsType(source, R.id.tv_blekey_share_impower_content_phone, "field 'tvBlekeyShareImpowerContentPhone'", TextView.class);
    target.tvBlekeyShareImpowerStarttime = Utils.findRequiredViewAsType(source, R.id.tv_blekey_share_impower_starttime, "field 'tvBlekeyShareImpowerStarttime'", TextView.class);
    target.tvBlekeyShareImpowerEndtime = Utils.findRequiredViewAsType(source, R.id.tv_blekey_share_impower_endtime, "field 'tvBlekeyShareImpowerEndtime'", TextView.class);
    target.cbBlekeyShareImpowerAll = Utils.findRequiredViewAsType(source, R.id.cb_blekey_share_impower_all, "field 'cbBlekeyShareImpowerAll'", CheckBox.class);
    target.cbBlekeyShareImpowerDoor = Utils.findRequiredViewAsType(source, R.id.cb_blekey_share_impower_door, "field 'cbBlekeyShareImpowerDoor'", CheckBox.class);
    target.cbBlekeyShareImpowerTrunk = Utils.findRequiredViewAsType(source, R.id.cb_blekey_share_impower_trunk, "field 'cbBlekeyShareImpowerTrunk'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_blekey_share_impower_deal, "field 'tvBlekeyShareImpowerDeal' and method 'onClick'");
    target.tvBlekeyShareImpowerDeal = Utils.castView(view, R.id.tv_blekey_share_impower_deal, "field 'tvBlekeyShareImpowerDeal'", TextView.class);
    dealClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnBlekeyShareImpowerImpower = Utils.findRequiredViewAsType(source, R.id.btn_blekey_share_impower_impower, "field 'btnBlekeyShareImpowerImpower'", Button.class);
  }

  @Override
  public void unbind() {
    CarBLEKeyShareImpowerActivity target = this.target;
    // A second unbind fails here instead of working on already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind hit the check above.
    this.target = null;

    target.btnActivityModifyCarBlekeyShareImpowerBack = null;
    target.customNoNetwork = null;
    target.tvBlekeyShareImpowerContentName = null;
    target.tvBlekeyShareImpowerContentPhone = null;
    target.tvBlekeyShareImpowerStarttime = null;
    target.tvBlekeyShareImpowerEndtime = null;
    target.cbBlekeyShareImpowerAll = null;
    target.cbBlekeyShareImpowerDoor = null;
    target.cbBlekeyShareImpowerTrunk = null;
    target.tvBlekeyShareImpowerDeal = null;
    target.btnBlekeyShareImpowerImpower = null;

    // Each listener captures the activity through target, so removing it means the views no longer
    // reference the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    dealClickView.setOnClickListener(null);
    dealClickView = null;
  }
}
