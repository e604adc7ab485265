/*
 * Binds and clears HomeActivity's ad image and skip control. The constructor writes the views,
 * found by id in the given root view, into the activity's fields. unbind nulls them and drops the
 * activity reference.
 */
package com.qualatra.gw.view.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity activity;

  /**
   * Both ids must exist in the view as an ImageView and a RelativeLayout respectively, or the
   * lookup fails.
   */
  public HomeActivity_ViewBinding(HomeActivity activity, View view) {
    this.activity = activity;

    activity.ivActive = Utils.findRequiredViewAsType(view, R.id.iv_active, "field 'ivActive'", ImageView.class);
    activity.rllJump = Utils.findRequiredViewAsType(view, R.id.rll_jump, "field 'rllJump'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity activity = this.activity;
    // Calling unbind twice throws, because the first call already dropped the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.ivActive = null;
    activity.rllJump = null;
  }
}
