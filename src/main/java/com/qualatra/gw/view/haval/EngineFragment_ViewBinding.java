/*
 * Binds the views of EngineFragment's inflated layout to its fields and clears them on unbind; it
 * is the object ButterKnife.bind returns in the fragment's onCreateView. Each of the twelve fields
 * is filled by id through Utils.findRequiredViewAsType, which throws when a view is missing or has
 * another class. The fields are assigned from here, so they must not be private in the fragment.
 * unbind releases the same twelve fields and the target, and only its first call succeeds.
 */
package com.qualatra.gw.view.haval;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;

public class EngineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards signals that the fields have already
   * been released.
   */
  private EngineFragment target;

  public EngineFragment_ViewBinding(EngineFragment target, View source) {
    this.target = target;

    target.ibMessage = Utils.findRequiredViewAsType(source, R.id.ib_message, "field 'ibMessage'", ImageView.class);
    target.rllMessage = Utils.findRequiredViewAsType(source, R.id.rll_message, "field 'rllMessage'", RelativeLayout.class);
    target.rllMore = Utils.findRequiredViewAsType(source, R.id.rll_more, "field 'rllMore'", RelativeLayout.class);
    target.rllSetting = Utils.findRequiredViewAsType(source, R.id.rll_setting, "field 'rllSetting'", RelativeLayout.class);
    target.ivEngineMove = Utils.findRequiredViewAsType(source, R.id.iv_engine_move, "field 'ivEngineMove'", ImageView.class);
    // The id rll_control_engine feeds the field rllControl, so renaming either side must keep this
    // pair in step.
    target.rllControl = Utils.findRequiredViewAsType(source, R.id.rll_control_engine, "field 'rllControl'", RelativeLayout.class);
    target.ivOpenEngine = Utils.findRequiredViewAsType(source, R.id.iv_open_engine, "field 'ivOpenEngine'", ImageView.class);
    target.ivCloseEngine = Utils.findRequiredViewAsType(source, R.id.iv_close_engine, "field 'ivCloseEngine'", ImageView.class);
    target.lnlOpenEngine = Utils.findRequiredViewAsType(source, R.id.lnl_open_engine, "field 'lnlOpenEngine'", LinearLayout.class);
    target.lnlCloseEngine = Utils.findRequiredViewAsType(source, R.id.lnl_close_engine, "field 'lnlCloseEngine'", LinearLayout.class);
    target.tvOpenEngine = Utils.findRequiredViewAsType(source, R.id.tv_open_engine, "field 'tvOpenEngine'", TextView.class);
    target.tvCloseEngine = Utils.findRequiredViewAsType(source, R.id.tv_close_engine, "field 'tvCloseEngine'", TextView.class);
  }

  @Override
  public void unbind() {
    EngineFragment target = this.target;
    // Throws on a repeat call; EngineFragment calls unbind from onDestroyView, so each created
    // view gets exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibMessage = null;
    target.rllMessage = null;
    target.rllMore = null;
    target.rllSetting = null;
    target.ivEngineMove = null;
    target.rllControl = null;
    target.ivOpenEngine = null;
    target.ivCloseEngine = null;
    target.lnlOpenEngine = null;
    target.lnlCloseEngine = null;
    target.tvOpenEngine = null;
    target.tvCloseEngine = null;
  }
}
