/*
 * Shows one friend's detail screen: name, phone, last location report time, and a map marking the
 * friend's last known position, with actions to rename the friend, place a call and open a
 * location-request screen. onCreate loads the friend record by the id extra, fills the views,
 * attaches the map view and places the friend marker. onPause saves the map's markers, center,
 * zoom and open popup into a per-screen slot in AppContext, and onResume rebuilds the map from
 * that slot, or places the marker again when the slot is empty. Renaming goes through a dialog:
 * for demo users it updates the local store directly, and for other users it sends a request in an
 * AsyncTask and stores the name the server returns. A location-agree broadcast reloads the friend
 * record and places the marker again, and the `friend` map is the state that all of these steps
 * read.
 */
package com.qualatra.gw.business.friend.ui;

import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.tools.PinYinUtils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.app.BusinessConstant;
import com.qualatra.gw.base.map.MapBaseData;
import com.qualatra.gw.base.map.NIMapManager;
import com.qualatra.gw.base.map.NIMapPopListener;
import com.qualatra.gw.base.map.NIMapStateBean;
import com.qualatra.gw.base.map.NIMapViewListener;
import com.qualatra.gw.base.map.NIPoiInfo;
import com.qualatra.gw.base.map.NIWGS84;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.ui.TopTitleActivity;
import com.qualatra.gw.business.bean.NITspFriend;
import com.qualatra.gw.business.friend.NIFriendService;
import com.qualatra.gw.business.friend.addblackfriend.NIaddOrDeleteBlackRequest;
import com.qualatra.gw.business.friend.addblackfriend.NIaddOrDeleteBlackRequestData;
import com.qualatra.gw.business.friend.addblackfriend.NIaddOrDeleteBlackResponse;
import com.qualatra.gw.business.friend.bo.FriendActivityResultCode;
import com.qualatra.gw.business.friend.bo.FriendBO;
import com.qualatra.gw.business.friend.widget.UpdateNameDialog;
import com.qualatra.sdk.mapapi.map.MapView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FriendDetailOtherActivity extends TopTitleActivity
{
    /**
     * 传递好友ID的KEY
     */
    public static final String FRIEND_ID = "FRIEND_ID";

    /**
     * addLpp removes any POI with this id before adding the friend marker, so later calls replace
     * the marker instead of adding a second one.
     */
    private static final String MAP_FRIEND_FRIEND_POI = "Map_friend_friend_poi"; // 朋友-朋友的poi的标识

    private Button leftButton;
    private TextView middleText;

    private TextView name;
    private Button updateName;
    private TextView phoneNumber;
    private View callFriend;
    private View requestLoc;
    private TextView sendtocarSwitch;
    private TextView lastLocReportTime;

    private Context mContext;
    private NIMapManager mNavMapManager = null;
    private MapView mNavMapView = null;
    private LinearLayout mMapView;
    /**
     * Set true when showMap attaches the map and false when the rename dialog opens; the demo
     * rename path re-attaches the map view when it finds this false.
     */
    private boolean bMapInLayout = false;    // 地图在界面上的位置

    /**
     * Starts on and is flipped by the switch's click handler; its current value is passed to
     * FriendLeaveMessageActivity.
     */
    private boolean isSendtocarSwitchOn = true;

    /**
     * Friend record keyed by column names such as NAME, PHONE, LON, LAT, LAST_RQ_TIME,
     * POI_ADDRESS, ID and FRIEND_USER_ID; replaced on state restore and in refreshMap.
     */
    private Map<String, String> friend;
    private FriendBO friendBO;

    private ProgressDialog progressDialog = null;

    /**
     * Set true by the load-finish listener that onResume installs after restoring saved map state.
     */
    private boolean isMapViewOnFinish = false; // 地图是否已加载完成的标识

    /**
     * Position of the saved POI whose id is MAP_LPP_ID, captured in onResume and kept across
     * resumes so that marker can be rebuilt when a later snapshot lacks it.
     */
    private NIWGS84 mLPPpoiWGS84 = null;


    private UpdateNameDialog updateNameDialog = null;
    /**
     * Created on the first rename and reused for every later dialog.
     */
    private UpdateNameDialog.OnClickOkListener onClickOkListener = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mContext = this;

        setBaseContentView(R.layout.friend_detail_other_ui);

        // init must run before fillView because fillView reads `friend`, which init loads.
        init();

        fillView();
        // showMap must run before addLpp, which places the marker through mNavMapManager.
        showMap(this);

        addLpp();
    }

    private void init()
    {

        middleText = (TextView)findViewById(R.id.common_toptitle_title_middle_text);
        leftButton = (Button)findViewById(R.id.common_toptitle_title_left_button);
        middleText.setText(R.string.friend_detail_title_string);
        leftButton.setText(R.string.common_goback_goback_string);
        leftButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!ClickUtil.isFastDoubleClick())
                {
                    ((Activity)mContext).finish();
                }
            }
        });
        Button rightButtun = (Button)findViewById(R.id.common_toptitle_title_right_button);
        rightButtun.setVisibility(View.INVISIBLE);

        friendBO = new FriendBO(this);
        friend = friendBO.getFriendInfoById(getIntent().getStringExtra(FRIEND_ID));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the id under "friendId" so onRestoreInstanceState can reload the same record.
        outState.putString("friendId", getIntent().getStringExtra(FRIEND_ID));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore runs after onCreate, so friendBO has already been created by init.
        friend = friendBO.getFriendInfoById(savedInstanceState.getString("friendId"));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Emptying this screen's slot makes the next instance start from addLpp instead of from
        // this instance's saved markers.
        AppContext.getMapTempData().put("FriendDetailOtherActivity", null);
        unregisterReceiver(myReceiver);
    }

    /**
     * 填充界面
     */
    private void fillView()
    {
        name = (TextView)findViewById(R.id.friend_detail_name_textview);
        updateName = (Button)findViewById(R.id.friend_detail_update_friendname_button);
        phoneNumber = (TextView)findViewById(R.id.friend_detail_phone_num);
        callFriend = findViewById(R.id.friend_detail_other_call_layout);
        requestLoc = findViewById(R.id.friend_detail_other_request_loc_layout);
        sendtocarSwitch = (TextView)findViewById(R.id.friend_detail_other_sendtocar_switch_textview);
        lastLocReportTime = (TextView)findViewById(R.id.friend_detail_lastloc_reporttime_text);

        name.setText(friend.get("NAME"));
        // Lets a name longer than the view scroll inside the TextView.
        name.setMovementMethod(ScrollingMovementMethod.getInstance());
        updateName.setVisibility(View.VISIBLE);
        updateName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!ClickUtil.isFastDoubleClick())
                {
                    updateFriendName();
                }
            }

        });
        phoneNumber.setText(friend.get("PHONE"));
        callFriend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!ClickUtil.isFastDoubleClick())
                {
                    callFriend();
                }

            }

        });
        requestLoc.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!ClickUtil.isFastDoubleClick())
                {
                    sendRequestForFriendLoc();
                }
            }
        });
        sendtocarSwitch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!ClickUtil.isFastDoubleClick())
                {
                    // Flips the flag, then puts the matching on or off image in the switch's left
                    // compound drawable slot.
                    isSendtocarSwitchOn = !isSendtocarSwitchOn;
                    if (isSendtocarSwitchOn)
                    {
                        sendtocarSwitch.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(R.drawable.friend_detail_other_sendtocar_on), null, null,
                                null);
                    }
                    else
                    {
                        sendtocarSwitch.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(R.drawable.friend_detail_other_sendtocar_off), null, null,
                                null);
                    }

                }
            }

        });
        // Missing coordinates stay 0; present values must be numeric strings, because parseDouble
        // throws NumberFormatException otherwise.
        double lon = 0;
        double lat = 0;
        if (friend.get("LON") != null)
        {
            lon = Double.parseDouble(friend.get("LON"));
        }
        if (friend.get("LAT") != null)
        {
            lat = Double.parseDouble(friend.get("LAT"));
        }
        // The report time is shown only when it is non-empty and both coordinates are non-zero;
        // for example, a record with no LAT falls to the "not exists" text even if a time is
        // stored, and a coordinate of exactly 0 counts the same as a missing one.
        if (!StringUtils.isEmpty(friend.get("LAST_RQ_TIME")) && lon != 0 && lat != 0)
        {
            lastLocReportTime.setText(friend.get("LAST_RQ_TIME"));
        }
        else
        {
            lastLocReportTime.setText(getResources().getString(
                    R.string.friend_detail_lastestlocation_not_exists_string));
        }
    }

    /**
     * 显示地图
     *
     * @param inContext
     */
    private void showMap(Context inContext)
    {
        mMapView = (LinearLayout)findViewById(R.id.friend_detail_map_ll);
        bMapInLayout = true;
        mNavMapManager = NIMapManager.getInstance();
        // The manager's view is built for this activity and then added into the layout's map
        // container.
        mNavMapManager.initMapView(this);
        mNavMapView = mNavMapManager.getMapView();
        mMapView.addView(mNavMapView);
        // Clears the manager's overlays before the listeners are set and before addLpp adds the
        // friend marker.
        mNavMapManager.clear();

        mNavMapManager.setMapViewListener(new NIMapViewListener()
        {

            @Override
            public void onMapMoveStart()
            {

            }

            @Override
            public void onMapLoadFinish()
            {
                // When the map finishes loading, it is centred on the friend's coordinates, with a
                // missing value read as "0", and then set to the default zoom.
                if (friend != null)
                {
                    Double mLon = Double.parseDouble((friend.get("LON") == null) ? "0" : friend.get("LON"));
                    Double mLat = Double.parseDouble((friend.get("LAT") == null) ? "0" : friend.get("LAT"));
                    mNavMapManager.setCenter(new NIWGS84(mLon.doubleValue(), mLat.doubleValue()));
                }
                mNavMapManager.setZoom(MapBaseData.MAP_DEFAULT_LEVEL);
            }

            @Override
            public void onMapCompass()
            {

            }
        });
        mNavMapManager.setMapPopListener(new NIMapPopListener()
        {

            @Override
            public void onPoiPopClick(NIPoiInfo poiInfo)
            {

                // Tapping a POI popup recentres the map on that POI.
                mNavMapManager.setCenter(poiInfo.getWgs84Pos());
            }

            @Override
            public void onPoiPopBarClick(NIPoiInfo poiInfo)
            {

            }

            @Override
            public void onPoiPopClick(List<NIPoiInfo> poiInfos, int[] indexs, int onClickPopIndex)
            {

            }

        });
        mNavMapManager.setMapTouchListener(null);
    }

    /**
     * 更新朋友名称
     */

    private void updateFriendName()
    {
        // The map counts as detached while the dialog is open; the demo rename path checks this
        // flag to put the view back.
        bMapInLayout = false;
        updateNameDialog = new UpdateNameDialog(this, R.style.FrieidUpdateNameDialog, true);
        updateNameDialog.setDefaultName(name.getText().toString());
        if (onClickOkListener == null)
        {

            onClickOkListener = new UpdateNameDialog.OnClickOkListener()
            {

                @Override
                public void click(String name)
                {
                    sendUpdateFriendNameRequest(name);
                }
            };
        }
        updateNameDialog.setOnClickOkListener(onClickOkListener);
        updateNameDialog.show();

    }

    /**
     * 向服务器发送更新好友昵称的请求
     */
    private void sendUpdateFriendNameRequest(String nameStr)
    {

        // The trimmed text is used everywhere below, so "  Tom " is stored, shown and converted to
        // pinyin as "Tom".
        String s = nameStr.trim();
        // Demo users get a local-only update with no network request.
        if (AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE)))
        {

            // Writes the new name and its pinyin into the local record keyed by the friend's ID.
            friendBO.updateFriends(friend.get("ID"), s, PinYinUtils.toPinyin(s));

            name.setText(s);
            showToast(FriendDetailOtherActivity.this,
                    R.string.prompt_friend_detail_updatename_success_string, Toast.LENGTH_SHORT);
            updateNameDialog.dismiss();

            // If the map was flagged as detached, the view the manager now reports is removed and
            // mNavMapView is re-added as the first child, then the map is resumed.
            if (!bMapInLayout)
            {
                // 先将试图1移除
                mMapView.removeView(mNavMapManager.getMapView());
                // 再将试图2添加
                mMapView.addView(mNavMapView, 0);
            }
            mNavMapManager.resumeMapView();
            Intent intent = new Intent();
            intent.putExtra("FRIEND_USER_ID", friend.get("FRIEND_USER_ID"));
            // Result code UPDATE_REMARK with FRIEND_USER_ID is sent back to the caller on both the demo
            // path and the server path.
            setResult(FriendActivityResultCode.UPDATE_REMARK, intent);
        }
        else
        {
            // Marks the map as detached before the server request starts.
            bMapInLayout = false;
            if (!AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE)))
            {
                // onPreExecute shows a non-cancelable progress dialog on the UI thread,
                // doInBackground sends the request, and onPostExecute dismisses the dialog and
                // branches on the returned error code.
                new AsyncTask<String, Void, NIaddOrDeleteBlackResponse>()
                {

                    @Override
                    protected void onPreExecute()
                    {
                        progressDialog = ProgressDialog.show(mContext, getResources().getString(
                                R.string.prompt_friend_detail_updatename_load_string), getResources().getString(
                                R.string.prompt_common_wait_string), true, false);
                    }

                    @Override
                    protected NIaddOrDeleteBlackResponse doInBackground(String... params)
                    {

                        // The rename is sent as an NIaddOrDeleteBlackRequest whose contact carries
                        // the friend's ID and the new name; params[0] is the trimmed text passed
                        // to execute.
                        NIaddOrDeleteBlackRequest req = new NIaddOrDeleteBlackRequest();
                        NIaddOrDeleteBlackRequestData data = new NIaddOrDeleteBlackRequestData();
                        NITspFriend contacts = new NITspFriend();
                        contacts.setId(friend.get("ID"));
                        contacts.setName(params[0]);
                        data.setContacts(contacts);
                        req.setData(data);
                        return NIFriendService.getInstance().addOrDeleteBlackRequest(req);
                    }

                    @Override
                    protected void onPostExecute(NIaddOrDeleteBlackResponse result)
                    {
                        if (progressDialog != null && progressDialog.isShowing())
                        {
                            progressDialog.dismiss();
                        }
                        // Error code 0 means success: the local record and the label take the name
                        // and pinyin returned by the server rather than the typed text.
                        if (result.getErrorCode() == 0)
                        {
                            friendBO.updateFriends(friend.get("ID"), result.getContacts().getName(), result
                                    .getContacts().getPinyin());
                            name.setText(result.getContacts().getName());
                            Toast.makeText(
                                    mContext,
                                    getResources().getString(R.string.prompt_friend_detail_updatename_success_string),
                                    Toast.LENGTH_SHORT).show();
                            updateNameDialog.dismiss();
                            Intent intent = new Intent();
                            // The caller receives the friend user id taken from the server
                            // response along with the UPDATE_REMARK result code.
                            intent.putExtra("FRIEND_USER_ID", result.getContacts().getFriendUserId());
                            setResult(FriendActivityResultCode.UPDATE_REMARK, intent);
                        }
                        else if (NIBusinessConstant.NET_ERROR == result.getErrorCode())
                        {
                            showToast(FriendDetailOtherActivity.this, R.string.prompt_common_net_error_string,
                                    Toast.LENGTH_SHORT);
                        }
                        else if (NIBusinessConstant.NAVINFO_TOKENID_INVALID == result.getErrorCode())
                        {
                            showToast(FriendDetailOtherActivity.this, R.string.prompt_common_session_timeout_string,
                                    Toast.LENGTH_SHORT);
                        }
                        else
                        {
                            Toast.makeText(
                                    mContext,
                                    getResources().getString(R.string.prompt_friend_detail_updatename_fail_string),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                }.execute(s);
            }
        }

    }

    /**
     * 呼叫朋友
     */

    private void callFriend()
    {
        String tel = friend.get("PHONE");
        // ACTION_CALL starts the call directly rather than opening the dialer, which on Android
        // needs the CALL_PHONE permission.
        Intent myIntentDial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
        startActivity(myIntentDial);
    }

    /**
     * 发送请求朋友的位置
     */
    private void sendRequestForFriendLoc()
    {
        // Passes the friend's ID and the current send-to-car switch state to the message screen.
        Intent intent = new Intent(this, FriendLeaveMessageActivity.class);
        intent.putExtra("friendId", friend.get("ID"));
        intent.putExtra("isSendtocarSwitchOn", isSendtocarSwitchOn);
        startActivity(intent);
    }

    /**
     * 刷新好友在地图上的位置
     */
    private void refreshMap(String friendId)
    {
        // Reloads only when the broadcast id equals this screen's "FRIEND_USER_ID" launch extra;
        // any other id is ignored. The record is then looked up by friend user id.
        if (friendId.equals(getIntent().getStringExtra("FRIEND_USER_ID")))
        {
            friend = friendBO.getFriendInfoByFriendUserId(friendId);
            lastLocReportTime.setText(friend.get("LAST_RQ_TIME"));
            addLpp();
        }
    }

    /**
     * 显示朋友地理位置信息
     */
    private void addLpp()
    {
        NIWGS84 mWGS84 = new NIWGS84();
        // A missing LON or LAT is read as "0".
        Double mLon = Double.parseDouble((friend.get("LON") == null) ? "0" : friend.get("LON"));
        Double mLat = Double.parseDouble((friend.get("LAT") == null) ? "0" : friend.get("LAT"));
        String poiAddrString;
        if (friend.get("POI_ADDRESS") == null)
        {
            poiAddrString = "";
        }
        else
        {
            poiAddrString = friend.get("POI_ADDRESS");
        }

        System.out.println("### LNG " + mLon);
        System.out.println("### LAT " + mLat);

        // Only longitude is tested: exactly 0 means no position, so the map shows the default
        // center and zoom and no marker is added.
        if (mLon == 0)
        {
            mNavMapManager.setCenter(MapBaseData.MAP_DEFAULT_CENTER);
            mNavMapManager.setZoom(MapBaseData.MAP_DEFAULT_LEVEL);
        }
        else
        {
            mWGS84.setLongitude(mLon);
            mWGS84.setLatitude(mLat);
            NIPoiInfo poi = new NIPoiInfo(mWGS84);
            // The marker's title comes from MapBaseData, and its address is POI_ADDRESS or an
            // empty string when that field is absent.
            poi.setTitle(MapBaseData.getInstance(mContext).getLPPName());
            poi.setImageResId(R.drawable.common_map_position_ic);
            poi.setPoiType(1);
            poi.setPoiId(MAP_FRIEND_FRIEND_POI);
            poi.setAddress(poiAddrString);
            poi.setAutoGetLocation(false);
            // Removing by id first lets refreshMap call this again without leaving an old marker
            // behind.
            mNavMapManager.removePoi(poi.getPoiId());
            mNavMapManager.addPoi(poi);
            mNavMapManager.setCenter(new NIWGS84(poi.getLongitude(), poi.getLatitude()));
            mNavMapManager.setZoom(MapBaseData.MAP_DEFAULT_LEVEL);
            mNavMapManager.refreshMapView();
        }
    }

    @Override
    protected void onPause()
    {
        // Pauses the map, then saves a snapshot: a new list holding the manager's POIs, the
        // center, the zoom read from the map view's status, and the popup index if one is showing.
        if (mNavMapManager != null)
        {
            mNavMapManager.pauseMapView();
        }
        /** 存放地图数据 **/
        NIMapStateBean map = new NIMapStateBean();
        List<NIPoiInfo> pois = new ArrayList<NIPoiInfo>();
        pois.addAll(mNavMapManager.getPois());
        map.setPois(pois);
        map.setMapCenter(mNavMapManager.getCenter());
        map.setScale(mNavMapView.getMapStatus().mZoom);
        if (mNavMapManager.isPopup())
        {
            map.setPop(mNavMapManager.getPopup());
        }
        // Stored under this screen's key, which onResume reads back and onDestroy clears.
        AppContext.getMapTempData().put("FriendDetailOtherActivity", map);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        // Detaches whatever view the manager now reports and puts this screen's mNavMapView back
        // as the first child.
        mMapView.removeView(mNavMapManager.getMapView());
        mMapView.addView(mNavMapView, 0);

        /** 读取地图上的poi **/
        NIMapStateBean map = AppContext.getMapTempData().get("FriendDetailOtherActivity");
        // Clears the map, then rebuilds it from the snapshot when there is one.
        mNavMapManager.clear();
        if (map != null)
        {
            NIPoiInfo poiLPP = null;
            for (NIPoiInfo poiInfo : map.getPois())
            {
                // Each restored POI has automatic location turned off, and the one with id
                // MAP_LPP_ID is remembered along with its position.
                poiInfo.setAutoGetLocation(false);
                if ("MAP_LPP_ID".equals(poiInfo.getPoiId()))
                {
                    poiLPP = poiInfo;
                    mLPPpoiWGS84 = new NIWGS84(poiInfo.getWgs84Pos().longitude, poiInfo.getWgs84Pos().latitude);
                }
                mNavMapManager.addPoi(poiInfo);
            }
            /** 读取地图中心点 **/
            mNavMapManager.setCenter(map.getMapCenter());
            /** 读取地图缩放级别 **/
            mNavMapManager.setZoom(map.getScale());
            /** 读取地图是否弹出气泡 **/
            if (map.getPop() != null)
            {
                // The popup index is restored only if it lies within 0 to size-1; for example,
                // index 2 with two saved POIs is dropped.
                if (map.getPop().intValue() >= 0 && map.getPop().intValue() < map.getPois().size())
                {
                    mNavMapManager.setPopup(map.getPop());
                }
            }
            // For demo or vehicle users, if the snapshot has no MAP_LPP_ID marker but an earlier
            // resume captured its position, the marker is rebuilt with automatic location on and a
            // title made of the LPP name plus V_NUMBER in full-width parentheses.
            if ((AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE)) || AppContext.USER_VEHICLE
                    .equals(AppContext.getValue(AppContext.USER_TYPE))) && poiLPP == null && mLPPpoiWGS84 != null)
            {
                poiLPP = new NIPoiInfo(new NIWGS84(mLPPpoiWGS84.longitude, mLPPpoiWGS84.latitude));
                poiLPP.setTitle(new StringBuilder(String.valueOf(MapBaseData.getInstance(mContext).getLPPName()))
                        .append("（").append(AppContext.getValue(AppContext.V_NUMBER)).append("）").toString());
                poiLPP.setImageResId(R.drawable.map_poisearch_map_poi_lpp_ic);
                poiLPP.setPoiId("MAP_LPP_ID");
                poiLPP.setAutoGetLocation(true);
                mNavMapManager.removePoi("MAP_LPP_ID");
                mNavMapManager.addPoi(poiLPP);
            }
            mNavMapManager.refreshMapView();
            // Replaces the load listener set in showMap, so later load-finish events only set the
            // flag and no longer recentre on the friend.
            mNavMapManager.setMapViewListener(new NIMapViewListener()
            {

                @Override
                public void onMapMoveStart()
                {

                }

                @Override
                public void onMapLoadFinish()
                {

                    isMapViewOnFinish = true;
                }

                @Override
                public void onMapCompass()
                {

                }

            });
        }
        else
        {
            // With no snapshot (the first resume after onCreate, or after onDestroy emptied the
            // slot), the friend marker is placed directly.
            addLpp();
        }
        mNavMapManager.resumeMapView();

        IntentFilter filter = new IntentFilter();
        // Listens for location-agree messages at the highest priority; onDestroy unregisters the
        // receiver.
        filter.addAction(BusinessConstant.MESSAGE_LOCATION_AGREE);
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(myReceiver, filter);

        super.onResume();
    }

    /**
     * Reads the FRIEND_ID extra and ignores the broadcast when it is missing or empty; otherwise
     * refreshMap decides whether the id matches this screen.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent data)
        {
            String friendId = data.getStringExtra(FRIEND_ID);
            if (!TextUtils.isEmpty(friendId))
            {
                refreshMap(friendId);
            }
        }
    };
}
