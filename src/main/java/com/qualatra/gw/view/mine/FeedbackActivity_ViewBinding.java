/*
 * Wires the feedback screen's seven view fields from the layout and routes clicks on the back and
 * submit buttons to its onClick. Those two views are also kept in fields of their own so unbind
 * can detach their listeners after nulling the target's fields. unbind runs once, and a second
 * call throws IllegalStateException.
 */
package com.qualatra.gw.view.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View backButtonView;

  private View finishButtonView;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing id reports every
    // binding that depends on it.
    view = Utils.findRequiredView(source, R.id.ib_activity_feedback, "field 'ibActivityFeedback' and method 'onClick'");
    // castView checks the found view against ImageButton and reports this field on a mismatch.
    target.ibActivityFeedback = Utils.castView(view, R.id.ib_activity_feedback, "field 'ibActivityFeedback'", ImageButton.class);
    backButtonView = view;
    // The debouncing listener ignores a click that arrives before its reset is posted, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.etActivityFeedback = Utils.findRequiredViewAsType(source, R.id.et_activity_feedback, "field 'etActivityFeedback'", EditText.class);
    target.tvActivityFeedbackNumber = Utils.findRequiredViewAsType(source, R.id.tv_activity_feedback_number, "field 'tvActivityFeedbackNumber'", TextView.class);
    // The submit button is found the same way. The listener set below makes it clickable, which
    // FeedbackActivity.onCreate then turns off until both fields are valid.
    view = Utils.findRequiredView(source, R.id.btn_activity_feedback_finish, "field 'btnActivityFeedbackFinish' and method 'onClick'");
    target.btnActivityFeedbackFinish = Utils.castView(view, R.id.btn_activity_feedback_finish, "field 'btnActivityFeedbackFinish'", Button.class);
    finishButtonView = view;
    // Both listeners call the same onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    target.rllRoot = Utils.findRequiredViewAsType(source, R.id.rootview_rll, "field 'rllRoot'", RelativeLayout.class);
    target.etActivityFeedbackPhone = Utils.findRequiredViewAsType(source, R.id.et_activity_feedback_phone, "field 'etActivityFeedbackPhone'", EditText.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // target is cleared right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivityFeedback = null;
    target.etActivityFeedback = null;
    target.tvActivityFeedbackNumber = null;
    target.btnActivityFeedbackFinish = null;
    target.noNetworkHintView = null;
    target.rllRoot = null;
    target.etActivityFeedbackPhone = null;

    // Listeners are removed through the saved views because the target's fields have just been set
    // to null.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    finishButtonView.setOnClickListener(null);
    finishButtonView = null;
  }
}
