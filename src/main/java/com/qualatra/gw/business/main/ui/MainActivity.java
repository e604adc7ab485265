/*
 * Runs the app's home screen: a title bar whose right button switches between login and logout, a
 * car picker opened from the left button, a grid of feature buttons gated by user type, an
 * unread-message badge, and the prompts for optional and forced app updates. onCreate builds the
 * views, parses any deep-link URI and routes notification launches; onResume then reconciles the
 * login label, reloads the car list for demo and vehicle users, registers the broadcast receiver
 * and runs the version check. Most session state (token, user type, selected car, version flags)
 * lives in the AppContext key/value store and is read again at each step rather than cached. The
 * update dialog and its progress widgets are held in static fields so the static helpers
 * hideDownloadDialog and setVersionUpdateProgress can reach them without an instance; onDestroy
 * nulls them again.
 */
package com.qualatra.gw.business.main.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.app.BusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tool.CommonUtils;
import com.qualatra.gw.base.tool.FileUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.ui.BaseActivity;
import com.qualatra.gw.business.car.ui.CarMainActivity;
import com.qualatra.gw.business.friend.ui.FriendMainActivity;
import com.qualatra.gw.business.login.NILoginService;
import com.qualatra.gw.business.login.logout.NIlogoutRequest;
import com.qualatra.gw.business.login.logout.NIlogoutResponse;
import com.qualatra.gw.business.login.selectcar.NIselectCarRequest;
import com.qualatra.gw.business.login.selectcar.NIselectCarRequestData;
import com.qualatra.gw.business.login.selectcar.NIselectCarResponse;
import com.qualatra.gw.business.main.bo.LoginBO;
import com.qualatra.gw.business.main.widget.MainPageAdapter;
import com.qualatra.gw.business.map.ui.MapMainActivity;
import com.qualatra.gw.business.message.bo.MessageBO;
import com.qualatra.gw.business.message.bo.PushConnectionManager;
import com.qualatra.gw.business.message.ui.MessageTypeListActivity;
import com.qualatra.gw.business.setting.ui.SettingActivity;
import com.qualatra.gw.business.setting.widget.UpdateService;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own touch listener. It is attached both to the dimmed area below the car
 * picker and to the right title button, but onTouch consumes only touches on the dimmed area, so
 * the right button's click listener still fires.
 */
@SuppressLint("ResourceAsColor")
public class MainActivity extends BaseActivity implements OnTouchListener
{
    /**
     * 菜单主布局
     */
    private LinearLayout mainTitleLayout = null;

    /**
     * 当前activity
     */
    private Context context = null;

    /**
     * 选车按钮
     */
    private Button commonToptitleLeftButton = null;

    /**
     * 登录按钮
     */
    private Button commonToptitleRightButton = null;

    /**
     * 服务按钮
     */
    private Button loginAssistanceButton = null;

    /**
     * 地图按钮
     */
    private Button loginMapButton = null;

    /**
     * 好友按钮
     */
    private Button loginGoodfriendButton = null;

    /**
     * 车辆按钮
     */
    private Button loginCarButton = null;

    /**
     * 消息按钮
     */
    private Button loginMessageButton = null;

    /**
     * 消息按钮上推送消息数量显示
     */
    private TextView loginMessageNum = null;
    /**
     * Container of the badge. It is toggled between VISIBLE and INVISIBLE, not GONE, so the
     * message button keeps its layout space whether or not a count is shown.
     */
    private LinearLayout loginMessageNumLayout = null;

    /**
     * 设置按钮
     */
    private Button loginSettingButton = null;

    /**
     * 进度条框
     */
    private ProgressDialog progressDialog = null;

    /**
     * 车牌号
     */
    private Button loginCarName = null;

    /**
     * 是否需要登陆
     */
    private boolean mIsNotLogin = true;

    /**
     * 是否需要跳转登陆页
     */
    private boolean mIsJumpLoginActivity = true;

    /**
     * 帮助电话
     */
    private String mBcall = null;

    /**
     * 登录业务对象
     */
    LoginBO mLoginBO = null;

    /**
     * 消息列表业务对象
     */
    private MessageBO mMessageBo = null;

    /**
     * 注册信息对象
     */
    private Boolean isRegisterReceiver = false;

    /**
     * Set to true when a broadcast reports that the version request succeeded.
     */
    private boolean mIsVersionRequest = false;
    /**
     * Base name of the downloaded package; the message handler appends ".apk" and resolves it
     * under filePath.
     */
    private static final String saveFileName = "示例服务";

    /**
     * 版本检测布局
     */
    private static Dialog mVersionDetectionDialog = null;
    /**
     * Download URL captured by VersionDetection from AppContext when an update is found;
     * showDownloadDialog passes it to UpdateService for a forced update.
     */
    private static String mVersionURLString;

    /**
     * 退出标志
     */
    private Boolean isExit = false;

    /**
     * 选中车辆
     */
    private LinearLayout carBottomLayout = null;
    /**
     * Holds one page per car. Its adapter is rebuilt from mCarList each time the picker is opened.
     */
    private ViewPager carViewPager;
    /**
     * Holds one dot per car, in the same order as the pages. onCarPageSelected casts every child
     * to ImageView, so only ImageViews should be added here.
     */
    private LinearLayout carIndicatorLayout;
    /**
     * Cars of the current user, reloaded from LoginBO in every onResume for demo and vehicle
     * users. List positions match the pager pages, the dots and the index passed to onCarSelected.
     */
    private List<Map<String, String>> mCarList = null;
    /**
     * Page of the car whose VIN equals AppContext VIN, found while building the list. If no car
     * matches, the previous value stays. It is kept across instance-state save and restore.
     */
    private int mCarSelectedIndex = 0;
    /**
     * Restored from saved state. When true, onResume reopens the picker by clicking the left
     * button and then clears it.
     */
    private Boolean mIsCarSelected = false;
    /**
     * Set once any URI arrives in a launch intent. It makes onResume only label the right button
     * instead of pushing LoginActivity.
     */
    private Boolean mIsLoadSMS = false;

    /**
     * Obtained in initCarViewPage and used by initCarList to inflate one item layout per car.
     */
    protected LayoutInflater layoutInflater;
    /**
     * Overlay holding the pager. GONE here means "picker closed"; the click handlers, onKeyDown
     * and VersionDetection all branch on it.
     */
    private RelativeLayout carSelectLayout;
    /**
     * Reassigned for every car in initCarList, so after the loop it refers to the last inflated
     * item.
     */
    private ImageView carIv;
    private ImageView carSelectedIv;
    private TextView carPlateTv;

    /**
     * Computed once when the class loads, from the SD path reported at that moment. The handler
     * creates this directory if it is missing before opening the package file inside it.
     */
    private static final String filePath = FileUtils.getSDPath() + "/" + "GW_APK" + "/";

