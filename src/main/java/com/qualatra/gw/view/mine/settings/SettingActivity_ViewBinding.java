/*
 * Connects a SettingActivity to the views of its layout. The constructor looks up each required
 * view by id, assigns it to the activity's field, and routes clicks on seven of those views to the
 * activity's single onClick, which branches on the view id. Those seven views are also kept here,
 * so unbind can clear both the activity's fields and the listeners. A binding can be unbound only
 * once.
 */
package com.qualatra.gw.view.mine.settings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which nulls it so that a second unbind call can be detected.
     */
    private SettingActivity target;

    /**
     * One field for each clickable view, seven in all, kept only so unbind can remove its
     * listener. Views bound purely as fields have no entry here.
     */
    private View backView;
    private View loginPasswordView;
    private View securityPasswordView;
    private View securityView;
    private View logoutView;
    private View switchView;
    private View protocolView;

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method in the description text, if the
        // layout lacks this id, so a missing view fails during onCreate instead of as a later
        // null.
        view = Utils.findRequiredView(source, R.id.ib_activity_security_setting_back, "field 'ibActivitySecuritySettingBack' and method 'onClick'");
        target.ibActivitySecuritySettingBack = Utils.castView(view, R.id.ib_activity_security_setting_back, "field 'ibActivitySecuritySettingBack'", ImageButton.class);
        backView = view;
        // The debouncing listener filters rapid repeat clicks and then passes the view on. The ids
        // wired here must match the ids listed in SettingActivity's @OnClick annotation, and
        // onClick tells the sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_activity_security_setting_login_password, "field 'tvActivitySecuritySettingLoginPassword' and method 'onClick'");
        target.tvActivitySecuritySettingLoginPassword = Utils.castView(view, R.id.tv_activity_security_setting_login_password, "field 'tvActivitySecuritySettingLoginPassword'", TextView.class);
        loginPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_activity_security_setting_security_password, "field 'tvActivitySecuritySettingSecurityPassword' and method 'onClick'");
        target.tvActivitySecuritySettingSecurityPassword = Utils.castView(view, R.id.tv_activity_security_setting_security_password, "field 'tvActivitySecuritySettingSecurityPassword'", TextView.class);
        securityPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_activity_security_setting_security, "field 'tvActivitySecuritySettingSecurity' and method 'onClick'");
        target.tvActivitySecuritySettingSecurity = Utils.castView(view, R.id.tv_activity_security_setting_security, "field 'tvActivitySecuritySettingSecurity'", TextView.class);
        securityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_activity_security_setting_logout, "field 'tvActivitySecuritySettingLogout' and method 'onClick'");
        target.tvActivitySecuritySettingLogout = Utils.castView(view, R.id.tv_activity_security_setting_logout, "field 'tvActivitySecuritySettingLogout'", TextView.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // These two views get no click handling, so lookup and cast happen in one call; a wrong
        // view class also fails here.
        target.rllFinger = Utils.findRequiredViewAsType(source, R.id.rll_finger, "field 'rllFinger'", RelativeLayout.class);
        target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
        // The switch image is clickable. Its click drives the fingerprint on and off flow in
        // onClick, while onResume sets its picture.
        view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onClick'");
        target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
        switchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClick'");
        target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
        protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The divider lines are bound only so updateFingerprintState can hide them when the
        // service type is 0.
        target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line_1, "field 'tvLine1'", TextView.class);
        target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line_2, "field 'tvLine2'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // The target is copied to a local and the field nulled before anything is cleared, so a
        // second unbind throws instead of touching views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's eleven view fields are cleared, so the activity no longer holds the views
        // after unbind.
        target.ibActivitySecuritySettingBack = null;
        target.tvActivitySecuritySettingLoginPassword = null;
        target.tvActivitySecuritySettingSecurityPassword = null;
        target.tvActivitySecuritySettingSecurity = null;
        target.tvActivitySecuritySettingLogout = null;
        target.rllFinger = null;
        target.noNetworkHintView = null;
        target.ivSwitch = null;
        target.tvProtocol = null;
        target.tvLine1 = null;
        target.tvLine2 = null;

        // Each listener captured the activity, so the listeners are removed from the stored views
        // themselves before those references are dropped.
        backView.setOnClickListener(null);
        backView = null;
        loginPasswordView.setOnClickListener(null);
        loginPasswordView = null;
        securityPasswordView.setOnClickListener(null);
        securityPasswordView = null;
        securityView.setOnClickListener(null);
        securityView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        switchView.setOnClickListener(null);
        switchView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
    }
}
