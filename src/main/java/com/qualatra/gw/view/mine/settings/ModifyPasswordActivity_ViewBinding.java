/*
 * Connects a ModifyPasswordActivity to the views of its inflated layout. The constructor looks up
 * each required view by id, stores it in the activity's field, and routes clicks on the back
 * button, finish button and forgot-password text to the activity's single onClick. The three
 * clickable views are also kept here so unbind can detach their listeners. unbind clears the
 * activity's fields and can only succeed once per binding.
 */
package com.qualatra.gw.view.mine.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.CustomPwdEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which nulls it so that a second unbind call can be detected.
     */
    private ModifyPasswordActivity target;

    /**
     * Kept only so unbind can remove the listener set on the view; the activity's own field for
     * the same view is cleared separately.
     */
    private View backView;
    private View finishView;
    private View forgetPasswordView;

    public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method given in the description text, if
        // the layout lacks this id. A renamed or removed id therefore fails at bind time rather
        // than as a later null field.
        view = Utils.findRequiredView(source, R.id.ib_activity_password_modify_back, "field 'ibActivityPasswordModifyBack' and method 'onClick'");
        target.ibActivityPasswordModifyBack = Utils.castView(view, R.id.ib_activity_password_modify_back, "field 'ibActivityPasswordModifyBack'", ImageButton.class);
        backView = view;
        // The debouncing listener filters rapid repeat clicks and then passes the clicked view on.
        // Because all three clickable views share this path, the activity's onClick has to switch
        // on the view id to tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Views with no click handling are looked up and cast in one call; a view of the wrong
        // class fails here as well as a missing id.
        target.etActivityModifyPassword= Utils.findRequiredViewAsType(source, R.id.et_activity_modify_password, "field 'etActivityModifyPassword'", CustomPwdEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_activity_password_modify_finish, "field 'btnActivityPasswordModifyFinish' and method 'onClick'");
        target.btnActivityPasswordModifyFinish = Utils.castView(view, R.id.btn_activity_password_modify_finish, "field 'btnActivityPasswordModifyFinish'", Button.class);
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_activity_password_modify_forget_password, "field 'tvActivityPasswordModifyForgetPassword' and method 'onClick'");
        target.tvActivityPasswordModifyForgetPassword = Utils.castView(view, R.id.tv_activity_password_modify_forget_password, "field 'tvActivityPasswordModifyForgetPassword'", TextView.class);
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.tvActivityPasswordModifyTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_password_modify_title, "field 'tvActivityPasswordModifyTitle'", TextView.class);
        target.tvModifyPasswordHint = Utils.findRequiredViewAsType(source, R.id.tv_modify_password_hint, "field 'tvModifyPasswordHint'", TextView.class);
        target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network,"field 'noNetworkHintView'", NoNetworkHintView.class);
        target.rllModifyPassword = Utils.findRequiredViewAsType(source, R.id.rll_modify_password,"field 'rllModifyPassword'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ModifyPasswordActivity target = this.target;
        // The target is copied to a local and the field nulled before anything is cleared, so a
        // second unbind throws instead of touching views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibActivityPasswordModifyBack = null;
        target.etActivityModifyPassword = null;
        target.btnActivityPasswordModifyFinish = null;
        target.tvActivityPasswordModifyForgetPassword = null;
        target.tvActivityPasswordModifyTitle = null;
        target.tvModifyPasswordHint = null;
        target.noNetworkHintView = null;
        target.rllModifyPassword = null;

        // Each listener captured the activity, so the listeners are removed from the stored views
        // themselves; nulling the activity's fields alone would leave them attached.
        backView.setOnClickListener(null);
        backView = null;
        finishView.setOnClickListener(null);
        finishView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
    }
}
