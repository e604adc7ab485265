/*
 * Connects SettingNameActivity's view fields to the views in its layout and wires its three click
 * targets. The constructor looks up each id in source, casts it to the field's type and assigns it
 * to the target. The back button, Finish button and skip text also get a DebouncingOnClickListener
 * that forwards the clicked view to target.onClick, which switches on the id. References to those
 * three views are kept so unbind can detach their listeners. unbind may run only once; it clears
 * the target, its seven view fields and the listeners.
 */
package com.qualatra.gw.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.CustomEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class SettingNameActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already released.
     */
    private SettingNameActivity target;

    private View viewBack;
    private View viewFinish;
    private View viewSkip;

    public SettingNameActivity_ViewBinding(final SettingNameActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails, naming the field and method in its message, when the id is
        // absent from source.
        view = Utils.findRequiredView(source, R.id.btn_activity_setting_name_back, "field 'btnActivitySettingNameBack' and method 'onClick'");
        target.btnActivitySettingNameBack = Utils.castView(view, R.id.btn_activity_setting_name_back, "field 'btnActivitySettingNameBack'", ImageButton.class);
        viewBack = view;
        // The debouncing listener filters rapid repeated clicks before the activity's onClick sees
        // them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are looked up and cast in a single step.
        target.tvActivitySettingNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_setting_name_title, "field 'tvActivitySettingNameTitle'", TextView.class);
        target.etActivitySettingName = Utils.findRequiredViewAsType(source, R.id.et_activity_setting_name, "field 'etActivitySettingName'", CustomEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_activity_setting_name_finish, "field 'btnActivitySettingNameFinish' and method 'onClick'");
        target.btnActivitySettingNameFinish = Utils.castView(view, R.id.btn_activity_setting_name_finish, "field 'btnActivitySettingNameFinish'", Button.class);
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_activity_setting_name_skip, "field 'tvActivitySettingNameSkip' and method 'onClick'");
        target.tvActivitySettingNameSkip = Utils.castView(view, R.id.tv_activity_setting_name_skip, "field 'tvActivitySettingNameSkip'", TextView.class);
        viewSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
        target.rllSettingName = Utils.findRequiredViewAsType(source, R.id.rll_setting_name, "field 'rllSettingName'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SettingNameActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnActivitySettingNameBack = null;
        target.tvActivitySettingNameTitle = null;
        target.etActivitySettingName = null;
        target.btnActivitySettingNameFinish = null;
        target.tvActivitySettingNameSkip = null;
        target.noNetworkHintView = null;
        target.rllSettingName = null;

        // Detaching the listeners drops the anonymous classes that capture the activity, so views
        // that outlive it do not keep it reachable.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
        viewSkip.setOnClickListener(null);
        viewSkip = null;
    }
}
