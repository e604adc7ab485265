/*
 * Assigns the about screen's three view fields from the layout and routes back-button clicks to
 * its onClick. unbind reverses this exactly once: it nulls the fields and detaches the listener,
 * and a second call throws IllegalStateException.
 */
package com.qualatra.gw.view.mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class AboutHavalActivity_ViewBinding implements Unbinder {
  private AboutHavalActivity target;

  /**
   * Kept so unbind can still detach the click listener after the target's field has been nulled.
   */
  private View backButtonView;

  public AboutHavalActivity_ViewBinding(final AboutHavalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout. The
    // description names both the field and the method that depend on the view.
    view = Utils.findRequiredView(source, R.id.ib_activity_forget_password_back, "field 'ibActivityForgetPasswordBack' and method 'onClick'");
    target.ibActivityForgetPasswordBack = Utils.castView(view, R.id.ib_activity_forget_password_back, "field 'ibActivityForgetPasswordBack'", ImageButton.class);
    backButtonView = view;
    // ButterKnife's debouncing listener ignores a click that follows another before its reset is
    // posted, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvActivityAboutHavalEdition = Utils.findRequiredViewAsType(source, R.id.tv_activity_about_haval_edition, "field 'tvActivityAboutHavalEdition'", TextView.class);
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
  }

  @Override
  public void unbind() {
    AboutHavalActivity target = this.target;
    // target is cleared first, so a repeated unbind throws at this check instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivityForgetPasswordBack = null;
    target.tvActivityAboutHavalEdition = null;
    target.noNetworkHintView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
