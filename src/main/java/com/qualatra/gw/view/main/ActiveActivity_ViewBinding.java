/*
 * Binds and clears the three views used by ActiveActivity. The constructor writes each view, found
 * by id in the given root view, straight into the activity's package-visible fields. unbind nulls
 * those fields again.
 */
package com.qualatra.gw.view.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.CustomTitleView;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.qualatra.gw.view.widget.ProgressWebView;

public class ActiveActivity_ViewBinding implements Unbinder {
  private ActiveActivity activity;

  /**
   * Each id must exist in the given view as the stated widget type, or the lookup fails and the
   * field is not assigned.
   */
  public ActiveActivity_ViewBinding(ActiveActivity activity, View view) {
    this.activity = activity;

    activity.customTitleView = Utils.findRequiredViewAsType(view, R.id.custom_title, "field 'customTitleView'", CustomTitleView.class);
    activity.noNetworkHintView = Utils.findRequiredViewAsType(view, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    activity.mWebView = Utils.findRequiredViewAsType(view, R.id.tencent_webview, "field 'mWebView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    ActiveActivity activity = this.activity;
    // A second unbind throws, because the first call already dropped the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.customTitleView = null;
    activity.noNetworkHintView = null;
    activity.mWebView = null;
  }
}
