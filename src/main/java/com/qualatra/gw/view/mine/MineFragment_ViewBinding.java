/*
 * Binds a MineFragment's views into the fragment's fields and sends clicks on six views to the
 * fragment's onClick. The constructor looks up each view by id, casting it wherever a typed field
 * is filled. It keeps every clickable view in its own field so that unbind can later detach that
 * view's listener. unbind must follow the constructor once: it clears the fragment's fields and
 * the listeners, and a second call throws.
 */
package com.qualatra.gw.view.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;

/**
 * Holds the fragment only between construction and unbind, so a null target marks the bindings as
 * already cleared.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * These view fields exist only so unbind can remove their listeners; viewData has no matching
   * fragment field.
   */
  private View viewCarInformation;

  private View viewData;

  private View viewSetting;

  private View viewFeedback;

  private View viewAboutHaval;

  private View viewHelp;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // so a layout mismatch fails here rather than leaving a null field.
    target.tvMineFragmentName = Utils.findRequiredViewAsType(source, R.id.tv_mine_fragment_name, "field 'tvMineFragmentName'", TextView.class);
    // The description string feeds only the error message for a missing view; the one lookup is
    // reused for the cast, the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.rll_fragment_mine_car_information, "field 'rllFragmentMineCarInformation' and method 'onClick'");
    target.rllFragmentMineCarInformation = Utils.castView(view, R.id.rll_fragment_mine_car_information, "field 'rllFragmentMineCarInformation'", RelativeLayout.class);
    viewCarInformation = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_fragment_mine_setting, "field 'rllFragmentMineSetting' and method 'onClick'");
    target.rllFragmentMineSetting = Utils.castView(view, R.id.rll_fragment_mine_setting, "field 'rllFragmentMineSetting'", RelativeLayout.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_fragment_mine_feedback, "field 'rllFragmentMineFeedback' and method 'onClick'");
    target.rllFragmentMineFeedback = Utils.castView(view, R.id.rll_fragment_mine_feedback, "field 'rllFragmentMineFeedback'", RelativeLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_fragment_mine_about_haval, "field 'rllFragmentMineAboutHaval' and method 'onClick'");
    target.rllFragmentMineAboutHaval = Utils.castView(view, R.id.rll_fragment_mine_about_haval, "field 'rllFragmentMineAboutHaval'", RelativeLayout.class);
    viewAboutHaval = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_fragment_mine_help, "field 'rllFragmentMineHelp' and method 'onClick'");
    target.rllFragmentMineHelp = Utils.castView(view, R.id.rll_fragment_mine_help, "field 'rllFragmentMineHelp'", RelativeLayout.class);
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view gets only a click handler and no fragment field, so unbind clears just its
    // listener.
    view = Utils.findRequiredView(source, R.id.lnl_mine_fragment_data, "method 'onClick'");
    viewData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A null target means unbind already ran; the check stops a second call before it reaches view
    // fields that are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMineFragmentName = null;
    target.rllFragmentMineCarInformation = null;
    target.rllFragmentMineSetting = null;
    target.rllFragmentMineFeedback = null;
    target.rllFragmentMineAboutHaval = null;
    target.rllFragmentMineHelp = null;

    // Each listener is removed, not just dropped, because the anonymous listeners capture the
    // fragment as target and would keep it reachable from views that outlive the binding.
    viewCarInformation.setOnClickListener(null);
    viewCarInformation = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewAboutHaval.setOnClickListener(null);
    viewAboutHaval = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewData.setOnClickListener(null);
    viewData = null;
  }
}
