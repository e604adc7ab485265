/*
 * Shows the details of one point of interest in a card and turns taps on the card into actions.
 * showPoiInfo fills the name, address and phone from an NIPoiInfo and hands the item to a
 * PoiDetailPresenter. The presenter is built with this view and can update it through the
 * PoiDetailImp methods, such as setFavorite, showDetailAlert, setAddress and the visibility
 * setters. onClick routes each tap by view id to the presenter, the phone dialer, an edit screen
 * started for a result by the hosting MapMainActivity, or an EventBus event that closes the card.
 */
package com.qualatra.gw.view.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.listener.map.imp.PoiDetailImp;
import com.qualatra.gw.presenter.map.PoiDetailPresenter;
import com.qualatra.gw.view.map.event.SlideViewRightBtnClickEvent;
import com.qualatra.gw.view.map.tools.APPUtil;
import com.qualatra.gw.view.widget.CustomActionSheetDialog;
import com.qualatra.gw.view.widget.MaxLengthEditText;
import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * poi详情控件
 */
public class PoiDetailView extends RelativeLayout implements View.OnClickListener, PoiDetailImp {

    private ImageButton editorButton;
    private TextView nameView;
    private TextView addressView;
    private TextView telView;
    private LinearLayout telLayout;
    private ImageView telIcon;
    private ImageView favoriteIcon;

    private View rootView;
    private ImageView cancelIcon;
    private ImageView labelIcon;

    private RelativeLayout detailLayout;
    private LinearLayout sendToCarLayout;
    private LinearLayout guidanceLayout;
    private LinearLayout searchRoundLayout;
    private RelativeLayout cancelLayout;

    private Context context;
    /**
     * Holds the last value passed to setFavorite; refreshFavorite reads it to decide whether to
     * save again.
     */
    private boolean favorited = false;
    /**
     * 0 after showPoiInfo loads the item's own name and 1 after setName stores a user-edited one;
     * setTitleIfDefault only writes the title while it is 0.
     */
    private int editState;

    private PoiDetailPresenter presenter;
    /**
     * Search box supplied through setKeyWordEt; the nearby-search tap focuses it, so it has to be
     * set before that tap.
     */
    private MaxLengthEditText keyWordEdit;


    /**
     * This constructor neither inflates the layout nor calls initViews, so only the presenter
     * exists afterwards and the child view fields stay null.
     */
    public PoiDetailView(Context context) {
        super(context);
        this.context = context;
        presenter = new PoiDetailPresenter(context, this);
    }

    public PoiDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With attachToRoot true, the layout's children are added to this view and the returned
        // rootView is this view itself, which is why initViews can use either this or rootView for
        // lookups.
        rootView = LayoutInflater.from(context).inflate(R.layout.serve_map_poidetail_vlyout, this, true);

