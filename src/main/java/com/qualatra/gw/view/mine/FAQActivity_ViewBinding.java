/*
 * Assigns the agreement screen's title, banner and back-button fields from the layout, and nulls
 * them in unbind. No click listeners are attached here because the screen sets its own listener on
 * the back button.
 */
package com.qualatra.gw.view.mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class FAQActivity_ViewBinding implements Unbinder {
  private FAQActivity target;

  public FAQActivity_ViewBinding(FAQActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FAQActivity target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.noNetworkHintView = null;
    target.ibBack = null;
  }
}
