/*
 * ButterKnife binding for SettingSecurityTimeActivity. The constructor finds each required view in
 * source and casts it into the activity's package-private fields. It attaches a debouncing
 * listener that calls the activity's onClick to the back button and to each of the four option
 * rows. The four check-mark images, the save button and the banner are bound by type without
 * listeners. The five clickable views are remembered so unbind can remove their listeners; unbind
 * then nulls every field and may run only once.
 */
package com.qualatra.gw.view.mine.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class SettingSecurityTimeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the bindings as already released.
   */
  private SettingSecurityTimeActivity target;

  /**
   * Each of these five references exists so unbind can detach the listener set on that view.
   */
  private View viewScyTimeBack;

  private View viewScyTimeThree;

  private View viewScyTimeFive;

  private View viewScyTimeTen;

  private View viewScyTimeEvery;

  public SettingSecurityTimeActivity_ViewBinding(final SettingSecurityTimeActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a missing id yields a clear exception
    // from findRequiredView.
    view = Utils.findRequiredView(source, R.id.ib_activity_setting_scy_time_back, "field 'ibActivitySettingScyTimeBack' and method 'onClick'");
    target.ibActivitySettingScyTimeBack = Utils.castView(view, R.id.ib_activity_setting_scy_time_back, "field 'ibActivitySettingScyTimeBack'", ImageButton.class);
    viewScyTimeBack = view;
    // Every listener forwards to the same target.onClick, which switches on the view id to tell
    // the rows apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_setting_scy_time_three, "field 'lnlSettingScyTimeThree' and method 'onClick'");
    target.lnlSettingScyTimeThree = Utils.castView(view, R.id.lnl_setting_scy_time_three, "field 'lnlSettingScyTimeThree'", LinearLayout.class);
    viewScyTimeThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_setting_scy_time_five, "field 'lnlSettingScyTimeFive' and method 'onClick'");
    target.lnlSettingScyTimeFive = Utils.castView(view, R.id.lnl_setting_scy_time_five, "field 'lnlSettingScyTimeFive'", LinearLayout.class);
    viewScyTimeFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_setting_scy_time_ten, "field 'lnlSettingScyTimeTen' and method 'onClick'");
    target.lnlSettingScyTimeTen = Utils.castView(view, R.id.lnl_setting_scy_time_ten, "field 'lnlSettingScyTimeTen'", LinearLayout.class);
    viewScyTimeTen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_setting_scy_time_every, "field 'lnlSettingScyTimeEvery' and method 'onClick'");
    target.lnlSettingScyTimeEvery = Utils.castView(view, R.id.lnl_setting_scy_time_every, "field 'lnlSettingScyTimeEvery'", LinearLayout.class);
    viewScyTimeEvery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each of these lookups still throws at bind time if its id is absent from the layout.
    target.ivSettingScyTimeThree = Utils.findRequiredViewAsType(source, R.id.iv_setting_scy_time_three, "field 'ivSettingScyTimeThree'", ImageView.class);
    target.ivSettingScyTimeFive = Utils.findRequiredViewAsType(source, R.id.iv_setting_scy_time_five, "field 'ivSettingScyTimeFive'", ImageView.class);
    target.ivSettingScyTimeTen = Utils.findRequiredViewAsType(source, R.id.iv_setting_scy_time_ten, "field 'ivSettingScyTimeTen'", ImageView.class);
    target.ivSettingScyTimeEvery = Utils.findRequiredViewAsType(source, R.id.iv_setting_scy_time_every, "field 'ivSettingScyTimeEvery'", ImageView.class);
    // The save button gets no listener here because the activity's onCreate sets one after
    // binding.
    target.btnActivitySettingSecurityTime = Utils.findRequiredViewAsType(source, R.id.btn_activity_setting_security_time, "field 'btnActivitySettingSecurityTime'", Button.class);
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
  }

  @Override
  public void unbind() {
    SettingSecurityTimeActivity target = this.target;
    // Throwing on a second call keeps unbind from running against fields it no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivitySettingScyTimeBack = null;
    target.lnlSettingScyTimeThree = null;
    target.lnlSettingScyTimeFive = null;
    target.lnlSettingScyTimeTen = null;
    target.lnlSettingScyTimeEvery = null;
    target.ivSettingScyTimeThree = null;
    target.ivSettingScyTimeFive = null;
    target.ivSettingScyTimeTen = null;
    target.ivSettingScyTimeEvery = null;
    target.btnActivitySettingSecurityTime = null;
    target.noNetworkHintView = null;

    // Removing the listeners drops the views' hold on the anonymous listeners that capture the
    // activity.
    viewScyTimeBack.setOnClickListener(null);
    viewScyTimeBack = null;
    viewScyTimeThree.setOnClickListener(null);
    viewScyTimeThree = null;
    viewScyTimeFive.setOnClickListener(null);
    viewScyTimeFive = null;
    viewScyTimeTen.setOnClickListener(null);
    viewScyTimeTen = null;
    viewScyTimeEvery.setOnClickListener(null);
    viewScyTimeEvery = null;
  }
}
