/*
 * Connects CarBLEKeySettingActivity's annotated fields to its layout the same way as the info
 * screen's binding. Four views (back, the two check boxes and save) are looked up, type-checked,
 * stored in the activity and given a debouncing listener that calls target.onClick.
 * customNoNetwork is bound without a listener. unbind nulls the five activity fields and detaches
 * the four listeners, once only.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class CarBLEKeySettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; a null value makes a second unbind throw.
     */
    private CarBLEKeySettingActivity target;
    /**
     * Kept apart from the activity fields so unbind can detach each listener after those fields
     * are cleared.
     */
    private View viewBack;
    private View viewInitiative;
    private View viewUninitiative;
    private View viewSave;

    public CarBLEKeySettingActivity_ViewBinding(final CarBLEKeySettingActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if the layout lacks this id, and castView throws on any
        // type other than ImageButton.
        view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_blekey_setting_back, "field 'btnActivityModifyCarBlekeySettingBack' and method 'onClick'");
        target.btnActivityModifyCarBlekeySettingBack = Utils.castView(view, R.id.btn_activity_modify_car_blekey_setting_back, "field 'btnActivityModifyCarBlekeySettingBack'", ImageButton.class);
        this.viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.customNoNetwork = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'customNoNetwork'", NoNetworkHintView.class);
        // On a CheckBox the click listener runs after the box has toggled, so onClick sees the new
        // checked state.
        view = Utils.findRequiredView(source, R.id.cb_activity_modify_car_blekey_setting_initiative, "field 'cbActivityModifyCarBlekeySettingInitiative' and method 'onClick'");
        target.cbActivityModifyCarBlekeySettingInitiative = Utils.castView(view, R.id.cb_activity_modify_car_blekey_setting_initiative, "field 'cbActivityModifyCarBlekeySettingInitiative'", CheckBox.class);
        this.viewInitiative = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_activity_modify_car_blekey_setting_uninitiative, "field 'cbActivityModifyCarBlekeySettingUninitiative' and method 'onClick'");
        target.cbActivityModifyCarBlekeySettingUninitiative = Utils.castView(view, R.id.cb_activity_modify_car_blekey_setting_uninitiative, "field 'cbActivityModifyCarBlekeySettingUninitiative'", CheckBox.class);
        this.viewUninitiative = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Save gets a listener that forwards to onClick like the others; the activity's switch
        // decides what, if anything, a save tap does.
        view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_blekey_setting_save, "field 'btnActivityModifyCarBlekeySettingSave' and method 'onClick'");
        target.btnActivityModifyCarBlekeySettingSave = Utils.castView(view, R.id.btn_activity_modify_car_blekey_setting_save, "field 'btnActivityModifyCarBlekeySettingSave'", Button.class);
        this.viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CarBLEKeySettingActivity target = this.target;
        // Calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity code must not read these fields after unbind.
        target.btnActivityModifyCarBlekeySettingBack = null;
        target.customNoNetwork = null;
        target.cbActivityModifyCarBlekeySettingInitiative = null;
        target.cbActivityModifyCarBlekeySettingUninitiative = null;
        target.btnActivityModifyCarBlekeySettingSave = null;

        // Each detached listener had captured target, so removing it frees the activity from its
        // views.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewInitiative.setOnClickListener(null);
        viewInitiative = null;
        viewUninitiative.setOnClickListener(null);
        viewUninitiative = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
