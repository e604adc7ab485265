/*
 * Connects CarBLEKeyShareContactsActivity's annotated fields to views found under a source view,
 * and routes clicks on the back button, its only clickable view, to onClick. unbind clears those
 * fields and the listener, and throws if called a second time.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.IndexWord;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class CarBLEKeyShareContactsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as already cleared.
   */
  private CarBLEKeyShareContactsActivity target;

  /**
   * Kept only so unbind can detach the back button's click listener.
   */
  private View backView;

  public CarBLEKeyShareContactsActivity_ViewBinding(final CarBLEKeyShareContactsActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails if the layout lacks this id. The description string names the field and method in that
    // failure.
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_blekey_share_contacts_back, "field 'btnActivityModifyCarBlekeyShareContactsBack' and method 'onClick'");
    target.btnActivityModifyCarBlekeyShareContactsBack = Utils.castView(view, R.id.btn_activity_modify_car_blekey_share_contacts_back, "field 'btnActivityModifyCarBlekeyShareContactsBack'", ImageButton.class);
    backView = view;
    // The debouncing listener drops a click that follows too quickly after another before calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each view is looked up and type-checked in one call. A missing view or wrong type fails
    // while binding rather than later in use.
    target.customNoNetwork = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'customNoNetwork'", NoNetworkHintView.class);
    target.etBlekeyShareContactsSearch = Utils.findRequiredViewAsType(source, R.id.et_blekey_share_contacts_search, "field 'etBlekeyShareContactsSearch'", EditText.class);
    target.rcvBlekeyShareContactsListview = Utils.findRequiredViewAsType(source, R.id.rcv_blekey_share_contacts_listview, "field 'rcvBlekeyShareContactsListview'", RecyclerView.class);
    target.tvBlekeyShareContactsFirst = Utils.findRequiredViewAsType(source, R.id.tv_blekey_share_contacts_first, "field 'tvBlekeyShareContactsFirst'", TextView.class);
    target.IWBlekeyShareContactsFirst = Utils.findRequiredViewAsType(source, R.id.IW_blekey_share_contacts_first, "field 'IWBlekeyShareContactsFirst'", IndexWord.class);
  }

  @Override
  public void unbind() {
    CarBLEKeyShareContactsActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnActivityModifyCarBlekeyShareContactsBack = null;
    target.customNoNetwork = null;
    target.etBlekeyShareContactsSearch = null;
    target.rcvBlekeyShareContactsListview = null;
    target.tvBlekeyShareContactsFirst = null;
    target.IWBlekeyShareContactsFirst = null;

    // Removing the listener stops the back button from keeping the activity reachable through the
    // captured target.
    backView.setOnClickListener(null);
    backView = null;
  }
}
