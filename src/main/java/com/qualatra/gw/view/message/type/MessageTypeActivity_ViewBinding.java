/*
 * Connects the four annotated view fields of MessageTypeActivity, including the title view, to
 * views inside the given root and sets them back to null in unbind. Utils.findRequiredViewAsType
 * fails when an id is missing or the view has another type, so the layout must contain all four
 * ids with matching view classes.
 */
package com.qualatra.gw.view.message.type;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.CustomTitleView;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class MessageTypeActivity_ViewBinding implements Unbinder {
  private MessageTypeActivity target;

  public MessageTypeActivity_ViewBinding(MessageTypeActivity target, View source) {
    this.target = target;

    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_messagetype, "field 'customTitleView'", CustomTitleView.class);
    target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_messagetype, "field 'lvData'", ListView.class);
    target.ivNullData = Utils.findRequiredViewAsType(source, R.id.iv_null_data, "field 'ivNullData'", ImageView.class);
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
  }

  @Override
  public void unbind() {
    MessageTypeActivity target = this.target;
    // The first call clears target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleView = null;
    target.lvData = null;
    target.ivNullData = null;
    target.noNetworkHintView = null;
  }
}
