/*
 * Wires a CarManagerInformationActivity to its layout. The constructor looks up each view by id,
 * casts it to the target field's type and stores it on the target. Seven clickable views get a
 * debounced listener that forwards to target.onClick: the back button, the number row, the switch
 * button, and the code, T-service, BLE key and authorization rows. unbind nulls every field it set
 * and detaches all seven listeners. The ids here must stay in step with the activity's @BindView
 * and @OnClick annotations, because its onClick dispatches on those same ids.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class CarManagerInformationActivity_ViewBinding implements Unbinder {
    /**
     * Holds the target only between construction and unbind; a null value marks the bindings as
     * cleared.
     */
    private CarManagerInformationActivity target;
    /**
     * Each clickable view is kept separately so its listener can still be removed in unbind after
     * the target's fields are nulled.
     */
    private View backButtonView;
    private View switchButtonView;
    private View carNumberView;
    private View authorizationView;
    private View orcodeView;
    private View blekeyView;
    private View tserviceView;

    public CarManagerInformationActivity_ViewBinding(final CarManagerInformationActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws with the quoted field name in its message when the id is
        // absent or the view has another class, so a mismatch fails during binding.
        target.rllActivityCarInformation = Utils.findRequiredViewAsType(source, R.id.lnl_activity_car_manager_information, "field 'rllActivityCarInformation'", RelativeLayout.class);
        // A view that is both a field and a click source is fetched once with findRequiredView and
        // then cast, so the same instance receives the listener and fills the field.
        View view = Utils.findRequiredView(source, R.id.ib_activity_information_car_manager_back, "field 'ibActivityInformationCarBack' and method 'onClick'");
        target.ibActivityInformationCarBack = Utils.castView(view, R.id.ib_activity_information_car_manager_back, "field 'ibActivityInformationCarBack'", ImageButton.class);
        this.backButtonView = view;
        // The anonymous listener captures the final target parameter. DebouncingOnClickListener
        // ignores a click that arrives while an earlier one is still pending, which keeps a quick
        // double tap from running onClick twice, for example finishing the activity twice or
        // starting SettingCarNumberActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvActivityInformationCarModel = Utils.findRequiredViewAsType(source, R.id.tv_activity_information_car_manager_model, "field 'tvActivityInformationCarModel'", TextView.class);
        target.rllActivityInformationCarModel = Utils.findRequiredViewAsType(source, R.id.rll_activity_information_car_manager_model, "field 'rllActivityInformationCarModel'", RelativeLayout.class);
        target.tvActivityInformationCarChassis = Utils.findRequiredViewAsType(source, R.id.tv_activity_information_car_manager_chassis, "field 'tvActivityInformationCarChassis'", TextView.class);
        target.rllActivityInformationCarChassis = Utils.findRequiredViewAsType(source, R.id.rll_activity_information_car_manager_chassis, "field 'rllActivityInformationCarChassis'", RelativeLayout.class);
        target.tvActivityInformationCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_activity_information_car_manager_number, "field 'tvActivityInformationCarNumber'", TextView.class);
        // Same fetch-then-cast pattern for the number row; a tap here leads through onClick to
        // SettingCarNumberActivity.
        View view2 = Utils.findRequiredView(source, R.id.rll_activity_information_car_manager_number, "field 'rllActivityInformationCarNumber' and method 'onClick'");
        target.rllActivityInformationCarNumber = Utils.castView(view2, R.id.rll_activity_information_car_manager_number, "field 'rllActivityInformationCarNumber'", RelativeLayout.class);
        this.carNumberView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.btn_activity_information_car_manager_switch, "field 'btnActivityInformationCarSwitch' and method 'onClick'");
        target.btnActivityInformationCarSwitch = Utils.castView(view3, R.id.btn_activity_information_car_manager_switch, "field 'btnActivityInformationCarSwitch'", Button.class);
        this.switchButtonView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The hint view gets no listener; the activity only toggles its visibility.
        target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
        target.ivActivityInformationCarOrcode = Utils.findRequiredViewAsType(source, R.id.iv_activity_information_car_manager_orcode, "field 'ivActivityInformationCarOrcode'", ImageView.class);
        // A tap on this row goes to the presenter's openCarOrCodeInfo; the image view bound just
        // above is only displayed and has no click binding.
        View view4 = Utils.findRequiredView(source, R.id.rll_activity_information_car_manager_orcode, "field 'rllActivityInformationCarOrcode' and method 'onClick'");
        target.rllActivityInformationCarOrcode = Utils.castView(view4, R.id.rll_activity_information_car_manager_orcode, "field 'rllActivityInformationCarOrcode'", RelativeLayout.class);
        this.orcodeView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The T-service and BLE key rows follow the same pattern: the text view is a plain field,
        // and the enclosing row is the click source.
        target.tvActivityInformationCarManagerTservice = Utils.findRequiredViewAsType(source, R.id.tv_activity_information_car_manager_tservice, "field 'tvActivityInformationCarManagerTservice'", TextView.class);
        View view5 = Utils.findRequiredView(source, R.id.rll_activity_information_car_manager_tservice, "field 'rllActivityInformationCarManagerTservice' and method 'onClick'");
        target.rllActivityInformationCarManagerTservice = Utils.castView(view5, R.id.rll_activity_information_car_manager_tservice, "field 'rllActivityInformationCarManagerTservice'", RelativeLayout.class);
        this.tserviceView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvActivityInformationCarManagerBlekey = Utils.findRequiredViewAsType(source, R.id.tv_activity_information_car_manager_blekey, "field 'tvActivityInformationCarManagerBlekey'", TextView.class);
        View view6 = Utils.findRequiredView(source, R.id.rll_activity_information_car_manager_blekey, "field 'rllActivityInformationCarManagerBlekey' and method 'onClick'");
        target.rllActivityInformationCarManagerBlekey = Utils.castView(view6, R.id.rll_activity_information_car_manager_blekey, "field 'rllActivityInformationCarManagerBlekey'", RelativeLayout.class);
        this.blekeyView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The authorization row has no text view of its own, only the click binding.
        View view7 = Utils.findRequiredView(source, R.id.rll_activity_information_car_manager_authorization, "field 'rllActivityInformationCarManagerAuthorization' and method 'onClick'");
        target.rllActivityInformationCarManagerAuthorization = Utils.castView(view7, R.id.rll_activity_information_car_manager_authorization, "field 'rllActivityInformationCarManagerAuthorization'", RelativeLayout.class);
        this.authorizationView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CarManagerInformationActivity target = this.target;
        // A second unbind throws; clearing this.target first makes that check hold even if a later
        // step fails.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the fields releases the activity's view references; any use of them after unbind
        // hits null.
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
        target.ivActivityInformationCarOrcode = null;
        target.rllActivityInformationCarOrcode = null;
        target.tvActivityInformationCarManagerTservice = null;
        target.rllActivityInformationCarManagerTservice = null;
        target.tvActivityInformationCarManagerBlekey = null;
        target.rllActivityInformationCarManagerBlekey = null;
        target.rllActivityInformationCarManagerAuthorization = null;
        // Removing each listener breaks the view-to-activity reference that the listeners hold
        // through the captured target.
        this.backButtonView.setOnClickListener(null);
        this.backButtonView = null;
        this.carNumberView.setOnClickListener(null);
        this.carNumberView = null;
        this.switchButtonView.setOnClickListener(null);
        this.switchButtonView = null;
        this.orcodeView.setOnClickListener(null);
        this.orcodeView = null;
        this.tserviceView.setOnClickListener(null);
        this.tserviceView = null;
        this.blekeyView.setOnClickListener(null);
        this.blekeyView = null;
        this.authorizationView.setOnClickListener(null);
        this.authorizationView = null;
    }
}
