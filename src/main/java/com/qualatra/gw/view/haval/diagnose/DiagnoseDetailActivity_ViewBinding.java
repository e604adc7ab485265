/*
 * Connects DiagnoseDetailActivity's annotated fields to the views in its layout. The constructor
 * looks up each id under the source view, casts it and stores it on the target, then hooks the
 * image button to the activity's onClick. unbind reverses this, clearing every field and the
 * listener, and may run only once per binding.
 */
package com.qualatra.gw.view.haval.diagnose;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.qualatra.gw.view.widget.RoundProgressBar;

public class DiagnoseDetailActivity_ViewBinding implements Unbinder {
  private DiagnoseDetailActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View ibView;

  public DiagnoseDetailActivity_ViewBinding(final DiagnoseDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, putting the description string in the message.
    // A layout without this button therefore fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.ib_activity_diagnose_detail, "field 'ibActivityDiagnoseDetail' and method 'onClick'");
    target.ibActivityDiagnoseDetail = Utils.castView(view, R.id.ib_activity_diagnose_detail, "field 'ibActivityDiagnoseDetail'", ImageButton.class);
    ibView = view;
    // ButterKnife's debouncing listener filters rapid repeated taps, so a burst of taps reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvActivityDiagnoseDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_diagnose_detail_time, "field 'tvActivityDiagnoseDetailTime'", TextView.class);
    target.tvActivityDiagnoseDetailCount = Utils.findRequiredViewAsType(source, R.id.tv_activity_diagnose_detail_count, "field 'tvActivityDiagnoseDetailCount'", TextView.class);
    target.recyclerViewDiagnoseDetail = Utils.findRequiredViewAsType(source, R.id.recyclerView_diagnose_detail, "field 'recyclerViewDiagnoseDetail'", RecyclerView.class);
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    target.ivDiagnose = Utils.findRequiredViewAsType(source, R.id.iv_diagnose, "field 'ivDiagnose'", ImageView.class);
    target.roundProgressBar = Utils.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", RoundProgressBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
  }

  @Override
  public void unbind() {
    DiagnoseDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivityDiagnoseDetail = null;
    target.tvActivityDiagnoseDetailTime = null;
    target.tvActivityDiagnoseDetailCount = null;
    target.recyclerViewDiagnoseDetail = null;
    target.noNetworkHintView = null;
    target.ivDiagnose = null;
    target.roundProgressBar = null;
    target.tvScore = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    ibView.setOnClickListener(null);
    ibView = null;
  }
}
