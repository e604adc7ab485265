/*
 * Shows one point of interest passed in through the launching intent's extras, copies those extras
 * into a single NITspPoi, and offers actions on it: viewing it on a map, handing it back for a
 * nearby search, adding or removing it as a favorite, sharing it by SMS through a shortened link,
 * sending it to the car, calling its phone number and renaming it. onCreate reads the extras and
 * builds the two BO helpers, init picks a layout and title from poi_flag, initViews finds the
 * views and fills the POI, and setBindListeners wires the buttons. mNITspPoi and mIsCollected are
 * the state every handler reads and updates. Results reach the caller through setResult with
 * MapActivityResultCode values.
 */
package com.qualatra.gw.business.map.ui;

import com.qualatra.gw.base.tools.TimeUtils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.ui.TopTitleActivity;
import com.qualatra.gw.business.bean.NITspPoi;
import com.qualatra.gw.business.map.bo.MapActivityResultCode;
import com.qualatra.gw.business.map.bo.POIDetailBO;
import com.qualatra.gw.business.map.bo.POIFavoritesBO;
import com.qualatra.gw.business.map.widget.UpdateNameDialog;
import com.qualatra.gw.business.other.NIOtherService;
import com.qualatra.gw.business.other.NItinyUrlCreateRequest;
import com.qualatra.gw.business.other.NItinyUrlCreateRequestData;
import com.qualatra.gw.business.other.NItinyUrlCreateResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * POI详细页面
 * 
 */
public class POIDetailActivity extends TopTitleActivity{
	/**
	 * Holds this activity; used for toasts, dialogs, the BO constructors and the send-to-car
	 * intent.
	 */
	Context mContext;
	Resources mResources;
	LayoutInflater mInflater;
	/**
	 * The launching intent's extras; init only sets a layout and initViews only fills the POI when
	 * this is not null.
	 */
	private Bundle bundle;
	/**
	 * Checks whether the POI is already a favorite and saves new favorites.
	 */
	private POIDetailBO poiDetailBO = null;
	/**
	 * Deletes favorite records, reads their state and updates their names.
	 */
	private POIFavoritesBO poiFavoritesBO = null;
	
	private TextView poiNameTv;
	private TextView poiPhoneTv;
	private TextView poiAddressTv;
	/**
	 * Found only for the full layout, so it stays null for the location layout; setBindListeners
	 * checks it before wiring.
	 */
	private Button poiPhoneBtn;
	private LinearLayout lookupMapLL;
	private LinearLayout circumsearchLL;
	private LinearLayout favoritesLL;
	private LinearLayout locationShareLL;
	private LinearLayout sendToCarLL;
	private TextView titleTv;
	/**
	 * Left and right buttons of the common title bar, wired in displayTopTitle.
	 */
	private Button titleBtn1, titleBtn2;
	private ImageView favoritesIV;
	private TextView favoritesTV;
	
	/**
	 * Must be set by init before initViews calls displayTopTitle, which copies it into the title
	 * text.
	 */
	private String mTopTitleStr = "";
	/**
	 * Whether the current POI is stored as a favorite; decides whether the favorites button adds
	 * or deletes and whether a rename is written to storage.
	 */
	private Boolean mIsCollected = false;
	//当前的poi地点信息
	private NITspPoi mNITspPoi = new NITspPoi();
	
