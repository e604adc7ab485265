/*
 * Vehicle information screen that shows model, plate number and chassis, lets the user edit the
 * plate and opens a car picker popup. CarInformationPresenter loads the data and writes it back
 * through setCar, setCarNumber and setChassis. Plate edits return through onActivityResult,
 * matched by request code 11331 and result code 11332. loadCarData resets the session, reloads the
 * presenter and AppCache data, and opens the plate editor at most once per stored VIN key while
 * the shown plate is empty. The no-network hint is refreshed on resume and on event type 264.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.ObjectSaveUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.mine.ICarInformationView;
import com.qualatra.gw.presenter.mine.CarInformationPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提示：l开头的是线性布局，rl开头的是相对布局
 * 车辆信息界面
 */
public class CarInformationActivity extends BaseActivity implements ICarInformationView {

    @BindView(R.id.ib_activity_information_car_back)
    ImageButton ibActivityInformationCarBack;
    @BindView(R.id.rll_activity_information_car_model)
    RelativeLayout rllActivityInformationCarModel;
    @BindView(R.id.tv_activity_information_car_model)
    TextView tvActivityInformationCarModel;
    @BindView(R.id.rll_activity_information_car_number)
    RelativeLayout rllActivityInformationCarNumber;
    @BindView(R.id.tv_activity_information_car_number)
    TextView tvActivityInformationCarNumber;
    @BindView(R.id.rll_activity_information_car_chassis)
    RelativeLayout rllActivityInformationCarChassis;
    @BindView(R.id.tv_activity_information_car_chassis)
    TextView tvActivityInformationCarChassis;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;
    @BindView(R.id.lnl_activity_car_information)
    RelativeLayout rllActivityCarInformation;
    @BindView(R.id.btn_activity_information_car_switch)
    Button btnActivityInformationCarSwitch;

    private SelectCarPop selectCarPop;
    private CarInformationPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The presenter's callbacks write to bound text views, so it has to be created after
        // ButterKnife.bind.
        presenter = new CarInformationPresenter(this, this);
        presenter.loadCarInfo();
        noNetworkHintView.bringToFront();
    }

    @OnClick({R.id.ib_activity_information_car_back, R.id.rll_activity_information_car_number,
            R.id.btn_activity_information_car_switch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_activity_information_car_back:
                // The back button first closes the popup if it is showing and finishes only when
                // none is; onBackPressed keeps the same rule.
                if (selectCarPop != null && selectCarPop.isShowing()) {
                    selectCarPop.dismiss();
                } else {
                    finish();
                }
                break;
            case R.id.rll_activity_information_car_number:
                Intent intent = new Intent(this, SettingCarNumberActivity.class);
                // The shown plate is passed under "carNumber", and request code 11331 lets
                // onActivityResult pick out the reply.
                intent.putExtra("carNumber", tvActivityInformationCarNumber.getText().toString());
                startActivityForResult(intent, 11331);
                break;

            case R.id.btn_activity_information_car_switch:
                // A new popup is built on every tap, replacing the reference to any earlier one.
                selectCarPop = new com.qualatra.gw.view.mine.vehicle.SelectCarPop(this);
                selectCarPop.setOutsideTouchable(true);
                // Anchored to the root layout at the bottom, centred horizontally, with no offset.
                selectCarPop.showAtLocation((View) findViewById(R.id.lnl_activity_car_information),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. A cancelled editor returns a different result code, so the shown
        // plate stays unchanged.
        if (requestCode == 11331 && resultCode == 11332) {
            tvActivityInformationCarNumber.setText(data.getStringExtra("carNumber"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateNoNetworkHint();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_information_car;
    }

    @Override
    public void setCar(String car) {
        tvActivityInformationCarModel.setText(car);
    }

    @Override
    public void setCarNumber(String carNumber) {
        tvActivityInformationCarNumber.setText(carNumber);
    }

    @Override
    public void setChassis(String chassis) {
        tvActivityInformationCarChassis.setText(chassis);
    }

    @Override
    public void onBackPressed() {
        if (selectCarPop != null && selectCarPop.isShowing()) {
            selectCarPop.dismiss();
        } else {
            finish();
        }
    }
    public void loadCarData(){
        // When havalService is null, only the reloads below run.
        if(havalService!=null){
            havalService.resetSession();
        }
        presenter.loadCarInfo();
        AppCache.getInstance().reloadVehicleInfo(this);
        AppCache.getInstance().reloadVehicleSettingInfo(this);
        AppCache.getInstance().reloadVehicleStatusInfo(this);
        // ask for a car number only once per vehicle while none is set
        if(StringUtils.isEmpty(tvActivityInformationCarNumber.getText().toString())){

            // A stored value under the current VIN key means the editor was already offered.
            // Writing "1" right after launching it keeps it from opening again for that vehicle,
            // even if the user leaves without saving.
            if(ObjectSaveUtils.readObject(context, AppConfig.getInstance().getVin())==null){
                Intent intent = new Intent(this, SettingCarNumberActivity.class);
                startActivityForResult(intent,11331);
                ObjectSaveUtils.writeObject(context, AppConfig.getInstance().getVin(),"1");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(BaseEvent event) {
        super.onEventMainThread(event);
        switch (event.getEventType()){
            // Event type 264 only refreshes the no-network hint; any other type is handled by the
            // superclass call above alone.
            case 264:
                updateNoNetworkHint();
                break;
            default:
                break;
        }

    }

    public void updateNoNetworkHint() {
        // Visibility follows AppConfig's connection flag at the moment of the call and does not
        // update on its own afterward.
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }
}
