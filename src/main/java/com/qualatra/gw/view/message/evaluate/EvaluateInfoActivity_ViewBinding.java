/*
 * Connects EvaluateInfoActivity to its layout. The constructor looks up each bound view by id
 * under the given root and stores it in the activity's matching field. findRequiredViewAsType
 * throws, naming the field, when a view is absent or of another type. unbind sets all six fields
 * back to null.
 */
package com.qualatra.gw.view.message.evaluate;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.CustomTitleView;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class EvaluateInfoActivity_ViewBinding implements Unbinder {
  private EvaluateInfoActivity target;

  public EvaluateInfoActivity_ViewBinding(EvaluateInfoActivity target, View source) {
    this.target = target;

    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_title_evaluate_info, "field 'customTitleView'", CustomTitleView.class);
    target.tvCallType = Utils.findRequiredViewAsType(source, R.id.tv_call_type, "field 'tvCallType'", TextView.class);
    target.tvCallTime = Utils.findRequiredViewAsType(source, R.id.tv_call_time, "field 'tvCallTime'", TextView.class);
    target.tvCallModel = Utils.findRequiredViewAsType(source, R.id.tv_call_model, "field 'tvCallModel'", TextView.class);
    target.rb_icall_1 = Utils.findRequiredViewAsType(source, R.id.rb_icall_1, "field 'rb_icall_1'", RatingBar.class);
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
  }

  @Override
  public void unbind() {
    EvaluateInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes a second unbind call fail with the exception above
    // instead of running twice.
    this.target = null;

    target.customTitleView = null;
    target.tvCallType = null;
    target.tvCallTime = null;
    target.tvCallModel = null;
    target.rb_icall_1 = null;
    target.noNetworkHintView = null;
  }
}
