/*
 * Shows a service's status, validity period and content text, with a back button and a store link.
 * onCreate binds the fields through ButterKnife and then fills the text views. Clicks on the back
 * button and on the store text reach onClick, which either finishes the activity or opens a web
 * address through an ACTION_VIEW intent.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class CarTServiceInfoActivity extends BaseActivity {

    @BindView(R.id.btn_activity_modify_car_tservice_back)
    ImageButton btnActivityModifyCarTserviceBack;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView customNoNetwork;
    @BindView(R.id.tv_activity_modify_car_tservice_status)
    TextView tvActivityModifyCarTserviceStatus;
    @BindView(R.id.tv_activity_modify_car_tservice_store)
    TextView tvActivityModifyCarTserviceStore;
    @BindView(R.id.tv_activity_modify_car_tservice_timelimit)
    TextView tvActivityModifyCarTserviceTimelimit;
    @BindView(R.id.tv_activity_modify_car_tservice_content)
    TextView tvActivityModifyCarTserviceContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound fields stay null until ButterKnife.bind returns, so setupViews must run after
        // it.
        super.onCreate(savedInstanceState);
        //绑定ButterKnife控件
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews(){
        // Raises the no-network hint above its sibling views so it draws over the rest of the
        // layout.
        customNoNetwork.bringToFront();
        //显示T服务信息
        showServiceInfo();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_car_tservice;
    }

    @OnClick({R.id.btn_activity_modify_car_tservice_back,R.id.tv_activity_modify_car_tservice_store})
    public void onClick(View view){
        // Only the two ids listed in @OnClick arrive here; any other id matches no case and does
        // nothing.
        switch(view.getId()){
            case R.id.btn_activity_modify_car_tservice_back://返回
                finish();
                break;
            case R.id.tv_activity_modify_car_tservice_store://打开商城
                Uri uri = Uri.parse("http://mall.vendor.example/");
                // ACTION_VIEW with an http Uri lets the system choose an app that can show the
                // page; startActivity throws ActivityNotFoundException if no app can.
                Intent tserviceIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(tserviceIntent);

                break;
        }
    }

    private void showServiceInfo(){
        //TODO 到底怎么显示，这里只是个例子
        tvActivityModifyCarTserviceStatus.setText("待激活");
        tvActivityModifyCarTserviceTimelimit.setText("2014.07.12-2017.09.20");
        tvActivityModifyCarTserviceContent.setText("T服务测试内容T服务测试内容T服务测试内容T服务测试内容");
    }

}