    /**
     * Percentage label of the forced-download dialog. It is static so the static
     * setVersionUpdateProgress can update it; it stays null until showDownloadDialog runs and is
     * cleared in onDestroy.
     */
    static TextView timeTv = null;
    static TextView progressTv = null;
    /**
     * Download progress bar, set together with timeTv; setVersionUpdateProgress does nothing while
     * either one is null.
     */
    static ProgressBar mProgress = null;// 进度条
    /**
     * These three widgets are reassigned each time mVersionDetectionDialogInit inflates a new
     * dialog, so they always belong to the newest dialog.
     */
    TextView setting_version_detection_text_tv = null;
    Button setting_version_detection_ok_btn = null;
    Button setting_version_detection_cancel_btn = null;
    /**
     * Used in onCreate to cancel the vehicle-status push notification before opening the car
     * screen.
     */
    private NotificationManager mNotificationManager = null;

    /**
     * 选车Button点击事件
     *
     */
    private OnClickListener mTopLeftButtonListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // isFastDoubleClick filters repeated taps, so one burst of taps toggles the picker
            // only once.
            if (!ClickUtil.isFastDoubleClick())
            {
                // GONE means the picker is closed, so this branch opens it. The title buttons
                // switch to their "picker open" look: pressed left drawable and greyed right text.
                if (carSelectLayout.getVisibility() == View.GONE)
                {
                    carSelectLayout.setVisibility(View.VISIBLE);
                    carBottomLayout.setVisibility(View.VISIBLE);
                    commonToptitleLeftButton.setBackgroundResource(R.drawable.main_selectcar_button_2);
                    commonToptitleRightButton.setTextColor(context.getResources().getColor(R.color.common_toptitle_editbtn_textcolor_gray));
                    // The pages are rebuilt on every open, so the selected-car mark follows the
                    // current AppContext VIN and any list reloaded in onResume.
                    initCarList(mCarList);

                }
                else
                {
                    // Closes the picker and restores the title bar, the same steps as
                    // setDisSelectCarLayout(false).
                    carSelectLayout.setVisibility(View.GONE);
                    carBottomLayout.setVisibility(View.GONE);
                    commonToptitleLeftButton.setBackgroundResource(R.drawable.main_selectcar_button_1);
                    commonToptitleRightButton.setTextColor(context.getResources().getColor(R.color.white));
                    // VersionDetection does nothing while the picker is visible, so a skipped
                    // check is retried on close. The retry runs only when no update has been
                    // flagged yet.
                    if (TextUtils.isEmpty(AppContext.getValue(AppContext.ISVERSIONUPDATE)))
                        VersionDetection();
                }
            }
        }
    };

    /**
     * 点击空白部分取消选择车辆，还原相关布局
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returns true only for the dimmed bottom area, which closes the picker. For any other
        // view, including the right title button, it returns false so normal click handling goes
        // on.
        boolean ret = false;
        if (v == carBottomLayout)
        {
            // A touch on the blank area below the pager counts as dismissing the picker without
            // choosing a car.
            setDisSelectCarLayout(false);
            ret = true;
        }
        return ret;
    }

    /**
     * 还原相关布局
     * @param selectCarLayout
     */
    @SuppressWarnings("deprecation")
    private void setDisSelectCarLayout(Boolean selectCarLayout)
    {
        // true only shows both layouts and leaves the title buttons alone. false also resets the
        // title-button look and retries a version check that was held back while the picker was
        // open.
        if (selectCarLayout)
        {

            carSelectLayout.setVisibility(View.VISIBLE);
            carBottomLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            carSelectLayout.setVisibility(View.GONE);
            commonToptitleLeftButton.setBackgroundResource(R.drawable.main_selectcar_button_1);
            commonToptitleRightButton.setTextColor(context.getResources().getColor(R.color.white));
            carBottomLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(AppContext.getValue(AppContext.ISVERSIONUPDATE)))
                VersionDetection();
        }
    }

    /**
     * 创建时调用
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The order matters: initView finds the title buttons that initCarViewPage attaches a
        // listener to, and initButton creates mMessageBo, which onResume reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main_ui_layout);

        context = this;
        mLoginBO = new LoginBO(context);

        initView();
        initCarViewPage();
        initButton();
        // Any URI is parsed before onResume runs, so mIsLoadSMS is already set when onResume
        // decides whether to push the login screen.
        onLoadSMSCodeAddress(getIntent());
        // 登录信息
        if (!TextUtils.isEmpty(AppContext.getValue(AppContext.TOKEN_ID)))
            mIsNotLogin = false;//不需登录
        else
            mIsNotLogin = true;//需要登录

        // The action of the launching intent picks a notification route. Both routes open their
        // screen only when an account is stored in AppContext.
        Intent intent = getIntent();
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cleared on every create and every resume, so a message type left from an earlier screen
        // does not carry over.
        AppContext.setValue(AppContext.MESSAGE_TYPE, null);
        // For a message notification the push manager instance is obtained first; then the message
        // list opens with the same action so it can tell it was opened from a notification.
        if (BusinessConstant.NOTIFICATION_MESSAGE_RECEIVED.equals(intent.getAction()))
        {
            PushConnectionManager.getInstance(context);
            if (!CommonUtils.isEmpty(AppContext.getValue(AppContext.ACCOUNT)))
            {
                Intent intent1 = new Intent(this, MessageTypeListActivity.class);
                intent1.setAction(BusinessConstant.NOTIFICATION_MESSAGE_RECEIVED);
                startActivity(intent1);
            }
        }
        else if (BusinessConstant.NOTIFICATION_MESSAGE_VEHICLE_STATUS.equals(intent.getAction()))
        {
            // For a vehicle-status notification the notification is removed by its id before the
            // car screen opens.
            mNotificationManager.cancel(PushConnectionManager.NOTIFICATION_ID);
            if (!CommonUtils.isEmpty(AppContext.getValue(AppContext.ACCOUNT)))
            {
                Intent intent1 = new Intent(this, CarMainActivity.class);
                intent1.setAction(BusinessConstant.NOTIFICATION_MESSAGE_VEHICLE_STATUS);
                startActivity(intent1);
            }
        }

    }

    /**
     *  选车viewpaper初始化
     */
    private void initCarViewPage()
    {
        // Must run after initView, because commonToptitleLeftButton is set there and gets its
        // listener here.
        carSelectLayout = (RelativeLayout) findViewById(R.id.main_menu_car_relayout);
        carBottomLayout = (LinearLayout) findViewById(R.id.login_main_selectcar_bottom_ly);
        // Touches on the dimmed area go to onTouch, which closes the picker.
        carBottomLayout.setOnTouchListener(this);
        // Both parts of the picker start GONE; every "is the picker open" check in this class
        // reads this visibility.
        carBottomLayout.setVisibility(View.GONE);
        carSelectLayout.setVisibility(View.GONE);
        commonToptitleLeftButton.setOnClickListener(mTopLeftButtonListener);

        carViewPager = (ViewPager) findViewById(R.id.main_menu_car_viewpager);
        carIndicatorLayout = (LinearLayout) findViewById(R.id.main_menu_car_indicator_lilayout);
        // The inflater is stored for initCarList, which inflates one item layout per car.
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 加载我用户下的车辆
     *
     * @param carList
     */
    private void initCarList(List<Map<String, String>> carList)
    {
        // Builds one pager page and one indicator dot per car, then selects the page of the
        // current car. A null or empty list gives an empty adapter and no dots.
        ArrayList<View> carViewList = new ArrayList<View>();
        // Indicator size comes from dimension resources cut to whole pixels; a right margin equal
        // to the width leaves a gap of one dot between dots.
        int w = (int) getResources().getDimension(R.dimen.mainmenu_indicator_width);
        int h = (int) getResources().getDimension(R.dimen.mainmenu_indicator_height);
        LayoutParams params = new LayoutParams(w, h);
        params.rightMargin = w;
        // Old dots are removed first, because this method runs on every open of the picker and
        // would otherwise add another set each time.
        carIndicatorLayout.removeAllViews();
        if (carList != null && carList.size() > 0)
        {
            // Manual index so each item knows its position for the click handler and the dot
            // highlight.
            int i = 0;
            for (final Map<String, String> carMap : carList)
            {
                // A final copy of the loop index, so each click listener keeps its own position.
                final int index = i;
                RelativeLayout carItemLayout = (RelativeLayout) layoutInflater.inflate(R.layout.login_main_menu_car_item_layout, null);
                carIv = (ImageView) carItemLayout.findViewById(R.id.main_menu_car_view_iv);
                carSelectedIv = (ImageView) carItemLayout.findViewById(R.id.main_menu_car_selected_iv);
                carPlateTv = (TextView) carItemLayout.findViewById(R.id.main_menu_car_plate_tv);
                // The drawable is chosen from V_TYPE ignoring case: "H8" and "H9" get their own
                // images, and any other value, null included, falls to the H6 image. For example
                // "h9" gives main_selectcar_car_h9.
                int imageResId = R.drawable.main_selectcar_car_h8;
                if ("H8".equalsIgnoreCase(carMap.get("V_TYPE")))
                    imageResId = R.drawable.main_selectcar_car_h8;
                else if ("H9".equalsIgnoreCase(carMap.get("V_TYPE")))
                    imageResId = R.drawable.main_selectcar_car_h9;
                else
                    imageResId = R.drawable.main_selectcar_car_h6;
                // A car whose VIN equals the stored VIN gets the "selected" image variant and the
                // check mark, and its position is recorded. A null VIN never matches; if several
                // cars match, the last one wins.
                if (carMap.get("VIN") != null && carMap.get("VIN").equals(AppContext.getValue(AppContext.VIN)))
                {
                    carSelectedIv.setImageResource(R.drawable.main_selectcar_selected);
                    if ("H8".equalsIgnoreCase(carMap.get("V_TYPE")))
                        imageResId = R.drawable.main_selectcar_car_selected_h8;
                    else if ("H9".equalsIgnoreCase(carMap.get("V_TYPE")))
                        imageResId = R.drawable.main_selectcar_car_selected_h9;
                    else
                        imageResId = R.drawable.main_selectcar_car_selected_h6;
                    carSelectedIv.setVisibility(View.VISIBLE);
                    mCarSelectedIndex = i;
                }
                // The drawable chosen above, plain or selected, is applied; the plate text comes
                // from CAR_NUMBER.
                carIv.setImageResource(imageResId);
                carPlateTv.setText(carMap.get("CAR_NUMBER"));
                // Only tapping a car image selects it. Swiping pages just moves the highlighted
                // dot.
                carIv.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View arg0)
                    {
                        onCarSelected(index);
                    }
                });
                carViewList.add(carItemLayout);

                ImageView iv = new ImageView(this);
                // The first dot starts highlighted. onCarPageSelected below moves the highlight to
                // the selected car's page.
                if (i == 0)
                    iv.setBackgroundResource(R.drawable.main_selectcar_point_2);
                else
                    iv.setBackgroundResource(R.drawable.main_selectcar_point_1);
                carIndicatorLayout.addView(iv, params);

                i++;
            }
        }
        // The adapter gets the views built above; with no cars it gets an empty list.
        MainPageAdapter pageAdapter = new MainPageAdapter(carViewList);
        carViewPager.setAdapter(pageAdapter);
        // This replaces any listener from an earlier open, so only one listener stays attached.
        carViewPager.setOnPageChangeListener(new OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int index)
            {
                onCarPageSelected(index);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
            }

            @Override
            public void onPageScrollStateChanged(int arg0)
            {
            }
        });
        // Dots are synced directly instead of waiting for the page-change callback, then the pager
        // jumps to the selected car. For example, with three cars and the stored VIN on the
        // second, index 1 is highlighted and shown.
        onCarPageSelected(mCarSelectedIndex);
        carViewPager.setCurrentItem(mCarSelectedIndex);
    }

    /**
     * 选车页切换时更新指示点
     *
     * @param index
     */
    private void onCarPageSelected(int index)
    {
        // Highlights the dot at index and dims every other one. With three dots and index 1, dot 1
        // gets point_2 and dots 0 and 2 get point_1. Any exception is swallowed, leaving the dots
        // as they were.
        try
        {
            if (carIndicatorLayout != null)
            {
                int count = carIndicatorLayout.getChildCount();
                for (int i = 0; i < count; i++)
                {
                    ImageView iv = (ImageView) carIndicatorLayout.getChildAt(i);
                    if (iv != null)
                    {
                        if (i == index)
                            iv.setBackgroundResource(R.drawable.main_selectcar_point_2);
                        else
                            iv.setBackgroundResource(R.drawable.main_selectcar_point_1);
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * 用户选择车辆
     *
     * @param index
     */
    private void onCarSelected(final int index)
    {
        // Demo users switch cars locally with no server call. All other users go through the
        // selectCar request, and AppContext changes only after the server returns error code 0.
        if (AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE)))
        {
            // The index comes from the list that built the pages, so it is in range as long as
            // mCarList has not been reloaded since the picker opened.
            Map<String, String> carMap = mCarList.get(index);
            AppContext.setValue(AppContext.V_SIM, carMap.get("SIM"));
            AppContext.setValue(AppContext.V_NUMBER, carMap.get("CAR_NUMBER"));
            AppContext.setValue(AppContext.VIN, carMap.get("VIN"));
            AppContext.setValue(AppContext.V_TYPE, carMap.get("V_TYPE"));
            AppContext.setValue(AppContext.SERVICE_TYPE, carMap.get("SERVICE_TYPE"));
            loginCarName.setText(AppContext.getValue(AppContext.V_NUMBER));
            // The choice is also saved through LoginBO, so onResume's getSelectedCar returns this
            // car next time.
            mLoginBO.updateUserSelectedCar(carMap.get("VIN"));
            carSelectLayout.setVisibility(View.GONE);
            carBottomLayout.setVisibility(View.GONE);
            commonToptitleLeftButton.setBackgroundResource(R.drawable.main_selectcar_button_1);
            commonToptitleRightButton.setTextColor(context.getResources().getColor(R.color.white));
        }
        else
        {
            // The request runs off the main thread; onPreExecute and onPostExecute run on the main
            // thread and may touch views.
            new AsyncTask<Void, Void, NIselectCarResponse>()
            {

                @Override
                protected void onPreExecute()
                {
                    // Indeterminate progress that cannot be cancelled (the last two arguments
                    // true, false), so the user waits for the response.
                    progressDialog = ProgressDialog.show(context, getResources().getString(R.string.prompt_main_selectcar_loading_string),
                        getResources().getString(R.string.prompt_common_wait_string), true, false);
                }

                @Override
                protected NIselectCarResponse doInBackground(Void... params)
                {
                    NIselectCarRequest req = new NIselectCarRequest();
                    NIselectCarRequestData data = new NIselectCarRequestData();
                    // If the list is null the request goes out with no VIN set.
                    if (mCarList != null && mCarList.get(index) != null)
                        data.setVin(mCarList.get(index).get("VIN"));
                    req.setData(data);
                    return NILoginService.getInstance().selectCar(req);
                }

                @Override
                protected void onPostExecute(NIselectCarResponse result)
                {
                    if (null != progressDialog && progressDialog.isShowing())
                        progressDialog.dismiss();
                    // The branches go by result: code 0 applies the car, NET_ERROR and the
                    // invalid-token code show their own toasts, and any other code or a null
                    // result shows the generic failure toast.
                    if (result != null && result.getErrorCode() == 0)
                    {
                        Map<String, String> carMap = mCarList.get(index);
                        AppContext.setValue(AppContext.V_SIM, carMap.get("SIM"));
                        AppContext.setValue(AppContext.V_NUMBER, carMap.get("CAR_NUMBER"));
                        AppContext.setValue(AppContext.VIN, carMap.get("VIN"));
                        AppContext.setValue(AppContext.SERVICE_TYPE, carMap.get("SERVICE_TYPE"));
                        loginCarName.setText(AppContext.getValue(AppContext.V_NUMBER));
                        mLoginBO.updateUserSelectedCar(carMap.get("VIN"));
                        carSelectLayout.setVisibility(View.GONE);
                        carBottomLayout.setVisibility(View.GONE);
                        commonToptitleLeftButton.setBackgroundResource(R.drawable.main_selectcar_button_1);
                        commonToptitleRightButton.setTextColor(context.getResources().getColor(R.color.white));
                        // On this path V_TYPE is written only when the map has that key; the demo
                        // path above always writes it.
                        if (carMap != null && carMap.containsKey("V_TYPE"))
                            AppContext.setValue(AppContext.V_TYPE, carMap.get("V_TYPE"));
                        Toast.makeText(context, getResources().getString(R.string.prompt_main_selectcar_success_string), Toast.LENGTH_SHORT).show();
                    }
                    else if (result != null && result.getErrorCode() == NIBusinessConstant.NET_ERROR)
                    {
                        showToast(context, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
                    }
                    else if (result != null && result.getErrorCode() == NIBusinessConstant.NAVINFO_TOKENID_INVALID)
                    {
                        showToast(context, R.string.prompt_common_session_timeout_string, Toast.LENGTH_SHORT);
                    }
                    else
                    {
                        Toast.makeText(context, getResources().getString(R.string.prompt_main_selectcar_fail_string), Toast.LENGTH_SHORT).show();
                    }
                }

            }.execute();
        }
    }

    /**
     * 控件初始化
     */
    private void initView()
    {
        // 标题栏参数初始化
        mainTitleLayout = (LinearLayout) findViewById(R.id.common_title_layout);
        commonToptitleLeftButton = (Button) findViewById(R.id.common_toptitle_title_left_button);
        // The car-select button stays hidden until onResume finds at least one car for the user.
        commonToptitleLeftButton.setVisibility(View.INVISIBLE);
        // Starts with the "picker closed" drawable, matching the GONE state set in
        // initCarViewPage.
        commonToptitleLeftButton.setBackgroundResource(R.drawable.main_selectcar_button_1);
        commonToptitleRightButton = (Button) findViewById(R.id.common_toptitle_title_right_button);
        commonToptitleRightButton.setTextColor(context.getResources().getColor(R.color.white));
        // The touch listener returns false for this button, so its click listener still runs.
        commonToptitleRightButton.setOnTouchListener(this);
        loginMessageNum = (TextView) findViewById(R.id.login_main_messagenum_image);
        loginMessageNumLayout = (LinearLayout) findViewById(R.id.login_main_messagenum_linearlayout);
        // The badge stays hidden until setMessageCount gets a non-zero count.
        loginMessageNumLayout.setVisibility(View.INVISIBLE);

        // The car name button is looked up inside the title layout, not the whole content view.
        loginCarName = (Button) mainTitleLayout.findViewById(R.id.common_toptitle_main_carname);
    }

    @Override
    protected void onResume()
    {
        // Cleared again on each resume, as in onCreate.
        AppContext.setValue(AppContext.MESSAGE_TYPE, null);
        // If the user has a session, or the screen was opened through a URI, only the right
        // button's label is set: "login" when mIsNotLogin is true, "logout" otherwise.
        if (!mIsNotLogin || mIsLoadSMS)
        {
            if (mIsNotLogin)
                changeLogin(true);
            else
                changeLogin(false);

        }
        else
        {
            // Without a session the login screen opens at most once: only when no USER_ID is
            // stored and mIsJumpLoginActivity is still true. Clearing the flag stops a return from
            // LoginActivity without logging in from pushing it again; the receiver may reset the
            // flag.
            changeLogin(true);
            if (StringUtils.isEmpty(AppContext.getValue(AppContext.USER_ID)) && mIsJumpLoginActivity)
            {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivityForResult(intent, 0);
                mIsJumpLoginActivity = false;
            }
        }

        // Only demo and vehicle users have cars; tourists keep the left button hidden and the car
        // name untouched.
        if (AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE)) || AppContext.USER_VEHICLE.equals(AppContext.getValue(AppContext.USER_TYPE)))
        {
            mCarList = mLoginBO.getCarList(AppContext.getValue(AppContext.USER_ID));
            Map<String, String> carMap = null;
            if (mCarList != null && mCarList.size() >= 1)
            {
                // The stored selection is used first. Without one, the first car is taken and
                // saved, so a user with two cars and no saved choice ends up on the first.
                carMap = mLoginBO.getSelectedCar(AppContext.getValue(AppContext.USER_ID));
                if (carMap == null)
                {
                    carMap = mCarList.get(0);
                    if (carMap != null)
                        mLoginBO.updateUserSelectedCar(carMap.get("VIN"));
                }

                // The left button is shown and reset only if it is not visible yet, so a repeat
                // resume does not redraw it.
                if (commonToptitleLeftButton.getVisibility() != View.VISIBLE)
                {
                    commonToptitleLeftButton.setVisibility(View.VISIBLE);
                    commonToptitleLeftButton.setBackgroundResource(R.drawable.main_selectcar_button_1);
                    commonToptitleRightButton.setTextColor(context.getResources().getColor(R.color.white));
                }
                commonToptitleLeftButton.setEnabled(true);
            }
            // With an empty list carMap stays null, so AppContext keeps its previous car values
            // and the title shows whatever V_NUMBER holds.
            if (carMap != null)
            {
                AppContext.setValue(AppContext.V_SIM, carMap.get("SIM"));
                AppContext.setValue(AppContext.VIN, carMap.get("VIN"));
                AppContext.setValue(AppContext.V_NUMBER, carMap.get("CAR_NUMBER"));
                AppContext.setValue(AppContext.SERVICE_TYPE, carMap.get("SERVICE_TYPE"));
            }
            loginCarName.setVisibility(View.VISIBLE);
            loginCarName.setText(AppContext.getValue(AppContext.V_NUMBER));
            // mMessageBo was created in initButton during onCreate, so it exists before the first
            // resume.
            setMessageCount(mMessageBo.getNumberOfUnread());
            // After recreation with the picker open, a programmatic click reopens it through the
            // normal toggle path, which also rebuilds the pages.
            if (mIsCarSelected)
            {
                commonToptitleLeftButton.performClick();
                mIsCarSelected = false;
            }

        }
        // Registration is guarded by isRegisterReceiver, so repeated resumes register the receiver
        // only once.
        onReceiver();

        // A forced update is checked on every resume. Otherwise the check runs only while
        // ISVERSIONUPDATE is empty, and VersionDetection sets it to "true" once it shows a prompt,
        // so an optional prompt does not come back on later resumes.
        if ("1".equals(AppContext.getValue(AppContext.ISFORCEUPDATE)))
        {
            VersionDetection();//强制检测版本（只有强制更新的情况下）
        }
        else
        {
            if (TextUtils.isEmpty(AppContext.getValue(AppContext.ISVERSIONUPDATE)))
            {
                VersionDetection();
            }
        }
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    /**
     * 检测版本是否需要更新
     */
    public void VersionDetection()
    {
        // An update is offered only when VERSION and VERSION_URL are both set, VERSION as an
        // integer is above the installed versionCode, and the picker is closed. For example
        // VERSION "12" with versionCode 10 prompts, while "10" does not.
        try
        {
            if (!TextUtils.isEmpty(AppContext.getValue(AppContext.VERSION)) && !TextUtils.isEmpty(AppContext.getValue(AppContext.VERSION_URL))
                    && Integer.valueOf(AppContext.getValue(AppContext.VERSION)) > AppContext.getAppVersion(context).versionCode && carSelectLayout.getVisibility() != View.VISIBLE)
            {
                // The flag is set before any dialog appears, so the other checks guarded by an
                // empty ISVERSIONUPDATE do not stack a second prompt.
                AppContext.setValue(AppContext.ISVERSIONUPDATE,"true");
                mVersionURLString = AppContext.getValue(AppContext.VERSION_URL);
                // ISFORCEUPDATE equal to "1" selects the dialog that cannot be dismissed; any
                // other value gets the optional prompt.
                if ("1".equals(AppContext.getValue(AppContext.ISFORCEUPDATE)))
                    forceUpdateVersion();
                else
                    updateVersion();
            }
        }
        catch (NameNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 普通版本更新提示
     */
    private void updateVersion()
    {
        // The dialog is already showing when this returns; the listeners are attached afterwards.
        // OK starts a "Normal" download using the URL read from AppContext at click time.
        mVersionDetectionDialogInit();
        setting_version_detection_ok_btn.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                if (!ClickUtil.isFastDoubleClick())
                {
                    Intent intent = new Intent(MainActivity.this, UpdateService.class);
                    intent.putExtra("Version_App_Type", "Normal");
                    intent.putExtra("Version_App_Activity", "MainActivity");
                    intent.putExtra("Version_Down_Url",AppContext.getValue(AppContext.VERSION_URL));
                    startService(intent);
                    mVersionDetectionDialog.dismiss();
                }
            }
        });
        // Cancel only closes the prompt. ISVERSIONUPDATE stays "true", so the optional prompt does
        // not come back on later checks.
        setting_version_detection_cancel_btn.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                if (!ClickUtil.isFastDoubleClick())
                    mVersionDetectionDialog.dismiss();
            }
        });
    }

    /**
     * 弹出框布局初始化
     */
    private void mVersionDetectionDialogInit()
    {
        // Creates and shows a new dialog on every call and replaces the static reference without
        // dismissing the old dialog, so callers close any earlier one first, as the receiver does.
        mVersionDetectionDialog = new Dialog(this, R.style.setting_clear_history_dialog);
        mVersionDetectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View alertLayout = LayoutInflater.from(this).inflate(R.layout.setting_version_detection_ui, null);
        mVersionDetectionDialog.setContentView(alertLayout);
        setting_version_detection_text_tv = (TextView) alertLayout.findViewById(R.id.setting_version_detection_text_tv);
        setting_version_detection_ok_btn = (Button) alertLayout.findViewById(R.id.setting_version_detection_ok_btn);
        setting_version_detection_cancel_btn = (Button) alertLayout.findViewById(R.id.setting_version_detection_cancel_btn);
        setting_version_detection_text_tv.setText(R.string.setting_version_detection_pormpt2_string);
        Window window = mVersionDetectionDialog.getWindow();
        // Each float dimension is formatted with pattern "0", which rounds to a whole number, and
        // then parsed; for example 300.6 becomes "301" and then 301 pixels.
        window.setLayout(Integer.parseInt(new DecimalFormat("0").format(getResources().getDimension(R.dimen.setting_clearhistory_dialog_width))), Integer.parseInt(new DecimalFormat("0")
                .format(getResources().getDimension(R.dimen.setting_clearhistory_dialog_height))));
        mVersionDetectionDialog.show();
    }

    /**
     * 强制版本更新提示
     */
    public void forceUpdateVersion()
    {
        // Builds on the shared prompt with forced-update text and no cancel button, and turns off
        // both back-key and outside-touch dismissal, so OK is the only way out.
        mVersionDetectionDialogInit();
        setting_version_detection_text_tv.setText(R.string.setting_version_detection_pormpt3_string);
        setting_version_detection_ok_btn.setText("升级");
        setting_version_detection_cancel_btn.setVisibility(View.GONE);
        mVersionDetectionDialog.setCanceledOnTouchOutside(false);
        mVersionDetectionDialog.setCancelable(false);
        setting_version_detection_ok_btn.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                mVersionDetectionDialog.dismiss();
                // OK replaces the prompt with the download dialog, which starts the download at
                // once.
                showDownloadDialog();
            }
        });
    }

    /**
     * 显示下载界面
     */
    public void showDownloadDialog()
    {
        // 构造软件下载对话框
        android.app.AlertDialog.Builder dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        // 给下载对话框增加进度条
        LayoutInflater lay = LayoutInflater.from(this);
        // The progress views are stored in static fields so setVersionUpdateProgress can update
        // this dialog while the download runs.
        View v = lay.inflate(R.layout.common_softupdate_progress, null);// 下载框整体布局
        mProgress = (ProgressBar) v.findViewById(R.id.common_softupdate_progress_progressbar);// 进度条
        TextView titleNameTv = (TextView) v.findViewById(R.id.common_softupdate_name_tv);
        titleNameTv.setTextColor(getResources().getColor(R.color.black));
        timeTv = (TextView) v.findViewById(R.id.common_softupdate_time_tv);
        // The label starts at 0% before the first progress update arrives.
        timeTv.setText(0 + "%");
        timeTv.setTextColor(getResources().getColor(R.color.black));
        progressTv = (TextView) v.findViewById(R.id.common_softupdate_progress_tv);
        // The second progress label is hidden; only the percentage label is shown.
        progressTv.setVisibility(View.INVISIBLE);
        dialog.setView(v);
        // The static dialog reference now points to the download dialog, so hideDownloadDialog and
        // the handler close this dialog, not the prompt.
        mVersionDetectionDialog = dialog.create();
        // No buttons and not cancellable, so it stays up until the code dismisses it.
        mVersionDetectionDialog.setCancelable(false);
        Intent intent = new Intent(this, UpdateService.class);
        // "Force" tells UpdateService this is a forced download; the URL is the one captured by
        // VersionDetection.
        intent.putExtra("Version_App_Type", "Force");
        intent.putExtra("Version_App_Activity", "MainActivity");
        intent.putExtra("Version_Down_Url",mVersionURLString);
        startService(intent);
        mVersionDetectionDialog.dismiss();
        mVersionDetectionDialog.show();
    }

    /**
     * 更新下载完成，取消下载对话框显示
     */
    public static void hideDownloadDialog()
    {
        // Static and null-safe: after onDestroy clears the field, calling this does nothing.
        if (mVersionDetectionDialog != null)
            mVersionDetectionDialog.dismiss();
    }

    /**
     * 显示下载进度
     *
     * @param progress
     */
    public static void setVersionUpdateProgress(int progress)
    {
        // Silently ignored until the download dialog exists, and again after onDestroy. For
        // progress 42 the label reads "42%" and the bar is set to 42 on its own scale.
        if (timeTv == null || mProgress == null)
            return;
        timeTv.setText(progress + "%");
        mProgress.setProgress(progress);
    }

    /**
     * 待跳转的intent传输
     *
     * @param intent
     *            待推送消息
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        // Only the URI is handled for a new intent. The notification routing in onCreate does not
        // run here, and getIntent() still returns the original intent.
        super.onNewIntent(intent);
        onLoadSMSCodeAddress(intent);
    }

    /**
     * 解析待跳转的短链地址
     *
     * @param intent
     */
    private void onLoadSMSCodeAddress(Intent intent)
    {
        // Any non-null URI sets mIsLoadSMS, even one that is then rejected with a toast.
        Uri uri = intent.getData();
        if (uri != null)
        {
            mIsLoadSMS = true;
            // A path containing "/online" must carry both lon and lat query values; with both
            // present, the whole URI is passed to the map screen to read.
            if (uri.getPath().contains("/online"))// 短信分享
            {
                String strLon = uri.getQueryParameter("lon");
                String strLat = uri.getQueryParameter("lat");
                if (TextUtils.isEmpty(strLon) || TextUtils.isEmpty(strLat))
                    showToast(context, R.string.prompt_map_poidetail_sms_string, Toast.LENGTH_LONG);
                else
                {
                    Intent intentMap = new Intent();
                    intentMap.setData(uri);
                    intentMap.setClass(this, MapMainActivity.class);
                    startActivity(intentMap);
                }
            }
            else
                if (uri.getHost().indexOf("dwz.cn") > -1)
                {
                    Intent intentMap = new Intent();
                    intentMap.setData(uri);
                    intentMap.setClass(this, MapMainActivity.class);
                    startActivity(intentMap);
                }
                else
                    showToast(context, R.string.prompt_map_poidetail_sms_string, Toast.LENGTH_LONG);
        }
    }

    /**
     * Logs out on the server with the token given by the caller. isDialog only decides whether a
     * progress dialog is shown; this task keeps its own progressDialog, separate from the
     * activity's field.
     */
    private void LogoutHttp(final Boolean isDialog, final String tokenId)
    {
        new AsyncTask<Void, Void, NIlogoutResponse>()
        {
            private ProgressDialog progressDialog = null;

            // 开始前加载进度条
            @Override
            protected void onPreExecute()
            {
                if (isDialog)
                    progressDialog = ProgressDialog.show(MainActivity.this, context.getResources().getString(R.string.prompt_logout_title_string),
                        context.getResources().getString(R.string.prompt_common_wait_string), true, false);
            }

            @Override
            protected NIlogoutResponse doInBackground(Void... params)
            {
                NIlogoutRequest req = new NIlogoutRequest();
                // The token travels in the request header, not in the request data.
                req.getHeader().setTokenId(tokenId);
                return NILoginService.getInstance().logout(req);
            }

            @Override
            protected void onPostExecute(NIlogoutResponse result)
            {
                if (null != progressDialog && progressDialog.isShowing())
                    progressDialog.dismiss();
                // The push connection is closed after every response, whatever the result or error
                // code.
                PushConnectionManager pm = PushConnectionManager.getInstance(context);
                pm.logoutPushConection();
                if (result != null && result.getData() != null && result.getErrorCode() == 0)
                {

                }
                else if (result != null && result.getErrorCode() == NIBusinessConstant.NET_ERROR)
                {
                }
                else if (result != null && result.getErrorCode() == NIBusinessConstant.NAVINFO_TOKENID_INVALID)
                {
                }
            }

        }.execute();
    }

    /**
     * mMessageBo is created here, so this method must run before onResume or any broadcast reads
     * the unread count.
     */
    public void initButton()
    {
        mMessageBo = new MessageBO(context);
        commonToptitleRightButton.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                if (!ClickUtil.isFastDoubleClick())
                {
                    // The right button does nothing while the picker is open; the picker has to be
                    // closed first.
                    if (carSelectLayout.getVisibility() == View.GONE)
                    {
                        loginMessageNumLayout.setVisibility(View.INVISIBLE);

                        // While logged out the button just opens LoginActivity. While logged in it
                        // logs out locally and remotely, then opens LoginActivity.
                        if (mIsNotLogin)
                        {
                            Intent intent = new Intent();
                            intent.setClass(MainActivity.this, LoginActivity.class);
                            startActivityForResult(intent, 0);
                        }
                        else
                        {
                            // Hiding the car name and picker button and relabelling the button
                            // comes first, so the title bar shows the logged-out state before the
                            // login screen opens.
                            loginCarName.setVisibility(View.INVISIBLE);
                            commonToptitleLeftButton.setVisibility(View.INVISIBLE);
                            changeLogin(true);
                            doExit();
                            // The token is read for the server logout before AppContext.setTourist
                            // runs; demo users skip the server call.
                            if (!AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE)))
                                LogoutHttp(false, AppContext.getValue(AppContext.TOKEN_ID));
                            AppContext.setTourist();
                            Intent intent = new Intent();
                            intent.setClass(MainActivity.this, LoginActivity.class);
                            startActivityForResult(intent, 0);
                        }
                    }
                }
            }
        });

        // Help depends on user type: tourists and demo users get a toast, vehicle users get the
        // call dialog only when a B_CALL number is stored, and any other type gets nothing.
        loginAssistanceButton = (Button) findViewById(R.id.help_button);
        loginAssistanceButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (!ClickUtil.isFastDoubleClick())
                {
                    if (AppContext.USER_TOURIST.equals(AppContext.getValue(AppContext.USER_TYPE)))
                    {
                        showToast(context, R.string.prompt_main_tourist_string, Toast.LENGTH_SHORT);
                    }
                    else if (AppContext.USER_VEHICLE.equals(AppContext.getValue(AppContext.USER_TYPE)))
                    {
                        mBcall = AppContext.getValue(AppContext.B_CALL);
                        if (mBcall != null)
                            onDialog(1);
                    }
                    else if (AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE)))
                    {
                        showToast(context, R.string.prompt_main_demo_string, Toast.LENGTH_SHORT);
                    }
                }
            }
        });

        // The map needs no login and opens for every user type.
        loginMapButton = (Button) findViewById(R.id.map_button);
        loginMapButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (!ClickUtil.isFastDoubleClick())
                {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, MapMainActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Friends, messages and settings share one rule: any user type except tourist may open
        // them.
        loginGoodfriendButton = (Button) findViewById(R.id.friend_button);
        loginGoodfriendButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (!ClickUtil.isFastDoubleClick())
                {
                    if (!AppContext.USER_TOURIST.equals(AppContext.getValue(AppContext.USER_TYPE)))
                    {
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, FriendMainActivity.class);
                        startActivity(intent);
                    }
                    else
                    {
                        showToast(context, R.string.prompt_main_tourist_string, Toast.LENGTH_SHORT);
                    }
                }
            }
        });

        loginCarButton = (Button) findViewById(R.id.car_button);
        loginCarButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (!ClickUtil.isFastDoubleClick())
                {
                    // The car screen needs a non-tourist user whose SERVICE_TYPE equals the one
                    // service-type constant checked here; a missing value counts as "not opened".
                    if (AppContext.USER_TOURIST.equals(AppContext.getValue(AppContext.USER_TYPE)))
                    {
                        showToast(context, R.string.prompt_main_tourist_string, Toast.LENGTH_SHORT);
                    }
                    else if (!BusinessConstant.USER_VEHICLE_SERVICE_TYPE_CHERRY.equals(AppContext.getValue(AppContext.SERVICE_TYPE)))
                    {
                        showToast(context, R.string.prompt_common_service_not_opened_string, Toast.LENGTH_SHORT);
                    }
                    else
                    {
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, CarMainActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });

        loginMessageButton = (Button) findViewById(R.id.login_main_message_btn);
        loginMessageButton.setOnClickListener(new OnClickListener()
        {
            public void onClick(View arg0)
            {
                if (!ClickUtil.isFastDoubleClick())
                {
                    if (!AppContext.USER_TOURIST.equals(AppContext.getValue(AppContext.USER_TYPE)))
                    {
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, MessageTypeListActivity.class);
                        startActivity(intent);
                    }
                    else
                    {
                        showToast(context, R.string.prompt_main_tourist_string, Toast.LENGTH_SHORT);
                    }
                }

            }
        });

        loginSettingButton = (Button) findViewById(R.id.login_main_setting_btn);
        loginSettingButton.setOnClickListener(new OnClickListener()
        {
            public void onClick(View arg0)
            {
                if (!ClickUtil.isFastDoubleClick())
                {
                    if (!AppContext.USER_TOURIST.equals(AppContext.getValue(AppContext.USER_TYPE)))
                    {
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, SettingActivity.class);
                        startActivity(intent);
                    }
                    else
                    {
                        showToast(context, R.string.prompt_main_tourist_string, Toast.LENGTH_SHORT);
                    }
                }

            }
        });
    }

    /**
     * 右上按钮登录注销按钮名称更改
     *
     * @param isLogin
     */
    public void changeLogin(boolean isLogin)
    {
        // The parameter says which label to show, not the login result: true shows the login text
        // and marks the user as needing login, false shows logout and marks the user logged in.
        if (isLogin)
        {
            commonToptitleRightButton.setText(R.string.common_login_string);
            mIsNotLogin = true;
        }
        else
        {
            commonToptitleRightButton.setText(R.string.common_logout_string);
            mIsNotLogin = false;
        }
    }

    /**
     * 帮助
     */
    protected void onDialog(int id)
    {
        // Only id 1 adds content; any other id shows an empty dialog. The positive button carries
        // the cancel text and only closes the dialog.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        Resources resources = context.getResources();
        if (id == 1)
        {
            builder.setMessage((mBcall != null) ? mBcall : "");
            builder.setPositiveButton(resources.getString(R.string.common_dialog_cancel_string), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    dialog.dismiss();
                }
            });
            builder.setNeutralButton(resources.getString(R.string.common_dialog_call_string), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    // The call intent dials "tel:" plus the stored number directly rather than
                    // opening the dialer; it needs the call-phone permission.
                    Intent myIntentDial = new Intent("android.intent.action.CALL", Uri.parse("tel:" + mBcall));
                    startActivity(myIntentDial);
                    dialog.dismiss();
                }
            });
        }
        builder.create().show();

    }

    /**
     * 点击返回键进行的操作
     *
     * @param keyCode
     *            键值
     * @param event
     *            事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // While the picker is open, any key closes it, retries a skipped version check and is
        // reported as not handled. With the picker closed, back and home start the double-press
        // exit; other keys go to the superclass.
        boolean ret = false;
        if (carSelectLayout.getVisibility() == View.VISIBLE)
        {
            carSelectLayout.setVisibility(View.GONE);
            carBottomLayout.setVisibility(View.GONE);
            commonToptitleLeftButton.setBackgroundResource(R.drawable.main_selectcar_button_1);
            commonToptitleRightButton.setTextColor(context.getResources().getColor(R.color.white));
            if (TextUtils.isEmpty(AppContext.getValue(AppContext.ISVERSIONUPDATE)))
                VersionDetection();
        }
        else
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
                exit();
            else
                ret = super.onKeyDown(keyCode, event);
        return ret;
    }

    /**
     * 点击两次推出
     */
    public void exit()
    {
        // First press shows a toast and posts message 0, which clears isExit after 2000 ms. A
        // second press inside that window goes to the home screen, runs doExit and ends the
        // process. Presses at 0 s and 1.5 s exit; presses at 0 s and 2.5 s only show the toast
        // again.
        if (!isExit)
        {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        }
        else
        {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            doExit();
            System.exit(0);
        }
    }

    /**
     * 定时任务，用于在两秒之后将退出标志位改为false
     */
    Handler mHandler = new Handler()
    {
        // isExit is cleared for every message, not only the delayed 0 posted by exit.
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            isExit = false;
            switch (msg.what)
            {
            case 0:

                break;
            // Message 1 closes the current dialog, makes sure the package directory exists, asks
            // the system to install the package file, then goes home and ends the process.
            case 1:
                if (mVersionDetectionDialog != null)
                    mVersionDetectionDialog.dismiss();
                File file = new File(filePath);
                // mkdir creates only the last path segment, so the parent from getSDPath must
                // already exist.
                if (!file.exists())
                    file.mkdir();

                // The package path is filePath plus saveFileName plus ".apk".
                String apkFile = saveFileName + ".apk";
                File ApkFile = new File(file, apkFile);
                Uri uri = Uri.fromFile(ApkFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The package-archive MIME type makes the system open its installer for the file.
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                startActivity(intent);
                Intent intentExist = new Intent(Intent.ACTION_MAIN);
                intentExist.addCategory(Intent.CATEGORY_HOME);
                startActivity(intentExist);
                doExit();
                System.exit(0);
                finish();
                break;
            // Message 2 only shows a long network-failure toast.
            case 2:
                Toast.makeText(context, "网络断开，请稍候再试", Toast.LENGTH_LONG).show();
                break;

            }
        };
    };

    /**
     * 接收广播
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Each extra is checked on its own, so one broadcast may update the badge, the login
            // flag and the version state together.
            if (intent.getBooleanExtra(BusinessConstant.IS_GET_MESSAGE, false))
                setMessageCount(mMessageBo.getNumberOfUnread());
            // The login flag changes only when the extra is present; its value is copied into
            // mIsNotLogin as is.
            if (intent.hasExtra(BusinessConstant.IS_LOGIN_SUCCESS))
                mIsNotLogin = intent.getBooleanExtra(BusinessConstant.IS_LOGIN_SUCCESS, false);
            // Overwritten by every broadcast, and false when "isBlack" is missing, so any
            // broadcast without it stops onResume from pushing LoginActivity on its own.
            mIsJumpLoginActivity = intent.getBooleanExtra("isBlack", false);
            if (intent.getBooleanExtra(BusinessConstant.IS_Version_SUCCESS, false))
            {
                mIsVersionRequest = true;
                // As in onResume, the check runs only while no update prompt has been flagged.
                if (TextUtils.isEmpty(AppContext.getValue(AppContext.ISVERSIONUPDATE)))
                    VersionDetection();
            }
            if (intent.getBooleanExtra("IS_VersionUpdate_fase", false))//版本不用更新
            {
                // The current dialog is closed first because mVersionDetectionDialogInit shows a
                // new one without closing the old one.
                if (mVersionDetectionDialog != null)
                    mVersionDetectionDialog.dismiss();
                mVersionDetectionDialogInit();
                setting_version_detection_text_tv.setText(R.string.setting_version_detection_pormpt4_string);
                setting_version_detection_ok_btn.setText("确定");
                setting_version_detection_cancel_btn.setVisibility(View.GONE);
                mVersionDetectionDialog.setCanceledOnTouchOutside(false);
                mVersionDetectionDialog.setCancelable(false);
                // OK closes the notice and runs the version check again, which stays quiet unless
                // AppContext now holds a newer version.
                setting_version_detection_ok_btn.setOnClickListener(new OnClickListener()
                {
                    public void onClick(View v)
                    {
                        mVersionDetectionDialog.dismiss();
                        VersionDetection();
                    }
                });
            }
        }
    };

    /**
     * 注册监听
     */
    private void onReceiver()
    {
        // One filter covers the message, login and update broadcasts; the top priority only
        // affects ordered broadcasts.
        if (!isRegisterReceiver)
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BusinessConstant.BROADCAST_MESSAGE);
            filter.addAction("UpdateService");
            filter.setPriority(Integer.MAX_VALUE);
            filter.addAction(BusinessConstant.BROADCAST_LOGIN);
            filter.addAction("LogoActivity");//添加广播message处理
            registerReceiver(myReceiver, filter);
            isRegisterReceiver = true;
        }
    }

    /**
     * 关闭监听
     */
    private void closeReceiver()
    {
        // The flag makes repeated calls from finish and onDestroy harmless, since unregistering a
        // receiver that is not registered throws.
        if (myReceiver != null && isRegisterReceiver == true)
        {
            unregisterReceiver(myReceiver);
            isRegisterReceiver = false;
        }
    }

    @Override
    public void finish()
    {
        // The receiver is unregistered before the activity finishes, so no broadcast reaches a
        // closing screen.
        closeReceiver();
        super.finish();
    }

    /**
     * 消息框消息数量更改
     *
     * @param count
     */
    public void setMessageCount(int count)
    {
        // Zero hides the badge. Counts from 1 to 99 use the normal width and show the digits, and
        // anything above 99 uses the wider size and shows "99+"; for example 7 shows "7" and 120
        // shows "99+".
        if (0 == count)
        {
            loginMessageNumLayout.setVisibility(View.INVISIBLE);
        }
        else
        {
            loginMessageNumLayout.setVisibility(View.VISIBLE);
            // These are LinearLayout params, as the import says; only width and height are set.
            LayoutParams layoutParams;
            if (count > 99)
            {
                layoutParams = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.main_message_img_max_width), getResources().getDimensionPixelSize(
                    R.dimen.main_message_img_height));
                loginMessageNum.setLayoutParams(layoutParams);
                loginMessageNum.setText("99+");
            }
            else
            {
                layoutParams = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.main_message_img_width), getResources().getDimensionPixelSize(
                    R.dimen.main_message_img_height));
                loginMessageNum.setLayoutParams(layoutParams);
                loginMessageNum.setText(Integer.toString(count));
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // The static dialog and progress fields are cleared so the static helpers become no-ops
        // once this activity is gone.
        super.onDestroy();

        closeReceiver();
        UpdateService.stopservice(this);
        // The dialog is dismissed before its reference is dropped.
        if (mVersionDetectionDialog != null)
            mVersionDetectionDialog.dismiss();
        mVersionDetectionDialog = null;
        timeTv = null;
        progressTv = null;
        mProgress = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("IsNotLogin", mIsNotLogin);
        outState.putString("Bcall", mBcall);
        outState.putInt("CarSelectedIndex", mCarSelectedIndex);
        // Records whether the picker was open, so onResume can reopen it after recreation.
        if (carSelectLayout.getVisibility() == View.VISIBLE)
            outState.putBoolean("IsCarSelected", true);
        else
            outState.putBoolean("IsCarSelected", false);
        // The version values are saved from AppContext and written back on restore.
        outState.putString(AppContext.VERSION, AppContext.getValue(AppContext.VERSION));
        outState.putString(AppContext.VERSION_URL, AppContext.getValue(AppContext.VERSION_URL));
        outState.putBoolean("IsJumpLoginActivity", mIsJumpLoginActivity);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // The system calls this after onStart and before onResume, so the restored flags are
        // already set when onResume reads them.
        mIsNotLogin = savedInstanceState.getBoolean("IsNotLogin");
        mBcall = savedInstanceState.getString("Bcall");
        mCarSelectedIndex = savedInstanceState.getInt("CarSelectedIndex");
        mIsCarSelected = savedInstanceState.getBoolean("IsCarSelected");
        mIsJumpLoginActivity = savedInstanceState.getBoolean("IsJumpLoginActivity");
        AppContext.setValue(AppContext.VERSION, savedInstanceState.getString(AppContext.VERSION));
        AppContext.setValue(AppContext.VERSION_URL, savedInstanceState.getString(AppContext.VERSION_URL));
    }

}
