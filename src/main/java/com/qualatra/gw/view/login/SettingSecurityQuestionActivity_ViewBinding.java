/*
 * Looks up the security-question screen's views in a source view hierarchy, stores them in the
 * activity's fields, and sends clicks from six of them to the activity's single onClick(View). The
 * constructor does all lookups and listener wiring in one pass, and unbind() undoes both. The six
 * clickable views are also kept here so unbind() can detach their listeners after the activity's
 * own fields are cleared. unbind() may run only once per binding and must come after the
 * constructor has finished.
 */
package com.qualatra.gw.view.login;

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

public class SettingSecurityQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); a null value marks the binding as already cleared.
   */
  private SettingSecurityQuestionActivity target;

  /**
   * Kept only so unbind() can remove this view's click listener; the activity's copy of the
   * reference is nulled separately.
   */
  private View viewBack;

  private View viewNext;

  private View viewSkip;

  private View viewQuestionThree;

  private View viewQuestionTwo;

  private View viewQuestionOne;

  public SettingSecurityQuestionActivity_ViewBinding(final SettingSecurityQuestionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is missing from the layout, and the
    // description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ib_activity_setting_security_question_back, "field 'ibActivitySettingSecurityQuestionBack' and method 'onClick'");
    // castView checks that the found view really is an ImageButton before assigning it, so a
    // layout with a different widget type fails at bind time.
    target.ibActivitySettingSecurityQuestionBack = Utils.castView(view, R.id.ib_activity_setting_security_question_back, "field 'ibActivitySettingSecurityQuestionBack'", ImageButton.class);
    viewBack = view;
    // A DebouncingOnClickListener drops a click that arrives before the previous debounced click
    // has been re-enabled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners forward to the same onClick, so the activity has to tell them apart by
        // v.getId().
        target.onClick(v);
      }
    });
    // The three answer fields are only looked up and typed; no listener is attached to them.
    target.etSecurityQuestionFirst = Utils.findRequiredViewAsType(source, R.id.et_activity_setting_security_question_first, "field 'etSecurityQuestionFirst'", EditText.class);
    target.etSecurityQuestionSecond = Utils.findRequiredViewAsType(source, R.id.et_activity_setting_security_question_second, "field 'etSecurityQuestionSecond'", EditText.class);
    target.etSecurityQuestionThird = Utils.findRequiredViewAsType(source, R.id.et_activity_setting_security_question_third, "field 'etSecurityQuestionThird'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_security_question_next, "field 'btnSecurityQuestionNext' and method 'onClick'");
    target.btnSecurityQuestionNext = Utils.castView(view, R.id.btn_security_question_next, "field 'btnSecurityQuestionNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_question_skip, "field 'tvSettingQuestionSkip' and method 'onClick'");
    target.tvSettingQuestionSkip = Utils.castView(view, R.id.tv_setting_question_skip, "field 'tvSettingQuestionSkip'", TextView.class);
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_setting_question_one, "field 'tvActivitySettingQuestionOne' and method 'onClick'");
    target.tvActivitySettingQuestionOne = Utils.castView(view, R.id.tv_activity_setting_question_one, "field 'tvActivitySettingQuestionOne'", TextView.class);
    viewQuestionOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_setting_question_two, "field 'tvActivitySettingQuestionTwo' and method 'onClick'");
    target.tvActivitySettingQuestionTwo = Utils.castView(view, R.id.tv_activity_setting_question_two, "field 'tvActivitySettingQuestionTwo'", TextView.class);
    viewQuestionTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_setting_question_three, "field 'tvActivitySettingQuestionThree' and method 'onClick'");
    target.tvActivitySettingQuestionThree = Utils.castView(view, R.id.tv_activity_setting_question_three, "field 'tvActivitySettingQuestionThree'", TextView.class);
    viewQuestionThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The custom no-network hint view is bound by type like the plain widgets.
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    target.rllSettingSecurityQuestion = Utils.findRequiredViewAsType(source, R.id.rll_setting_security_question, "field 'rllSettingSecurityQuestion'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the check below makes a second
    // unbind() throw instead of silently repeating.
    SettingSecurityQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each bound field drops the activity's references to the views.
    target.ibActivitySettingSecurityQuestionBack = null;
    target.etSecurityQuestionFirst = null;
    target.etSecurityQuestionSecond = null;
    target.etSecurityQuestionThird = null;
    target.btnSecurityQuestionNext = null;
    target.tvSettingQuestionSkip = null;
    target.tvActivitySettingQuestionOne = null;
    target.tvActivitySettingQuestionTwo = null;
    target.tvActivitySettingQuestionThree = null;
    target.noNetworkHintView = null;
    target.rllSettingSecurityQuestion = null;

    // Each listener is removed before the stored view is cleared; this needs every stored view to
    // be non-null, which holds only if the constructor completed.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewQuestionOne.setOnClickListener(null);
    viewQuestionOne = null;
    viewQuestionTwo.setOnClickListener(null);
    viewQuestionTwo = null;
    viewQuestionThree.setOnClickListener(null);
    viewQuestionThree = null;
  }
}
