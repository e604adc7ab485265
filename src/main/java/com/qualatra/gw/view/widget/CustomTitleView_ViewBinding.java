/*
 * Butter Knife binding for CustomTitleView. The constructor looks up six views in the source view
 * by resource ID and stores each one in the matching field of the target. unbind() sets those
 * fields back to null. Bind once through the constructor, then call unbind at most once.
 */
package com.qualatra.gw.view.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;

public class CustomTitleView_ViewBinding implements Unbinder {
  private CustomTitleView target;

  public CustomTitleView_ViewBinding(CustomTitleView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the ID is absent or the view has
    // another type. The quoted field name only labels that error message.
    target.ibLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left_ib, "field 'ibLeft'", ImageButton.class);
    target.ibRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right_ib, "field 'ibRight'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_center_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'tvRight'", TextView.class);
    target.ibSetting = Utils.findRequiredViewAsType(source, R.id.toolbar_setting_ib, "field 'ibSetting'", ImageButton.class);
    target.rllBg = Utils.findRequiredViewAsType(source, R.id.toolbar_rl_background, "field 'rllBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CustomTitleView target = this.target;
    // A second unbind() finds target already null and throws, so the fields are released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibLeft = null;
    target.ibRight = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ibSetting = null;
    target.rllBg = null;
  }
}
