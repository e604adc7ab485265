/*
 * Shows the details of the current car and routes taps onward. Views are bound in onCreate, and
 * then a CarManagerInformationPresenter is built with this activity as its view; the presenter
 * fills the screen through the ICarManagerInformationView setters. The car number row starts
 * SettingCarNumberActivity for a result and writes the returned text back. A SelectCarPop is
 * created on demand, and back dismisses it before the activity finishes. The no-network hint is
 * refreshed on resume and on event type 264.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.mine.ICarManagerInformationView;
import com.qualatra.gw.presenter.mine.CarManagerInformationPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import org.greenrobot.eventbus.Subscribe;

public class CarManagerInformationActivity extends BaseActivity implements ICarManagerInformationView {
    /**
     * Null until the switch button is first tapped; both back paths check it for null before
     * calling isShowing.
     */
    private SelectCarPop carSelectPop;
    @BindView(R.id.btn_activity_information_car_manager_switch)
    Button btnActivityInformationCarSwitch;
    @BindView(R.id.ib_activity_information_car_manager_back)
    ImageButton ibActivityInformationCarBack;
    @BindView(R.id.iv_activity_information_car_manager_orcode)
    ImageView ivActivityInformationCarOrcode;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;
    private CarManagerInformationPresenter presenter;
    @BindView(R.id.lnl_activity_car_manager_information)
    RelativeLayout rllActivityCarInformation;
    @BindView(R.id.rll_activity_information_car_manager_chassis)
    RelativeLayout rllActivityInformationCarChassis;
    @BindView(R.id.rll_activity_information_car_manager_authorization)
    RelativeLayout rllActivityInformationCarManagerAuthorization;
    @BindView(R.id.rll_activity_information_car_manager_blekey)
    RelativeLayout rllActivityInformationCarManagerBlekey;
    @BindView(R.id.rll_activity_information_car_manager_tservice)
    RelativeLayout rllActivityInformationCarManagerTservice;
    @BindView(R.id.rll_activity_information_car_manager_model)
    RelativeLayout rllActivityInformationCarModel;
    @BindView(R.id.rll_activity_information_car_manager_number)
    RelativeLayout rllActivityInformationCarNumber;
    @BindView(R.id.rll_activity_information_car_manager_orcode)
    RelativeLayout rllActivityInformationCarOrcode;
    @BindView(R.id.tv_activity_information_car_manager_chassis)
    TextView tvActivityInformationCarChassis;
    @BindView(R.id.tv_activity_information_car_manager_blekey)
    TextView tvActivityInformationCarManagerBlekey;
    @BindView(R.id.tv_activity_information_car_manager_tservice)
    TextView tvActivityInformationCarManagerTservice;
    @BindView(R.id.tv_activity_information_car_manager_model)
    TextView tvActivityInformationCarModel;
    @BindView(R.id.tv_activity_information_car_manager_number)
    TextView tvActivityInformationCarNumber;

    @Override
    public int getContentViewId() {
        return R.layout.activity_information_car_manager;
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        super.onEventMainThread(event);
        // Only event type 264 is handled here; every other type is left to the base-class call
        // above.
        switch (event.getEventType()) {
            case 264:
                refreshNetworkHint();
                return;
            default:
                return;
        }
    }

    public void refreshNetworkHint() {
        // Called from onResume and on event 264, so the hint reflects AppConfig's connection state
        // only as of those moments.
        if (AppConfig.getInstance().isNetworkConnected()) {
            // Gone rather than invisible, so the hint takes no space while connected.
            this.noNetworkHintView.setVisibility(View.GONE);
        } else {
            this.noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. 11331 is the request code used when the number row starts
        // SettingCarNumberActivity, and only a result code of 11332 carries a new number under the
        // "carNumber" extra; any other result leaves the text unchanged.
        if (requestCode == 11331 && resultCode == 11332) {
            String carNumber = data.getStringExtra("carNumber");
            this.tvActivityInformationCarNumber.setText(carNumber);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open car-selection popup first; only a press with no popup showing
        // finishes the activity.
        if (this.carSelectPop != null && this.carSelectPop.isShowing()) {
            this.carSelectPop.dismiss();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the presenter is created and asked to show car info, because
        // the setters write into the bound views and would hit null fields otherwise.
        ButterKnife.bind(this);
        this.presenter = new CarManagerInformationPresenter(this, this);
        this.presenter.showCarInfo();
        // Raises the hint above its siblings so the other views in the layout do not cover it.
        this.noNetworkHintView.bringToFront();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume because connectivity can change while another activity is in
        // front.
        refreshNetworkHint();
    }

    @Override
    public void setCar(String carName) {
        this.tvActivityInformationCarModel.setText(carName);
    }

    @Override
    public void setChassis(String chassis) {
        this.tvActivityInformationCarChassis.setText(chassis);
    }

    @Override
    public void setCarNumber(String carNumber) {
        this.tvActivityInformationCarNumber.setText(carNumber);
    }

    @Override
    public void setCarOrCode(String content) {
        // Hands the content and a 200 by 200 size to a_2.a and shows the returned bitmap in the
        // row's image view.
        Bitmap bitmap = com.xys.libzxing.zxing.c.a_2.a(content, 200, 200, null);
        this.ivActivityInformationCarOrcode.setImageBitmap(bitmap);
    }

    @Override
    public void setCarBLEStatus(String statusName) {
        this.tvActivityInformationCarManagerBlekey.setText(statusName);
    }

    @Override
    public void setCarTServiceStatus(String statusName) {
        this.tvActivityInformationCarManagerTservice.setText(statusName);
    }

    @OnClick({R.id.ib_activity_information_car_manager_back, R.id.rll_activity_information_car_manager_number, R.id.btn_activity_information_car_manager_switch, R.id.rll_activity_information_car_manager_orcode, R.id.rll_activity_information_car_manager_tservice, R.id.rll_activity_information_car_manager_blekey, R.id.rll_activity_information_car_manager_authorization})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_activity_information_car_manager_switch:
                // Every tap creates a new popup that replaces the earlier reference.
                // setOutsideTouchable(true) delivers touches outside the popup to it.
                this.carSelectPop = new SelectCarPop(this);
                this.carSelectPop.setOutsideTouchable(true);
                // Anchors the popup at the bottom centre.
                this.carSelectPop.showAtLocation((View) findViewById(R.id.lnl_activity_car_manager_information), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                return;
            case R.id.ib_activity_information_car_manager_back:
                // Mirrors onBackPressed, so the on-screen back button and system back behave the
                // same way.
                if (this.carSelectPop == null || !this.carSelectPop.isShowing()) {
                    finish();
                    return;
                } else {
                    this.carSelectPop.dismiss();
                    return;
                }
            case R.id.rll_activity_information_car_manager_authorization:
                // The authorization, BLE key, code and T-service rows only delegate to the
                // presenter, which decides what happens next.
                this.presenter.openAccreditList();
                return;
            case R.id.rll_activity_information_car_manager_blekey:
                this.presenter.openBLEKeyInfo();
                return;
            case R.id.rll_activity_information_car_manager_number:
                Intent intent = new Intent(this, SettingCarNumberActivity.class);
                // The current text is sent along so SettingCarNumberActivity can start from it;
                // the reply is read in onActivityResult under the same key.
                intent.putExtra("carNumber", this.tvActivityInformationCarNumber.getText().toString());
                startActivityForResult(intent, 11331);
                return;
            case R.id.rll_activity_information_car_manager_orcode:
                this.presenter.openCarOrCodeInfo();
                return;
            case R.id.rll_activity_information_car_manager_tservice:
                this.presenter.openTServiceInfo();
                return;
            default:
                return;
        }
    }
}