	//更新名称对话框
	private UpdateNameDialog updateNameDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mResources  = this.getResources();
		// The extras and both BOs must exist before init, because init reads bundle and initViews
		// calls poiDetailBO.isCollected.
		bundle = this.getIntent().getExtras();
		poiDetailBO = new POIDetailBO(mContext);
		poiFavoritesBO = new POIFavoritesBO(mContext);		
		init();
	}
	/**
	 * 初始化相关参数
	 */
	private void init() {		
		// Both "noPhone" and "location" use the location layout, which has no phone controls; any
		// other flag, including a missing one, uses the full layout.
		if(bundle != null){
			if("noPhone".equals(bundle.getString("poi_flag"))){//收藏夹
				setBaseContentView(R.layout.map_poidetail_location_ui2);
				mTopTitleStr = mResources.getString(R.string.map_poidetail_toptitle_string);
			}else if("location".equals(bundle.getString("poi_flag"))){//LPP CDP联动特征点
				setBaseContentView(R.layout.map_poidetail_location_ui2);
				// poi_type must be a String extra: "2" or "3" picks its own title and anything
				// else the default POI title, so poi_type "3" gives
				// map_poisearch_toptitle_LPP_string, while an int extra reads as null here and
				// falls to the default.
				if(String.valueOf(2).equals(bundle.getString("poi_type"))){
					mTopTitleStr = mResources.getString(R.string.map_poisearch_toptitle_CDP_string);
				}else if(String.valueOf(3).equals(bundle.getString("poi_type"))){
					mTopTitleStr = mResources.getString(R.string.map_poisearch_toptitle_LPP_string);
				}else{
					mTopTitleStr = mResources.getString(R.string.map_poisearch_toptitle_POI_string);
				}
			}else{
				setBaseContentView(R.layout.map_poidetail_ui2);
				mTopTitleStr = mResources.getString(R.string.map_poidetail_toptitle_string);
			}
		}
		// initViews looks up views in the layout chosen above, and setBindListeners attaches
		// listeners to those views, so this order must hold.
		initViews();
		setBindListeners();
	}
	/**
	 * 初始化页面控件
	 */
	private  void initViews() {
		// The title bar is handled first so displayTopTitle can show the title chosen in init.
		ViewGroup vg = (ViewGroup) this.findViewById(R.id.common_toptitle_title_layout);
		displayTopTitle(vg);
		poiNameTv = (TextView) findViewById(R.id.map_poidetail_name_text_tv);
		poiAddressTv = (TextView) findViewById(R.id.map_poidetail_address_text_tv);
		lookupMapLL = (LinearLayout) findViewById(R.id.map_poidetail_lookup_map_btn);
		circumsearchLL = (LinearLayout)findViewById(R.id.map_poidetail_circumsearch_btn);
		favoritesLL = (LinearLayout)findViewById(R.id.map_poidetail_favorites_button_btn);
		favoritesTV = (TextView) findViewById(R.id.map_poidetail_favorites_button_tv);
		locationShareLL = (LinearLayout)findViewById(R.id.map_poidetail_locationshare_btn);
		sendToCarLL = (LinearLayout)findViewById(R.id.map_poidetail_sendToCar_btn);
		favoritesIV = (ImageView) findViewById(R.id.map_poidetail_favorites_button_iv);
		if(bundle != null){
			// The same flag test as in init, so the phone views are looked up only when the full
			// layout is showing.
			if(!"location".equals(bundle.getString("poi_flag")) && !"noPhone".equals(bundle.getString("poi_flag"))){
				poiPhoneBtn = (Button) findViewById(R.id.map_poidetail_phone_button_btn);
				poiPhoneTv = (TextView) findViewById(R.id.map_poidetail_phone_text_tv);
				//电话 
				String strPhone = bundle.getString("poi_phone");
				// A null or empty phone becomes "" and anything else is trimmed, so " 12345 " is
				// shown and stored as "12345".
				if(TextUtils.isEmpty(strPhone)){
					strPhone = "";
				}else{
					strPhone = strPhone.trim();
				}
				poiPhoneTv.setText(strPhone);
				mNITspPoi.setPhone(strPhone);
			}
			//名称
			String strName = bundle.getString("poi_name");
			// Name and address default to "" when missing but, unlike the phone, are not trimmed.
			if(TextUtils.isEmpty(strName)){
				strName = "";
			}
			poiNameTv.setText(strName);	
			//地址
			String strAddress = bundle.getString("poi_address");
			if(TextUtils.isEmpty(strAddress)){
				strAddress = "";
			}
			poiAddressTv.setText(strAddress);
			
			// The other fields are copied as they stand and may be null; the level comes from key
			// "levle" and the sync flag from key "flag".
			mNITspPoi.setFPoiId(bundle.getString("fpoi_id"));
			mNITspPoi.setPoiId(bundle.getString("poi_id"));
			mNITspPoi.setPoiName(strName);
			mNITspPoi.setAddress(strAddress);
			mNITspPoi.setDesc(bundle.getString("poi_desc"));
			mNITspPoi.setLongitude(bundle.getString("poi_lon"));
			mNITspPoi.setLatitude(bundle.getString("poi_lat"));
			mNITspPoi.setCreateTime(bundle.getString("poi_createTime"));
			mNITspPoi.setPostCode(bundle.getString("post_code"));
			mNITspPoi.setLevel(bundle.getString("levle"));
			mNITspPoi.setSyncFlag(bundle.getString("flag"));
			
			// The lookup uses both ids and the coordinates; on a match, FPoiId is replaced with
			// the stored record's id so that a later delete targets that record.
			if(poiDetailBO.isCollected(mNITspPoi.getFPoiId(), mNITspPoi.getPoiId(), mNITspPoi.getLongitude(),mNITspPoi.getLatitude())){
				mIsCollected = true;
				mNITspPoi.setFPoiId(poiDetailBO.getCollectedFPoiId(mNITspPoi.getFPoiId(), mNITspPoi.getPoiId(), mNITspPoi.getLongitude(),mNITspPoi.getLatitude()));
				favoritesTV.setText(R.string.map_poidetail_favorite_del_string);
				favoritesIV.setImageResource(R.drawable.map_poidetail_button3_2_ic);
			}else{
				mIsCollected = false;
				favoritesTV.setText(R.string.map_poidetail_favorite_add_string);
				favoritesIV.setImageResource(R.drawable.map_poidetail_button3_ic);
			}
		}

		// Lets long names and addresses scroll inside their text views.
		poiNameTv.setMovementMethod(ScrollingMovementMethod.getInstance());
		poiAddressTv.setMovementMethod(ScrollingMovementMethod.getInstance());
	}	
	
	/**
	 * 绑定相关控件事件监听器
	 */
	private void setBindListeners(){
		// 在地图上显示
		lookupMapLL.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Every handler is wrapped in this check, so a second quick tap is ignored.
				if (!ClickUtil.isFastDoubleClick()) {
					Intent intent = new Intent();
					Bundle bData = new Bundle();
					bData.putString("poi_lon", mNITspPoi.getLongitude());  
					bData.putString("poi_lat", mNITspPoi.getLatitude());
					bData.putString("fpoi_id", mNITspPoi.getFPoiId());
					// The fixed value "CUSTOM_ID" is passed instead of the POI's own id; the other
					// fields come from mNITspPoi, so a renamed name is passed on.
					bData.putString("poi_id", "CUSTOM_ID");
					bData.putString("poi_name", mNITspPoi.getPoiName());
					bData.putString("poi_address", mNITspPoi.getAddress());
					intent.setClass(POIDetailActivity.this, POIDetailLookUpMapActivity.class);
					intent.putExtras(bData);
					// onActivityResult only forwards to super, so nothing returned from the map
					// view is acted on here.
					startActivityForResult(intent, MapActivityResultCode.LOOKUP_POI_DETAIL);
				}
			}
		});
		// 周边查询
		circumsearchLL.setOnClickListener(new View.OnClickListener() {
			// Nothing is started here: the intent becomes this activity's result under
			// CIRCUM_SEARCH and the activity finishes, so the caller receives the coordinates and
			// name.
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					Intent intent = new Intent();
					Bundle bData = new Bundle();
					bData.putString("poi_lon", mNITspPoi.getLongitude());
					bData.putString("poi_lat", mNITspPoi.getLatitude());
					bData.putString("poi_name", mNITspPoi.getPoiName());
					intent.setClass(POIDetailActivity.this, MapMainActivity.class);
					intent.putExtras(bData);
					setResult(MapActivityResultCode.CIRCUM_SEARCH, intent);
					POIDetailActivity.this.finish();
				}
			}
		});
		//加入常用/删除常用
		favoritesLL.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					// Tourists only get a toast. The demo branch flips the button and mIsCollected
					// right after each call, while the last branch leaves that to addLocationPOI
					// and delLocationPois.
					if(AppContext.USER_TOURIST.equals(AppContext.getValue(AppContext.USER_TYPE))){
						showToast(mContext, R.string.prompt_main_tourist_string, Toast.LENGTH_SHORT);
					}else if(AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE))){
						if(mIsCollected){
							ArrayList<String> lDelPoi=new ArrayList<String>();
							// The list holds just the FPoiId, which after initViews or an add is
							// the id of the stored record.
							lDelPoi.add(mNITspPoi.getFPoiId());
							demoUserdelPOI(lDelPoi);
							favoritesTV.setText(R.string.map_poidetail_favorite_add_string);
							favoritesIV.setImageResource(R.drawable.map_poidetail_button3_ic);
							mIsCollected = false;
						}else{
							demoUseraddPOI();
							favoritesTV.setText(R.string.map_poidetail_favorite_del_string);
							favoritesIV.setImageResource(R.drawable.map_poidetail_button3_2_ic);
							mIsCollected = true;
						}
					}else{
						if(mIsCollected){
							ArrayList<String> lDelPoi=new ArrayList<String>();
							lDelPoi.add(mNITspPoi.getFPoiId());
							delLocationPois(lDelPoi);
						}else{
							//保存POI点到收藏
							addLocationPOI();
						}					
					}
				}
			}
		});
		//发送短信
		locationShareLL.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					// The link request runs asynchronously; the SMS screen opens from its
					// callback.
					tinyUrlCreate();
				}		
			}
		});
		//发送至车机
		sendToCarLL.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					// Unlike the favorites button, an unset user type is refused here as well as a
					// tourist.
					if(TextUtils.isEmpty(AppContext.getValue(AppContext.USER_TYPE)) 
							|| AppContext.USER_TOURIST.equals(AppContext.getValue(AppContext.USER_TYPE))){
						showToast(mContext, R.string.prompt_main_tourist_string, Toast.LENGTH_SHORT);
					}else{
						Intent intent = new Intent();
						intent.setClass(mContext, SendToCarActivity.class);
							Bundle bData = new Bundle();
							bData.putString("fpoi_id",mNITspPoi.getFPoiId());
							bData.putString("poi_id",mNITspPoi.getPoiId());
							bData.putString("poi_name",mNITspPoi.getPoiName());
							bData.putString("poi_address",mNITspPoi.getAddress());
							bData.putString("poi_phone",mNITspPoi.getPhone());
							bData.putString("poi_lon",mNITspPoi.getLongitude());
							bData.putString("poi_lat",mNITspPoi.getLatitude());
						intent.putExtras(bData);
						// The request code is a literal and, as with the map view, its result is
						// only forwarded to super.
						startActivityForResult(intent,2010);
					}
				}
			}
		});
		//呼叫电话
		if(poiPhoneBtn!=null){
			poiPhoneBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (!ClickUtil.isFastDoubleClick()) {
						// The number is read from the text view, so it is the value initViews
						// trimmed; ACTION_CALL dials at once instead of only opening the dialer.
						if(poiPhoneTv != null && !TextUtils.isEmpty(poiPhoneTv.getText())){
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + poiPhoneTv.getText()));
							startActivity(intent);
						}else{
							showToast(mContext, R.string.prompt_map_poidetail_phone_invalid_string, Toast.LENGTH_SHORT);
						}
					}
				}
			});
		}
	}
	/**
	 * 创建短链接并发送短信
	 */
	private  void  tinyUrlCreate(){
		// onPreExecute and onPostExecute run on the main thread and doInBackground on a worker
		// thread, so the network call stays off the UI thread.
		new AsyncTask<Void, Void, NItinyUrlCreateResponse>(){
				private ProgressDialog progressDialog = null;
				@Override
				protected void onPreExecute() {
					// The dialog is indeterminate and not cancelable, so the user waits until
					// onPostExecute closes it.
					progressDialog = ProgressDialog.show(
							POIDetailActivity.this, mResources.getString(R.string.prompt_common_deal_title_string),
							mResources.getString(R.string.prompt_common_wait_string),
							true, false);
				}
				@Override
				protected NItinyUrlCreateResponse doInBackground(Void... params) {
					NItinyUrlCreateRequest req = new NItinyUrlCreateRequest();
					NItinyUrlCreateRequestData data = new NItinyUrlCreateRequestData();
					//PORTAL_URL + online/mobilemap.xhtml?&lon=...&lat=...&title=...&address=...&phone=...&time=...
					StringBuffer sbSMS = new StringBuffer(64);
					// The link is built as PORTAL_URL +
					// "online/mobilemap.xhtml?&lon=..&lat=..&title=..&address=..&phone=..&time=..".
					// Only the title goes through URLEncodedUtils, which emits "title=" with form
					// encoding, so the "&" just before it is what joins it. Lon and lat are appended
					// as raw text; address, phone and Date.toString() go through Uri.encode. For example, lon 116.3,
					// lat 39.9 and the name "A B" give
					// "...?&lon=116.3&lat=39.9&title=A+B&address=...".
					sbSMS.append(NItinyUrlCreateRequest.PORTAL_URL+"online/mobilemap.xhtml?&lon=");
					sbSMS.append(mNITspPoi.getLongitude());
					sbSMS.append("&lat=");
					sbSMS.append(mNITspPoi.getLatitude());
					sbSMS.append("&");
					List<NameValuePair> qparams = new ArrayList<NameValuePair>();
					qparams.add(new BasicNameValuePair("title", mNITspPoi.getPoiName()));
					sbSMS.append(URLEncodedUtils.format(qparams, "UTF-8"));
					sbSMS.append("&address=");
					if(!TextUtils.isEmpty(mNITspPoi.getAddress())){
						sbSMS.append(Uri.encode(mNITspPoi.getAddress()));
					}
					sbSMS.append("&phone=");
					if(!TextUtils.isEmpty(mNITspPoi.getPhone())){
						sbSMS.append(Uri.encode(mNITspPoi.getPhone()));
					}
					// Uri.encode writes spaces as %20, while the title encoder above writes them
					// as +, so the two parts of the link encode differently.
					sbSMS.append("&time="+Uri.encode(new Date().toString()));
					data.setSrcUrl(sbSMS.toString());
					req.setData(data);
					// Runs on the worker thread; the returned response may be null, and
					// onPostExecute handles that case.
					return  NIOtherService.getInstance().tinyUrlCreate(req);
				}
				@Override
				protected void onPostExecute(NItinyUrlCreateResponse result) {
					// Dismissed before the outcome is checked, so the dialog closes on every
					// result.
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					//创建短链成功
					if(result != null && result.getErrorCode() == 0) {
						if(result.getData()!=null && !TextUtils.isEmpty(result.getData().getTinyUrl())){
							sendSMS(result.getData().getTinyUrl());
						}
					}else if(result != null && NIBusinessConstant.NET_ERROR == result.getErrorCode() ){
						//net work error
						showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
					}else if(result != null && NIBusinessConstant.NAVINFO_TOKENID_INVALID == result.getErrorCode()){
						//session invalid or timeout
						showToast(mContext, R.string.prompt_common_session_timeout_string, Toast.LENGTH_SHORT);
					}else{
						//创建失败，请重试
						Toast.makeText(
								mContext,
								mResources.getString(R.string.prompt_common_deal_fail_string),
								Toast.LENGTH_SHORT).show();
					}
				}
			}.execute();
	}
	/**
	 * 发送短信
	 */
	private void sendSMS(String url) { 
		// "smsto:" with no number lets the user choose the recipient; the body goes in the
		// "sms_body" extra.
		Uri uri = Uri.parse("smsto:");  
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);  
        StringBuffer sbSMS = new StringBuffer(64);
        // The body is name, a full-width colon, address, then the phone label and phone only when
        // a phone exists, then the remark, the short url and the closing remark; with name "A",
        // address "B" and no phone it starts "A：B".
        sbSMS.append(mNITspPoi.getPoiName());
        sbSMS.append("：");
        sbSMS.append(mNITspPoi.getAddress());
        if(!TextUtils.isEmpty(mNITspPoi.getPhone())){
        	sbSMS.append(mResources.getString(R.string.map_poidetail_SMS_phone_string));
        	sbSMS.append(mNITspPoi.getPhone());
        }
        sbSMS.append(mResources.getString(R.string.map_poidetail_SMS_remark_string));
        sbSMS.append(url);
        sbSMS.append(mResources.getString(R.string.map_poidetail_SMS_remark2_string));
        it.putExtra("sms_body",sbSMS.toString());  
        startActivity(it); 
	}  
	/**
	 * 增加收藏(地图上的常用地点)
	 */
	private void addLocationPOI(){
		// The button is disabled while saving to block a repeat tap, and enabled again whether or
		// not the save succeeds.
		favoritesLL.setEnabled(false);
		// Each add gets a fresh random id, the current time and sync flag "1"; the button and
		// mIsCollected change only when savePOI returns true.
		mNITspPoi.setFPoiId( UUID.randomUUID().toString());
		mNITspPoi. setCreateTime(TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		mNITspPoi. setSyncFlag("1");
		if(poiDetailBO.savePOI(mNITspPoi)){
			favoritesTV.setText(R.string.map_poidetail_favorite_del_string);
			favoritesIV.setImageResource(R.drawable.map_poidetail_button3_2_ic);
			mIsCollected = true;
			showToast(mContext, R.string.prompt_map_poidetail_addpoi_succeed_string, Toast.LENGTH_SHORT);
		}else{
			showToast(mContext, R.string.prompt_map_poidetail_addpoi_fail_string, Toast.LENGTH_SHORT);
		}
		favoritesLL.setEnabled(true);
	}
	/**
	 * 地图常用地址删除 
	 * @param delItemList
	 */
	private void delLocationPois(ArrayList<String> delItemList){
		// The button and mIsCollected switch to not-collected before the storage calls, and the
		// toast reports only the result of updateFavoritesDelState.
		Boolean isDel = false;
		favoritesLL.setEnabled(false);
		favoritesTV.setText(R.string.map_poidetail_favorite_add_string);
		favoritesIV.setImageResource(R.drawable.map_poidetail_button3_ic);
		mIsCollected = false;
		poiFavoritesBO.delUnFavorites(delItemList);
		isDel = poiFavoritesBO.updateFavoritesDelState(delItemList);
		if(isDel){
			showToast(mContext, R.string.prompt_map_poidetail_cancelpoi_succeed_string, Toast.LENGTH_SHORT);
		}else{
			showToast(mContext, R.string.prompt_map_poidetail_cancelpoi_fail_string, Toast.LENGTH_SHORT);
		}
		favoritesLL.setEnabled(true);
	}
	/**
	 * demouser add
	 */
	@SuppressLint("SimpleDateFormat")
	private void demoUseraddPOI(){
		Boolean isAdd = false;
		favoritesLL.setEnabled(false);
		// Sets the same fields as addLocationPOI, but the caller in the favorites listener updates
		// the button, so here only the toast depends on the result.
		mNITspPoi.setFPoiId( UUID.randomUUID().toString());
		mNITspPoi. setCreateTime(TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		mNITspPoi. setSyncFlag("1");
		isAdd =poiDetailBO.savePOI(mNITspPoi);
		if(isAdd){
			showToast(mContext, R.string.prompt_map_poidetail_addpoi_succeed_string, Toast.LENGTH_SHORT);
		}else{
			showToast(mContext, R.string.prompt_map_poidetail_addpoi_fail_string, Toast.LENGTH_SHORT);
		}
		favoritesLL.setEnabled(true);
	}
	/**
	 * demouser del
	 */
	private void demoUserdelPOI(ArrayList<String> delItemList){
		Boolean isDel = false;
		favoritesLL.setEnabled(false);
		// Demo users go through delPois instead of the two calls in delLocationPois; only the
		// toast depends on the result.
		isDel = poiFavoritesBO.delPois(delItemList);
		if(isDel){
			showToast(mContext, R.string.prompt_map_poidetail_cancelpoi_succeed_string, Toast.LENGTH_SHORT);
		}else{
			showToast(mContext, R.string.prompt_map_poidetail_cancelpoi_fail_string, Toast.LENGTH_SHORT);
		}
		favoritesLL.setEnabled(true);
	}
	/**
	 * 设置topTitle页面的样式
	 * @param topContentLayout 标题栏布局
	 */
	private void displayTopTitle(ViewGroup topContentLayout) {
		// The left button returns POI_DETAIL with the current fpoi_id: after an add this is the
		// new UUID, after a delete the id that was removed.
		titleTv  = (TextView) topContentLayout.findViewById(R.id.common_toptitle_title_middle_text);
		titleBtn1 = (Button) topContentLayout.findViewById(R.id.common_toptitle_title_left_button);
		titleBtn2 = (Button) topContentLayout.findViewById(R.id.common_toptitle_title_right_button);
		titleTv.setText(mTopTitleStr);
		titleBtn1.setText(R.string.common_goback_goback_string);
		titleBtn1.setVisibility(View.VISIBLE);
		titleBtn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					Intent intent = new Intent();
					Bundle bData = new Bundle();
					bData.putString("fpoi_id", mNITspPoi.getFPoiId());
					intent.putExtras(bData);
					setResult(MapActivityResultCode.POI_DETAIL, intent);
					POIDetailActivity.this.finish();
				}
			}
		});
		// When opened from POISearchResultActivity the rename button is hidden; INVISIBLE keeps
		// its space in the title bar.
		if(bundle != null && "POISearchResultActivity".equals(bundle.getString("src"))){
			titleBtn2.setVisibility(View.INVISIBLE);
		}else{
			titleBtn2.setVisibility(View.VISIBLE);
			titleBtn2.setText(R.string.common_rightbutton_edittext_string);
			titleBtn2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (!ClickUtil.isFastDoubleClick()) {
						// The dialog is built once and reused; its default name and listener are
						// set again on each open, so it shows the latest name.
						if(updateNameDialog == null){
							updateNameDialog = new UpdateNameDialog(mContext, R.style.FrieidUpdateNameDialog);
						}
						updateNameDialog.setDefaultName(mNITspPoi.getPoiName());
						updateNameDialog.setOnClickOkListener(new UpdateNameDialog.OnClickOkListener() {
							@Override
							public void  click(String name) {
								// The name goes into mNITspPoi before any write, because the
								// update methods read it from there.
								mNITspPoi.setPoiName(name);
								if(mIsCollected){
									// For a favorite, state "1" picks the unsynced update and any
									// other state the synced one; the dialog closes only on
									// success and stays open with a toast on failure.
									if("1".equals(poiFavoritesBO.getPOIFavoritesState(mNITspPoi))){
										if(poiFavoritesBO.updateUnSyncPOIFavorites(mNITspPoi)){
											poiNameTv.setText(name);
											updateNameDialog.dismiss();
										}else{
											showToast(mContext, R.string.prompt_map_poidetail_updatename_fail_string, Toast.LENGTH_LONG);
										}
									}else{
										if(poiFavoritesBO.updateSyncPOIFavorites(mNITspPoi)){
											poiNameTv.setText(name);
											updateNameDialog.dismiss();
										}else{
											showToast(mContext, R.string.prompt_map_poidetail_updatename_fail_string, Toast.LENGTH_LONG);
										}
									}	
								}else{
									// A POI that is not a favorite is only renamed on screen and
									// in mNITspPoi, with nothing stored.
									poiNameTv.setText(name);
									updateNameDialog.dismiss();
								}
							}
						});
						updateNameDialog.show();
					}
				}
			});
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only forwards to super; neither the map-view nor the send-to-car result is handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns POI_DETAIL with an empty bundle, unlike the title back button,
		// which includes fpoi_id; the key still goes on to super afterwards.
		if (KeyEvent.KEYCODE_BACK == keyCode && !ClickUtil.isFastDoubleClick()) {
			Intent intent = new Intent();
			Bundle bData = new Bundle();
			intent.putExtras(bData);
			setResult(MapActivityResultCode.POI_DETAIL, intent);
			POIDetailActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Only delegates; mNITspPoi is rebuilt from the intent extras and the favorites check each
		// time onCreate runs.
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only delegates; no field of this activity is written to outState.
		super.onSaveInstanceState(outState);
	}
}
