/*
 * Hosts the car features as four bottom tabs (remote control, vehicle status, electronic fence and
 * diagnosis), each a view that shares one MYHandler. onCreate creates the handler and two database
 * tables before handing off to the tab base class. While the activity is in the foreground, a
 * broadcast receiver routes status, diagnosis and control-result messages to the matching view.
 * MYHandler spreads a loading flag to three of the views. onActivityResult reloads the fence list
 * after a fence is edited or created, and onResume restores the saved air-temperature setting for
 * the current VIN.
 */
package com.qualatra.gw.business.car.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.app.BusinessConstant;
import com.qualatra.gw.base.database.BaseSQL;
import com.qualatra.gw.base.database.DatabaseManager;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.ui.BottomTitlesActivity;
import com.qualatra.gw.business.car.bo.CarActivityResultCode;
import com.qualatra.gw.business.car.widget.ElecFenceView;
import com.qualatra.gw.business.car.widget.VehicleControlView;
import com.qualatra.gw.business.car.widget.VehicleDiagnosisView;
import com.qualatra.gw.business.car.widget.VehicleStatusView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 车联网功能主界面类
 */
public class CarMainActivity extends BottomTitlesActivity
{
    /**
     * True only between registration in setReceiver and the next onPause, so onPause calls
     * unregisterReceiver only for a registered receiver; unregistering one that is not registered
     * would throw.
     */
    boolean isRegisterReceiver;
    /**
     * Shared by all four tab views; built in onCreate as a MYHandler, which holds this activity
     * only weakly.
     */
    private Handler handler;
    private DatabaseManager databaseManager;
    
    private VehicleControlView vehicleControlView;
    private VehicleStatusView vehicleStatusView;
    private ElecFenceView elecFenceView;
    private VehicleDiagnosisView diagnosisView;
    
    /**
     * The launching intent, kept so its action can be checked.
     */
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The handler is created before super.onCreate, and addTabList hands it to every tab view,
        // so it must exist before that method runs.
        handler = new MYHandler(this);
        Resources rs = getResources();
        databaseManager = DatabaseManager.getInstance(this);
        
        // Runs both create statements on every onCreate.
        initDataBase();
        
        // The tab layout, background and text colours are passed before super.onCreate runs.
        this.setTabView(R.layout.common_bottomtitle_ui, R.drawable.common_bottomtitle_tab_mouse_over_2, 0,rs.getColor(R.color.common_tab_selected), rs .getColor(R.color.common_tab));
        
        super.onCreate(savedInstanceState);
        intent = getIntent();
        
        initTitle();
        
