/*
 * Wires a CarInformationActivity to its layout. The constructor looks up each required view under
 * source, casts it to the field's type and stores it on the target. It gives the back button, the
 * car number row and the switch button a debounced listener that forwards to target.onClick.
 * unbind reverses this: it nulls the target's view fields and detaches the three listeners. The
 * constructor runs once on a laid-out view tree, and unbind may be called at most once after it.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class CarInformationActivity_ViewBinding implements Unbinder {
    private CarInformationActivity target;
    /**
     * The three clickable views are kept here as well as on the target, so unbind can still detach
     * their listeners after the target's fields have been nulled.
     */
    private View backButtonView;
    private View switchButtonView;
    private View carNumberView;

    public CarInformationActivity_ViewBinding(final CarInformationActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the quoted field when the id is
        // missing or the view has another type, so a layout change shows up at bind time rather
        // than as a later null.
        target.rllActivityCarInformation = Utils.findRequiredViewAsType(source, R.id.lnl_activity_car_information, "field 'rllActivityCarInformation'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.ib_activity_information_car_back, "field 'ibActivityInformationCarBack' and method 'onClick'");
        target.ibActivityInformationCarBack = Utils.castView(view, R.id.ib_activity_information_car_back, "field 'ibActivityInformationCarBack'", ImageButton.class);
        this.backButtonView = view;
        // The listener captures target, so the view keeps the activity reachable until unbind
        // removes it. DebouncingOnClickListener drops a click that arrives while an earlier one is
        // still pending, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvActivityInformationCarModel = Utils.findRequiredViewAsType(source, R.id.tv_activity_information_car_model, "field 'tvActivityInformationCarModel'", TextView.class);
        target.rllActivityInformationCarModel = Utils.findRequiredViewAsType(source, R.id.rll_activity_information_car_model, "field 'rllActivityInformationCarModel'", RelativeLayout.class);
        target.tvActivityInformationCarChassis = Utils.findRequiredViewAsType(source, R.id.tv_activity_information_car_chassis, "field 'tvActivityInformationCarChassis'", TextView.class);
        target.rllActivityInformationCarChassis = Utils.findRequiredViewAsType(source, R.id.rll_activity_information_car_chassis, "field 'rllActivityInformationCarChassis'", RelativeLayout.class);
        target.tvActivityInformationCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_activity_information_car_number, "field 'tvActivityInformationCarNumber'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.rll_activity_information_car_number, "field 'rllActivityInformationCarNumber' and method 'onClick'");
        target.rllActivityInformationCarNumber = Utils.castView(view2, R.id.rll_activity_information_car_number, "field 'rllActivityInformationCarNumber'", RelativeLayout.class);
        this.carNumberView = view2;
        // Same forwarding as the back button; onClick tells the three click sources apart by view
        // id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.btn_activity_information_car_switch, "field 'btnActivityInformationCarSwitch' and method 'onClick'");
        target.btnActivityInformationCarSwitch = Utils.castView(view3, R.id.btn_activity_information_car_switch, "field 'btnActivityInformationCarSwitch'", Button.class);
        this.switchButtonView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    }

    @Override
    public void unbind() {
        CarInformationActivity target = this.target;
        // A second unbind throws, which is why this.target is cleared before anything else.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rllActivityCarInformation = null;
        target.ibActivityInformationCarBack = null;
        target.tvActivityInformationCarModel = null;
        target.rllActivityInformationCarModel = null;
        target.tvActivityInformationCarChassis = null;
        target.rllActivityInformationCarChassis = null;
        target.tvActivityInformationCarNumber = null;
        target.rllActivityInformationCarNumber = null;
        target.btnActivityInformationCarSwitch = null;
        target.noNetworkHintView = null;
        // Listeners are removed last; without this, the anonymous listeners would keep holding the
        // old target.
        this.backButtonView.setOnClickListener(null);
        this.backButtonView = null;
        this.carNumberView.setOnClickListener(null);
        this.carNumberView = null;
        this.switchButtonView.setOnClickListener(null);
        this.switchButtonView = null;
    }
}
