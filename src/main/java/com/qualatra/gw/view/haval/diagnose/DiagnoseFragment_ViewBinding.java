/*
 * Binds twenty views of DiagnoseFragment's layout into its fields by id and class, and releases
 * them in unbind. The constructor must run after the fragment's view is inflated, with that view
 * as source. unbind works once; a second call throws IllegalStateException, so the fragment should
 * keep this Unbinder and call it exactly once when its view goes away.
 */
package com.qualatra.gw.view.haval.diagnose;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.RoundProgressBar;

/**
 * Fills each bound field of the fragment from the inflated view and clears them all on unbind.
 */
public class DiagnoseFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private DiagnoseFragment target;

  public DiagnoseFragment_ViewBinding(DiagnoseFragment target, View source) {
    this.target = target;

    // Each lookup uses Butter Knife's findRequiredViewAsType, which throws with the quoted field
    // description when the id is absent or the view has another class, so any layout change must
    // keep each id and type.
    target.rllDiagnose = Utils.findRequiredViewAsType(source, R.id.rll_diagnose, "field 'rllDiagnose'", RelativeLayout.class);
    target.rllMessage = Utils.findRequiredViewAsType(source, R.id.rll_message, "field 'rllMessage'", RelativeLayout.class);
    target.rllMore = Utils.findRequiredViewAsType(source, R.id.rll_more, "field 'rllMore'", RelativeLayout.class);
    target.ivDiagnose = Utils.findRequiredViewAsType(source, R.id.iv_diagnose, "field 'ivDiagnose'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ibMessage = Utils.findRequiredViewAsType(source, R.id.ib_message, "field 'ibMessage'", ImageView.class);
    target.lnlNullDiagnose = Utils.findRequiredViewAsType(source, R.id.lnl_null_diagnose, "field 'lnlNullDiagnose'", LinearLayout.class);
    target.tvDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'tvDiagnose'", TextView.class);
    target.tvExplation = Utils.findRequiredViewAsType(source, R.id.tv_explation, "field 'tvExplation'", TextView.class);
    target.tvLastScore = Utils.findRequiredViewAsType(source, R.id.tv_last_score, "field 'tvLastScore'", TextView.class);
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
    target.lnlDiagnoseScore = Utils.findRequiredViewAsType(source, R.id.lnl_diagnose_score, "field 'lnlDiagnoseScore'", LinearLayout.class);
    target.lnlLastDiagnose = Utils.findRequiredViewAsType(source, R.id.lnl_last_diagnose, "field 'lnlLastDiagnose'", LinearLayout.class);
    // The field btnDiagnoseRecord takes the view with id btn_diagnose_haval; the pairing comes
    // from this line, not from matching names.
    target.btnDiagnoseRecord = Utils.findRequiredViewAsType(source, R.id.btn_diagnose_haval, "field 'btnDiagnoseRecord'", Button.class);
    target.lnlDiagnoseResult = Utils.findRequiredViewAsType(source, R.id.lnl_diagnose_result, "field 'lnlDiagnoseResult'", LinearLayout.class);
    target.tvDiagnoseCount = Utils.findRequiredViewAsType(source, R.id.tv_diagnose_count, "field 'tvDiagnoseCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivDiagnoseProgress = Utils.findRequiredViewAsType(source, R.id.iv_diagnose_progress, "field 'ivDiagnoseProgress'", ImageView.class);
    // The view with id diagnose_progress must be a RoundProgressBar, or the typed lookup fails.
    target.roundProgressBar = Utils.findRequiredViewAsType(source, R.id.diagnose_progress, "field 'roundProgressBar'", RoundProgressBar.class);
    target.tvDiagnoseTime = Utils.findRequiredViewAsType(source, R.id.tv_diagnose_time, "field 'tvDiagnoseTime'", TextView.class);
  }

  @Override
  public void unbind() {
    DiagnoseFragment target = this.target;
    // Reading the field into a local first lets the check and the clearing use one reference; a
    // second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference ends this binder's hold on the fragment.
    this.target = null;

    // Nulling every view field releases the old view tree; fragment code that reads these fields
    // after unbind gets null.
    target.rllDiagnose = null;
    target.rllMessage = null;
    target.rllMore = null;
    target.ivDiagnose = null;
    target.tvScore = null;
    target.ibMessage = null;
    target.lnlNullDiagnose = null;
    target.tvDiagnose = null;
    target.tvExplation = null;
    target.tvLastScore = null;
    target.tvLastTime = null;
    target.lnlDiagnoseScore = null;
    target.lnlLastDiagnose = null;
    target.btnDiagnoseRecord = null;
    target.lnlDiagnoseResult = null;
    target.tvDiagnoseCount = null;
    target.recyclerView = null;
    target.ivDiagnoseProgress = null;
    target.roundProgressBar = null;
    target.tvDiagnoseTime = null;
  }
}
