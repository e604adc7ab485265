/*
 * Connects EvaluateListActivity to its layout. The constructor finds each bound view by id under
 * the given root and stores it in the activity's field, and it throws with the field name if a
 * view is missing or of the wrong type. unbind sets all four fields back to null.
 */
package com.qualatra.gw.view.message.evaluate;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.CustomTitleView;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class EvaluateListActivity_ViewBinding implements Unbinder {
  private EvaluateListActivity target;

  public EvaluateListActivity_ViewBinding(EvaluateListActivity target, View source) {
    this.target = target;

    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_title_evaluate, "field 'customTitleView'", CustomTitleView.class);
    target.lvEvaluate = Utils.findRequiredViewAsType(source, R.id.lv_evaluate, "field 'lvEvaluate'", ListView.class);
    target.ivNullData = Utils.findRequiredViewAsType(source, R.id.iv_null_data, "field 'ivNullData'", ImageView.class);
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
  }

  @Override
  public void unbind() {
    EvaluateListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first means a second unbind call throws instead of clearing the fields again.
    this.target = null;

    target.customTitleView = null;
    target.lvEvaluate = null;
    target.ivNullData = null;
    target.noNetworkHintView = null;
  }
}
