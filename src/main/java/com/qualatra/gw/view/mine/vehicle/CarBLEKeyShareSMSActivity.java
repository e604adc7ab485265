/*
 * Screen for entering an SMS code. ButterKnife binds the views in onCreate; the next button starts
 * CarBLEKeyShareAccoutActivity with the typed code under the "bLEShareSMS" extra, and the back
 * button closes the screen.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.MaxLengthEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class CarBLEKeyShareSMSActivity extends BaseActivity {
    @BindView(R.id.btn_activity_modify_car_blekey_share_sms_back)
    ImageButton btnActivityModifyCarBlekeyShareSmsBack;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView customNoNetwork;
    @BindView(R.id.tv_activity_modify_car_blekey_share_sms_phone)
    TextView tvActivityModifyCarBlekeyShareSmsPhone;
    @BindView(R.id.et_activity_modify_car_blekey_share_sms_code)
    MaxLengthEditText etActivityModifyCarBlekeyShareSmsCode;
    @BindView(R.id.rll_activity_modify_car_blekey_share_sms_getcode)
    RelativeLayout rllActivityModifyCarBlekeyShareSmsGetcode;
    @BindView(R.id.btn_activity_modify_car_blekey_share_sms_next)
    Button btnActivityModifyCarBlekeyShareSmsNext;

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_car_blekey_share_sms;
    }

    @OnClick({R.id.btn_activity_modify_car_blekey_share_sms_back,
            R.id.rll_activity_modify_car_blekey_share_sms_getcode,
            R.id.btn_activity_modify_car_blekey_share_sms_next})
    public void onClick(View view) {
        // Ids with no case here fall through with no action.
        switch (view.getId()) {
            case R.id.btn_activity_modify_car_blekey_share_sms_back:
                finish();
                break;
            case R.id.btn_activity_modify_car_blekey_share_sms_next:
                openAccountActivity();
                break;
        }
    }

    private void openAccountActivity() {
        Intent intent = new Intent(this, CarBLEKeyShareAccoutActivity.class);
        // The field's text is passed as typed; an empty field sends an empty string.
        intent.putExtra("bLEShareSMS", etActivityModifyCarBlekeyShareSmsCode.getText().toString());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before bringToFront, which uses the bound customNoNetwork field.
        ButterKnife.bind(this);
        customNoNetwork.bringToFront();
    }
}
