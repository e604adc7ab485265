/*
 * Wires MineDataActivity's annotated fields to views in a given layout and routes clicks on four
 * of them to its onClick. The constructor looks up each required view by id and casts it to the
 * field's type. For the four clickable views, it also keeps a reference and installs a debouncing
 * listener. unbind reverses this once: it clears the fields and listeners and drops the target,
 * and a second call throws.
 */
package com.qualatra.gw.view.mine.user;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class MineDataActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Null here marks a binding that has already been
   * released.
   */
  private MineDataActivity target;

  /**
   * Kept only so that unbind can remove the listener. The target's own fields are nulled
   * separately.
   */
  private View viewBack;

  private View viewAvatar;

  private View viewName;

  private View viewPhoneNumber;

  public MineDataActivity_ViewBinding(final MineDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the error message uses this
    // description string. A layout change that drops the view therefore fails here at bind time.
    view = Utils.findRequiredView(source, R.id.ib_activity_data_mine_back, "field 'ibActivityDataMineBack' and method 'onClick'");
    target.ibActivityDataMineBack = Utils.castView(view, R.id.ib_activity_data_mine_back, "field 'ibActivityDataMineBack'", ImageButton.class);
    viewBack = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still being dispatched. It then forwards the clicked view to target.onClick, which switches
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.ivActivityDataMineAvatar = Utils.findRequiredViewAsType(source, R.id.iv_activity_data_mine_avatar, "field 'ivActivityDataMineAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rll_activity_data_mine_avatar, "field 'rllActivityDataMineAvatar' and method 'onClick'");
    target.rllActivityDataMineAvatar = Utils.castView(view, R.id.rll_activity_data_mine_avatar, "field 'rllActivityDataMineAvatar'", RelativeLayout.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActivityDataMineName = Utils.findRequiredViewAsType(source, R.id.tv_activity_data_mine_name, "field 'tvActivityDataMineName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rll_activity_data_mine_name, "field 'rllActivityDataMineName' and method 'onClick'");
    target.rllActivityDataMineName = Utils.castView(view, R.id.rll_activity_data_mine_name, "field 'rllActivityDataMineName'", RelativeLayout.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActivityDataMinePhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_activity_data_mine_phone_number, "field 'tvActivityDataMinePhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rll_activity_data_mine_phone_number, "field 'rllActivityDataMinePhoneNumber' and method 'onClick'");
    target.rllActivityDataMinePhoneNumber = Utils.castView(view, R.id.rll_activity_data_mine_phone_number, "field 'rllActivityDataMinePhoneNumber'", RelativeLayout.class);
    viewPhoneNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
  }

  @Override
  public void unbind() {
    MineDataActivity target = this.target;
    // Guards against a double unbind. Clearing this.target before the fields makes any second call
    // fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivityDataMineBack = null;
    target.ivActivityDataMineAvatar = null;
    target.rllActivityDataMineAvatar = null;
    target.tvActivityDataMineName = null;
    target.rllActivityDataMineName = null;
    target.tvActivityDataMinePhoneNumber = null;
    target.rllActivityDataMinePhoneNumber = null;
    target.noNetworkHintView = null;

    // Removing the listeners stops these anonymous classes, which capture target, from calling
    // into a finished activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewPhoneNumber.setOnClickListener(null);
    viewPhoneNumber = null;
  }
}