        // Opening from a vehicle-status notification selects tab index 2 of the list built in
        // addTabList, whose order is control, status, fence, diagnosis.
        if (BusinessConstant.NOTIFICATION_MESSAGE_VEHICLE_STATUS.equals(intent .getAction()))
        {
            setCurrentTab(2);
        }
    }
    
    private void initDataBase()
    {
        databaseManager.excuteSql(BaseSQL.CAR_ELECFENCE_CREATE);
        databaseManager.excuteSql(BaseSQL.MESSAGE_VEHILCE_STATUS_CREATE);
    }
    
    @Override
    public List<MyTab> addTabList()
    {
        // The order of the adds below fixes each tab's index, and all four tabs share one text
        // size taken from car_tab_text_size.
        List<MyTab> myTabList = new ArrayList<MyTab>();
        
        vehicleControlView = new VehicleControlView(this, handler);
        vehicleStatusView = new VehicleStatusView(this, handler);
        elecFenceView = new ElecFenceView(this, handler);
        diagnosisView = new VehicleDiagnosisView(this, handler);
        
        MyTabTextAttr textAttr1 = new MyTabTextAttr();
        textAttr1.setTextSize(this.getResources().getDimensionPixelSize(R.dimen.car_tab_text_size));
        
        myTabList.add(new MyTab(
                        R.drawable.car_tabbar_vehiclecontrol_off,
                        R.drawable.car_tabbar_vehiclecontrol_on,
                        getString(R.string.car_bottom_control_title),
                        vehicleControlView,VERTICAL,textAttr1));
        
        myTabList.add(new MyTab(
                        R.drawable.car_tabbar_vehiclestatus_off,
                        R.drawable.car_tabbar_vehiclestatus_on,
                        getString(R.string.car_bottom_status_title),
                        vehicleStatusView,VERTICAL,textAttr1));
        
        myTabList.add(new MyTab(
                        R.drawable.car_tabbar_elecfence_off,
                        R.drawable.car_tabbar_elecfence_on,
                        getString(R.string.car_bottom_elecfence_title),
                        elecFenceView,VERTICAL,textAttr1));
        
        myTabList.add(new MyTab(
                        R.drawable.car_tabbar_diagnosis_off,
                        R.drawable.car_tabbar_diagnosis_on,
                        getString(R.string.car_bottom_diagnosis_title),
                        diagnosisView,VERTICAL,textAttr1));
        
        return myTabList;
    }
    
    private void initTitle()
    {
        // The first left button is hidden and the second is shown in its place; tapping it
        // finishes the activity, and ClickUtil filters out rapid repeat taps.
        leftButton = (Button)this.findViewById(R.id.common_toptitle_title_left_button);
        leftButton.setVisibility(View.GONE);
        
        leftButton = (Button)this.findViewById(R.id.common_toptitle_title_left_button2);
        leftButton.setVisibility(View.VISIBLE);
        if (leftButton != null)
        {
            leftButton.setText(R.string.common_goback_homepage_string);
            
            leftButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!ClickUtil.isFastDoubleClick())
                    {
                        CarMainActivity.this.finish();
                    }
                }
            });
        }
        
        // The middle title is only made visible; its text is not set here.
        TextView mTitle = (TextView)this.findViewById(R.id.common_toptitle_title_middle_text);
        if (mTitle != null)
        {
            mTitle.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        setReceiver();//监听远程控制
        
        // Re-read on every resume, so the control view reflects whatever is stored for the current
        // VIN at that moment.
        setTempValue();
    }
    
    private void setReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BusinessConstant.BROADCAST_MESSAGE);
        filter.addAction(BusinessConstant.MESSAGE_VEHICLE_TEMP);
        filter.addAction(BusinessConstant.MESSAGE_VEHICLE_CONTROL_RESULT);
        // Maximum priority puts this receiver ahead of other receivers of an ordered broadcast for
        // these actions.
        filter.setPriority(Integer.MAX_VALUE);
        // Paired with the unregister in onPause, so messages reach the tab views only while the
        // activity is in the foreground.
        this.registerReceiver(myReceiver, filter);
        isRegisterReceiver = true;
    }
    
    @Override
    protected void onPause()
    {
        if (myReceiver != null)
        {
            if (isRegisterReceiver)
            {
                unregisterReceiver(myReceiver);
            }
        }
        
        // Cleared unconditionally, so the next onResume starts from an unregistered state.
        isRegisterReceiver = false;
        
        super.onPause();
    }
    
    private BroadcastReceiver myReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // One BROADCAST_MESSAGE can carry both flags, and each flag is checked on its own, so
            // a single broadcast may refresh both the status view and the diagnosis view.
            if (intent.getAction().equals(BusinessConstant.BROADCAST_MESSAGE))
            {
                if (intent.getBooleanExtra(BusinessConstant.IS_GET_VEHICLE_STATUS, false))
                {
                    vehicleStatusView.updateCarView();
                }
            }
            if (intent.getAction().equals(BusinessConstant.BROADCAST_MESSAGE))
            {
                if (intent.getBooleanExtra(BusinessConstant.IS_GET_ONLINE_DIAGNOSIS, false))
                {
                    diagnosisView.updateView(true);
                }
            }
            if (intent.getAction().equals(BusinessConstant.MESSAGE_VEHICLE_CONTROL_RESULT))
            {
                // A control result is forwarded only when both TYPE and RESULT extras are present;
                // RESULT is read as an int and falls back to 0 if it was stored as another type.
                if (intent.hasExtra("TYPE") && intent.hasExtra("RESULT"))
                {
                    String type = intent.getStringExtra("TYPE");
                    int result = intent.getIntExtra("RESULT", 0);
                    vehicleControlView.receivedResult(type,result);
                }
            }
        }
    };
    
    /**
     * Holds the activity through a WeakReference so that queued messages do not keep a finished
     * activity in memory; a message that arrives after the activity has been collected is dropped.
     */
    public static final class MYHandler extends Handler
    {
        /**
         * Message code for a change of loading state; msg.obj must then be a Boolean.
         */
        public static final int ELECLIST_ON_EDIT = 1;
        private WeakReference<CarMainActivity> mWeakActivity;
        
        public MYHandler(CarMainActivity activity)
        {
            super();
            mWeakActivity = new WeakReference<CarMainActivity>(activity);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            final CarMainActivity activity = mWeakActivity.get();
            if (null == activity)
            {
                return;
            }
            
            switch (msg.what)
            {
                case ELECLIST_ON_EDIT:
                {
                    // The same flag goes to the diagnosis, status and control views; the fence
                    // view is not told.
                    activity.diagnosisView.setLoadView((Boolean)msg.obj);
                    activity.vehicleStatusView.setLoadView((Boolean)msg.obj);
                    activity.vehicleControlView.setLoadView((Boolean)msg.obj);
                }
                    break;
                default:
                    break;
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK results count, and editing or creating a fence both end in a full reload
        // of the fence list.
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == CarActivityResultCode.CAR_EDIT_ELECFENCE_REQUEST)// 编辑电子围栏
            {
                elecFenceView.loadDataAndRefreshUI();
            }
            else if (requestCode == CarActivityResultCode.CAR_CREATE_ELECFENCE_REQUEST)// 添加电子围栏
            {
                elecFenceView.loadDataAndRefreshUI();
            }
        }
    }
    
    /**
     * 初始化温度调节上下限值
     */
    private void setTempValue()
    {
        // Settings live in the preference file VEHICLE_CONTROL_SET_FILE under one key per VIN, so
        // VIN ABC123 reads VehicleControlSet_AirTemp_ABC123.
        PreferenceHelper mPreferenceHelper = new PreferenceHelper(this, "VEHICLE_CONTROL_SET_FILE");
        
        String tempString = mPreferenceHelper.getString("VehicleControlSet_AirTemp_" + AppContext.getValue(AppContext.VIN));
        
        // The stored string is passed as is, including whatever PreferenceHelper returns for a
        // missing key, and the control view interprets it.
        vehicleControlView.setTempValue(tempString);
        
    }
    
}