        // initViews has to run after inflation because it looks up the inflated children and sets
        // their listeners.
        initViews();
        presenter = new PoiDetailPresenter(context, this);
    }


    /**
     * 显示电话
     */
    private void showTelephone(String telephoneNumber) {
        // When StringUtils reports the number empty, the whole phone row, including its tap
        // target, is hidden, so dialPhone cannot be reached without a number.
        if (StringUtils.isEmpty(telephoneNumber)) {
            telLayout.setVisibility(GONE);
        } else {
            telView.setText(telephoneNumber);
            telLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 唤起地图选择菜单
     */
    private void showMapChooser() {
        CustomActionSheetDialog dialog = new CustomActionSheetDialog(context).builder();
        dialog.setTitle("请选择地图");

        // Each map app gets one row. If its package is installed, the row is blue and tapping it
        // calls the presenter: the first starts navigation, the second starts route planning.
        // Otherwise a gray row marked not installed is added with no listener.
        if (APPUtil.isAppInstalled(context, "com.autonavi.minimap")) {
            dialog.addSheetItem("使用高德地图导航", CustomActionSheetDialog.SheetItemColor.Blue, new CustomActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onItemClick(int which) {
                    presenter.startNavigation();
                }
            });

        } else {
            dialog.addSheetItem("使用高德地图导航（未安装）", CustomActionSheetDialog.SheetItemColor.Gray, null);
        }

        if (APPUtil.isAppInstalled(context, "com.baidu.BaiduMap")) {
            dialog.addSheetItem("使用百度地图导航", CustomActionSheetDialog.SheetItemColor.Blue, new CustomActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onItemClick(int which) {
                    presenter.startRoutePlanning();
                }
            });

        } else {
            dialog.addSheetItem("使用百度地图导航（未安装）", CustomActionSheetDialog.SheetItemColor.Gray, null);
        }
        dialog.show();
    }

    /**
     * 拨打电话
     */
    private void dialPhone() {
        // The number is read back from telView, which showTelephone filled. ACTION_DIAL only opens
        // the dialer with the number filled in and does not place the call.
        String phoneNumber = telView.getText().toString();
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // NEW_TASK lets startActivity work when context is not an activity.
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialIntent);
    }


    @Override
    public void clearDetail() {

    }

    /**
     * 显示POI内容
     */
    public void showPoiInfo(NIPoiInfo poiInfo, boolean alert) {
        //poi角标
        editState = 0;
        labelIcon.setBackgroundResource(R.drawable.map_6_fill);
        //编辑按钮
        editorButton.setVisibility(View.VISIBLE);
        // The name set here counts as the default because editState was reset to 0 above, so a
        // later setTitleIfDefault may replace it.
        nameView.setText(poiInfo.getName());
        addressView.setText(poiInfo.getAddress());
        showTelephone(poiInfo.getPhone());

        // The presenter receives the item only after the text views are filled, and the alert flag
        // is passed through unchanged.
        presenter.showPoiDetail(poiInfo, alert);
    }

    @Override
    public void setFavorite(Boolean favorited) {
        // The two drawables mark the favourite and non-favourite states; the stored flag is what
        // refreshFavorite later checks.
        if (favorited) {
            favoriteIcon.setImageResource(R.drawable.map_6_btn_collect);
        } else {
            favoriteIcon.setImageResource(R.drawable.map_6_btn_collect_1);
        }
        this.favorited = favorited;
    }

    /**
     * 判断是不是默认名字
     */
    public void setTitleIfDefault(String title) {
        if (editState == 0) {
            nameView.setText(title);
        }
    }

    /**
     * 显示警示框
     */
    @Override
    public void showDetailAlert(boolean haveAlert, String alertLevelType) {
        // A true haveAlert shows the plain map_6_fill label. Otherwise a level string from "1" to
        // "10" picks the matching icon, so "3" gives map_9_icon_3, and any other string falls back
        // to map_6_fill.
        if (haveAlert) {
            labelIcon.setImageResource(R.drawable.map_6_fill);
        } else {

            switch (alertLevelType) {
                case "1":
                    labelIcon.setImageResource(R.drawable.map_9_icon_1);
                    break;
                case "2":
                    labelIcon.setImageResource(R.drawable.map_9_icon_2);
                    break;
                case "3":
                    labelIcon.setImageResource(R.drawable.map_9_icon_3);
                    break;
                case "4":
                    labelIcon.setImageResource(R.drawable.map_9_icon_4);
                    break;
                case "5":
                    labelIcon.setImageResource(R.drawable.map_9_icon_5);
                    break;
                case "6":
                    labelIcon.setImageResource(R.drawable.map_9_icon_6);
                    break;
                case "7":
                    labelIcon.setImageResource(R.drawable.map_9_icon_7);
                    break;
                case "8":
                    labelIcon.setImageResource(R.drawable.map_9_icon_8);
                    break;
                case "9":
                    labelIcon.setImageResource(R.drawable.map_9_icon_9);
                    break;
                case "10":
                    labelIcon.setImageResource(R.drawable.map_9_icon_10);
                    break;
                default:
                    labelIcon.setImageResource(R.drawable.map_6_fill);
                    break;
            }
        }
    }

    /**
     * 初始化页面
     */
    public void initViews() {
        // Every listener set at the end is this view, so each tap goes to onClick, which switches
        // on the view id.
        editorButton = rootView.findViewById(R.id.serve_map_poidetail_title_editor_btn);
        addressView = rootView.findViewById(R.id.serve_map_poidetail_address_tv);
        telView = rootView.findViewById(R.id.serve_map_poidetail_tel_tv);
        telIcon = rootView.findViewById(R.id.serve_map_poidetail_tel_iv);
        telLayout = rootView.findViewById(R.id.serve_map_poidetail_tel_rly);
        cancelIcon = rootView.findViewById(R.id.serve_map_poidetail_slide_top_cansel_iv);
        nameView = rootView.findViewById(R.id.tv_address_poi_detail_view);
        favoriteIcon = findViewById(R.id.serve_map_pop_favorite_iv);
        detailLayout = (RelativeLayout) findViewById(R.id.rl_detail_view_map_activity);
        sendToCarLayout = (LinearLayout) findViewById(R.id.serve_map_pop_sendtocar_lly);
        searchRoundLayout = (LinearLayout) findViewById(R.id.serve_map_pop_searchround_lly);
        guidanceLayout = (LinearLayout) findViewById(R.id.serve_map_pop_guidance_lly);
        labelIcon = rootView.findViewById(R.id.serve_map_poidetail_label_rly);
        cancelLayout = (RelativeLayout) rootView.findViewById(R.id.rl_cancel_detail_view);
        editorButton.setOnClickListener(this);
        favoriteIcon.setOnClickListener(this);
        sendToCarLayout.setOnClickListener(this);
        guidanceLayout.setOnClickListener(this);
        searchRoundLayout.setOnClickListener(this);
        telLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
    }

    public void release() {

    }


    /**
     * 刷新是否收藏
     */
    public void refreshFavorite() {
        // The item is saved again only while it is marked as a favourite; nothing is removed when
        // it is not.
        if (favorited) {
            presenter.saveFavorite();
        }
    }

    @Override
    public String getPoiId() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case below handles one of the views registered in initViews; taps from any
            // other id do nothing.
            case R.id.serve_map_pop_guidance_lly:
                //导航
                MobclickAgent.onEvent(context, "navigate");
                showMapChooser();
                break;
            case R.id.serve_map_pop_searchround_lly:
                //找附件
                presenter.searchAround();
                // keyWordEdit is dereferenced here, so setKeyWordEt must have been called before
                // this tap.
                setSearchTextPadding(keyWordEdit);
                break;
            case R.id.serve_map_pop_sendtocar_lly:
                //发送到车机
                MobclickAgent.onEvent(context, "sendToVehicle");
                presenter.sendToCar();
                break;
            case R.id.serve_map_poidetail_tel_rly:
                //打电话
                dialPhone();
                break;
            case R.id.serve_map_poidetail_title_editor_btn:
                //编辑
                Intent intent = new Intent(context, EditorNameActivity.class);
                // The context must be the MapMainActivity for the cast below to work, and request
                // code 100 returns the edited name to that activity, not to this view.
                intent.putExtra("detailName", nameView.getText());
                ((MapMainActivity) context).startActivityForResult(intent, 100);
                break;
            case R.id.serve_map_pop_favorite_iv:
                //收藏
                presenter.toggleFavorite();
                break;
            case R.id.rl_cancel_detail_view:
                //关闭界面
                SlideViewRightBtnClickEvent slcEvent = new SlideViewRightBtnClickEvent();
                // The card is not closed here: a SlideViewRightBtnClickEvent with type 2 is posted
                // on the default EventBus for a subscriber to handle.
                slcEvent.setType(2);
                EventBus.getDefault().post(slcEvent);
                break;
        }

    }

    @Override
    public void setAddress(String address) {
        // The presenter gets the address first, then the visible text is updated to the same
        // value.
        presenter.setAddress(address);
        addressView.setText(address);
    }

    @Override
    public void setFavoritesIvVisible(boolean haveFavoritas) {
        if (haveFavoritas) {
            favoriteIcon.setVisibility(VISIBLE);
        } else {
            favoriteIcon.setVisibility(GONE);
        }
    }

    public void setKeyWordEt(MaxLengthEditText searchKeyWordEt) {
        this.keyWordEdit = searchKeyWordEt;
    }

    public void setName(String name) {
        // editState 1 marks the name as user-set, so setTitleIfDefault leaves it alone; the
        // presenter is also given the new name.
        editState = 1;
        nameView.setText(name);
        presenter.setPoiName(name);
    }

    @Override
    public void setPoiDetailEditorVisible(boolean haveEditibility) {
        if (!haveEditibility) {
            editorButton.setVisibility(GONE);
        } else {
            editorButton.setVisibility(VISIBLE);
        }
    }

    public void setSearchTextPadding(MaxLengthEditText mKeyWordEdit) {
        // Enables focus for both key and touch input, then requests focus so the search box
        // becomes the active input.
        mKeyWordEdit.setFocusable(true);
        mKeyWordEdit.setFocusableInTouchMode(true);
        mKeyWordEdit.requestFocus();
    }
}
