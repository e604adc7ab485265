/*
 * Lets the user pick one of two key options, shown as the initiative and uninitiative check boxes,
 * and puts a warning dialog in front of the second. All taps go through onClick. Back finishes the
 * activity. Initiative checks itself and clears the other box. Uninitiative opens the dialog,
 * where OK checks uninitiative and clears initiative, and Cancel clears uninitiative. onCreate
 * only binds views and raises the no-network hint.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.dialog.BLEWarningArticleDialog;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class CarBLEKeySettingActivity extends BaseActivity {

    @BindView(R.id.btn_activity_modify_car_blekey_setting_back)
    ImageButton btnActivityModifyCarBlekeySettingBack;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView customNoNetwork;
    @BindView(R.id.cb_activity_modify_car_blekey_setting_initiative)
    CheckBox cbActivityModifyCarBlekeySettingInitiative;
    @BindView(R.id.cb_activity_modify_car_blekey_setting_uninitiative)
    CheckBox cbActivityModifyCarBlekeySettingUninitiative;
    @BindView(R.id.btn_activity_modify_car_blekey_setting_save)
    Button btnActivityModifyCarBlekeySettingSave;

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_car_blekey_setting;
    }

    /**
     * 显示警告窗口
     */
    private void showWarningDialog() {
        // A new dialog and listener are built on each tap of the uninitiative box.
        BLEWarningArticleDialog bleWarningArticleDialog = new BLEWarningArticleDialog(CarBLEKeySettingActivity.this,
                R.style.ActionSheetDialogStyle);
        bleWarningArticleDialog.setOnBLEWarningArticleClickListener(new BLEWarningArticleDialog.OnBLEWarningArticleClickListener() {
            @Override
            public void onCancelClick() {
                // A CheckBox toggles itself before its click listener runs, so the box may already
                // be checked when the dialog opens. For example: unchecked, tapped, now checked,
                // dialog shown, Cancel, unchecked again.
                cbActivityModifyCarBlekeySettingUninitiative.setChecked(false);
            }

            @Override
            public void onOkClick() {
                // OK keeps uninitiative checked and clears initiative, so the two boxes stay
                // exclusive.
                cbActivityModifyCarBlekeySettingUninitiative.setChecked(true);
                cbActivityModifyCarBlekeySettingInitiative.setChecked(false);
            }
        });
        bleWarningArticleDialog.show();
    }

    @OnClick({R.id.btn_activity_modify_car_blekey_setting_back, R.id.cb_activity_modify_car_blekey_setting_initiative, R.id.cb_activity_modify_car_blekey_setting_uninitiative, R.id.btn_activity_modify_car_blekey_setting_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_activity_modify_car_blekey_setting_back:
                finish();
                break;
            case R.id.cb_activity_modify_car_blekey_setting_initiative:
                // The tap has already toggled this box, so forcing it to true means tapping an
                // already checked initiative box leaves it checked.
                cbActivityModifyCarBlekeySettingInitiative.setChecked(true);
                cbActivityModifyCarBlekeySettingUninitiative.setChecked(false);
                break;
            case R.id.cb_activity_modify_car_blekey_setting_uninitiative:
                showWarningDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Raised so the no-network hint draws above its sibling views.
        customNoNetwork.bringToFront();
    }
}
