/*
 * Shows the contact name and phone passed in the "name" and "phone" intent extras, alongside views
 * for start and end times and three checkboxes. ButterKnife binds the fields in onCreate before
 * showContactInfo reads the extras. It also routes taps on the back button and the agreement text
 * to onClick: back closes the screen, and the agreement text opens FAQActivity with a "type" extra
 * of 3.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.mine.FAQActivity;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class CarBLEKeyShareImpowerActivity extends BaseActivity {
    @BindView(R.id.btn_activity_modify_car_blekey_share_impower_back)
    ImageButton btnActivityModifyCarBlekeyShareImpowerBack;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView customNoNetwork;
    @BindView(R.id.tv_blekey_share_impower_content_name)
    TextView tvBlekeyShareImpowerContentName;
    @BindView(R.id.tv_blekey_share_impower_content_phone)
    TextView tvBlekeyShareImpowerContentPhone;
    @BindView(R.id.tv_blekey_share_impower_starttime)
    TextView tvBlekeyShareImpowerStarttime;
    @BindView(R.id.tv_blekey_share_impower_endtime)
    TextView tvBlekeyShareImpowerEndtime;
    @BindView(R.id.cb_blekey_share_impower_all)
    CheckBox cbBlekeyShareImpowerAll;
    @BindView(R.id.cb_blekey_share_impower_door)
    CheckBox cbBlekeyShareImpowerDoor;
    @BindView(R.id.cb_blekey_share_impower_trunk)
    CheckBox cbBlekeyShareImpowerTrunk;
    @BindView(R.id.tv_blekey_share_impower_deal)
    TextView tvBlekeyShareImpowerDeal;
    @BindView(R.id.btn_blekey_share_impower_impower)
    Button btnBlekeyShareImpowerImpower;

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_car_blekey_share_impower;
    }

    @OnClick({R.id.btn_activity_modify_car_blekey_share_impower_back,
            R.id.tv_blekey_share_impower_deal})
    public void onClick(View view) {
        // Ids with no case here are ignored.
        switch (view.getId()) {
            case R.id.btn_activity_modify_car_blekey_share_impower_back:
                finish();
                break;
            case R.id.tv_blekey_share_impower_deal:
                Intent intent = new Intent(CarBLEKeyShareImpowerActivity.this, FAQActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
        }

    }

    private void showContactInfo() {
        // A missing extra yields null, which TextView.setText displays as empty text.
        tvBlekeyShareImpowerContentName.setText(getIntent().getStringExtra("name"));
        tvBlekeyShareImpowerContentPhone.setText(getIntent().getStringExtra("phone"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before bringToFront and showContactInfo, which both use bound
        // fields; without it they would throw NullPointerException.
        ButterKnife.bind(this);
        // Raises the no-network hint above its sibling views so later children of the layout do
        // not cover it.
        customNoNetwork.bringToFront();
        showContactInfo();
    }
}
