/*
 * Shows the keyless-entry key state for a vehicle in one of two panels and dispatches the user's
 * actions on that key. onCreate binds the views with ButterKnife, brings the no-network hint to
 * the front, builds a CarBLEKeyInfoPresenter with this activity passed in, and asks it to refresh
 * the key status for the "carBLEKey" intent extra. The ICarBLEKeyInfoView methods below are the
 * only code here that picks a panel (setLoading) or fills its texts and icon. Taps on back,
 * setting, share, refresh and change all arrive through one onClick. Back finishes, setting and
 * share go to the presenter, refresh repeats the startup request, and change opens a confirmation
 * dialog.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.listener.mine.ICarBLEKeyInfoView;
import com.qualatra.gw.presenter.mine.CarBLEKeyInfoPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.dialog.CommonDialog;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class CarBLEKeyInfoActivity extends BaseActivity implements ICarBLEKeyInfoView {

    /**
     * Holds the dialog from the latest showChangeKeyDialog call; each call builds a new one and
     * overwrites this reference.
     */
    private CommonDialog commonDialog;
    /**
     * Created in onCreate after binding; onClick dereferences it, so clicks can only be handled
     * once onCreate has run.
     */
    private CarBLEKeyInfoPresenter presenter;
    // 没有无钥匙通行参数
    @BindView(R.id.lly_activity_modify_car_blekey_unhas)
    LinearLayout llyActivityModifyCarBlekeyUnhas;
    @BindView(R.id.tv_activity_modify_car_blekey_unhas_timelimit)
    TextView tvActivityModifyCarBlekeyUnhasTimelimit;
    @BindView(R.id.tv_activity_modify_car_blekey_unhas_permissions)
    TextView tvActivityModifyCarBlekeyUnhasPermissions;
    @BindView(R.id.btn_activity_modify_car_blekey_unhas_getkey)
    Button btnActivityModifyCarBlekeyUnhasGetkey;

    // 已经有无钥匙通行参数
    @BindView(R.id.lly_activity_modify_car_blekey_has)
    LinearLayout llyActivityModifyCarBlekeyHas;
    @BindView(R.id.iv_activity_modify_car_blekey_has_keyicon)
    ImageView ivActivityModifyCarBlekeyHasKeyicon;
    @BindView(R.id.tv_activity_modify_car_blekey_has_timelimit)
    TextView tvActivityModifyCarBlekeyHasTimelimit;
    @BindView(R.id.tv_activity_modify_car_blekey_has_permissions)
    TextView tvActivityModifyCarBlekeyHasPermissions;
    @BindView(R.id.tv_activity_modify_car_blekey_has_usetype)
    TextView tvActivityModifyCarBlekeyHasUsetype;
    @BindView(R.id.tv_activity_modify_car_blekey_has_getkeytime)
    TextView tvActivityModifyCarBlekeyHasGetkeytime;
    @BindView(R.id.lly_activity_modify_car_blekey_has_settingbtn)
    LinearLayout llyActivityModifyCarBlekeyHasSettingbtn;
    @BindView(R.id.lly_activity_modify_car_blekey_has_sharebtn)
    LinearLayout llyActivityModifyCarBlekeyHasSharebtn;
    @BindView(R.id.lly_activity_modify_car_blekey_has_refreshbtn)
    LinearLayout llyActivityModifyCarBlekeyHasRefreshbtn;
    @BindView(R.id.lly_activity_modify_car_blekey_has_changebtn)
    LinearLayout llyActivityModifyCarBlekeyHasChangebtn;

    @BindView(R.id.btn_activity_modify_car_blekey_back)
    ImageButton btnActivityModifyCarBlekeyBack;
    /**
     * Raised with bringToFront in onCreate so it draws above its sibling views.
     */
    @BindView(R.id.custom_no_network)
    NoNetworkHintView customNoNetwork;

    /**
     * 显示更换钥匙弹框
     */
    private void showChangeKeyDialog() {
        // A new dialog is built on every tap of the change row.
        commonDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
        // The title, content and button texts are set after show(); keep that order when editing
        // unless CommonDialog is known to accept them before it is shown.
        commonDialog.show();
        commonDialog.setTitleStr("");
        commonDialog.setContentStr("更换钥匙后，所有之前分享出去的钥匙都不可用");
        commonDialog.setButtonTexts("取消", "更换");
    }

    /**
     * Exactly one panel is visible afterwards: true shows the has-key panel and hides the unhas
     * one, false does the reverse. GONE rather than INVISIBLE means the hidden panel takes no
     * layout space.
     */
    @Override
    public void setLoading(boolean isHasKey) {
        if (isHasKey) {
            llyActivityModifyCarBlekeyUnhas.setVisibility(View.GONE);
            llyActivityModifyCarBlekeyHas.setVisibility(View.VISIBLE);
        } else {
            llyActivityModifyCarBlekeyUnhas.setVisibility(View.VISIBLE);
            llyActivityModifyCarBlekeyHas.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_car_blekey;
    }

    @OnClick({R.id.btn_activity_modify_car_blekey_back, R.id.lly_activity_modify_car_blekey_has_settingbtn,
            R.id.lly_activity_modify_car_blekey_has_sharebtn, R.id.lly_activity_modify_car_blekey_has_refreshbtn,
            R.id.lly_activity_modify_car_blekey_has_changebtn})
    public void onClick(View view) {
        // Only ids listed in the @OnClick annotation above reach this switch.
        switch (view.getId()) {
            case R.id.btn_activity_modify_car_blekey_back:
                finish();
                break;
            case R.id.lly_activity_modify_car_blekey_has_settingbtn:
                presenter.openKeySetting();
                break;
            case R.id.lly_activity_modify_car_blekey_has_sharebtn:
                presenter.openKeyShareSms();
                break;
            case R.id.lly_activity_modify_car_blekey_has_refreshbtn:
                // Reads the extra again from the launching intent, so refresh sends the same value
                // that onCreate sent; getStringExtra gives null when the extra is absent, and that
                // null is passed on.
                presenter.refreshKeyStatus(getIntent().getStringExtra("carBLEKey"));
                break;
            case R.id.lly_activity_modify_car_blekey_has_changebtn:
                showChangeKeyDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any bound field is used; bringToFront and the view setters
        // reached from the presenter would otherwise see null views.
        ButterKnife.bind(this);
        customNoNetwork.bringToFront();
        // The activity is passed for both constructor arguments.
        presenter = new CarBLEKeyInfoPresenter(this, CarBLEKeyInfoActivity.this);
        Intent mineIntent = getIntent();
        // Null when the launching intent carries no "carBLEKey" extra.
        String carBLEKey = mineIntent.getStringExtra("carBLEKey");
        // 刷新无钥匙通行参数状态
        presenter.refreshKeyStatus(carBLEKey);
    }

    /**
     * The setHasKey setters write only into the has-key panel and the setUnHasKey ones only into
     * the other; none of them changes visibility, which setLoading alone decides.
     */
    @Override
    public void setHasKeyGetkeytime(String text) {
        tvActivityModifyCarBlekeyHasGetkeytime.setText(text);
    }

    @Override
    public void setHasKeyPermissions(String text) {
        tvActivityModifyCarBlekeyHasPermissions.setText(text);
    }

    @Override
    public void setHasKeyTimeLimit(String text) {
        tvActivityModifyCarBlekeyHasTimelimit.setText(text);
    }

    @Override
    public void setHasKeyUsetype(String text) {
        tvActivityModifyCarBlekeyHasUsetype.setText(text);
    }

    @Override
    public void setHasKeyicon(Drawable drawable) {
        ivActivityModifyCarBlekeyHasKeyicon.setImageDrawable(drawable);
    }

    @Override
    public void setUnHasKeyPermissions(String text) {
        tvActivityModifyCarBlekeyUnhasPermissions.setText(text);
    }

    @Override
    public void setUnHasKeyTimeLimit(String text) {
        tvActivityModifyCarBlekeyUnhasTimelimit.setText(text);
    }
}
