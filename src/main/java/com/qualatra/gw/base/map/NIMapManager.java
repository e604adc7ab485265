/*
 * Wraps one map view and its SDK controller behind a shared manager that callers use to place
 * markers, draw lines, circles and text, show a popup bubble, track the device location and
 * convert coordinates. A caller first hands over a context through initMapView, or a view through
 * setMapView; init then wires the touch, view and reverse-geocode listeners, inflates the popup
 * layout once and builds the marker and popup overlays. Markers live in two parallel lists, caller
 * POI data and SDK overlay items, which the tap, popup-click, removal, lookup and geocode code
 * pair by position. The isPopup, isDisplayPopup and mCurPopupIndex flags hold the popup state
 * across those callbacks.
 */
package com.qualatra.gw.base.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.sdk.mapapi.map.Geometry;
import com.qualatra.sdk.mapapi.map.Graphic;
import com.qualatra.sdk.mapapi.map.GraphicsOverlay;
import com.qualatra.sdk.mapapi.map.ItemizedOverlay;
import com.qualatra.sdk.mapapi.map.LocationData;
import com.qualatra.sdk.mapapi.map.MKMapTouchListener;
import com.qualatra.sdk.mapapi.map.MKMapViewListener;
import com.qualatra.sdk.mapapi.map.MapController;
import com.qualatra.sdk.mapapi.map.MapPoi;
import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.mapapi.map.MyLocationOverlay;
import com.qualatra.sdk.mapapi.map.OverlayItem;
import com.qualatra.sdk.mapapi.map.PopupClickListener;
import com.qualatra.sdk.mapapi.map.PopupOverlay;
import com.qualatra.sdk.mapapi.map.Symbol;
import com.qualatra.sdk.mapapi.map.TextItem;
import com.qualatra.sdk.mapapi.map.TextOverlay;
import com.qualatra.sdk.mapapi.search.geocode.GeoCodeResult;
import com.qualatra.sdk.mapapi.search.geocode.GeoCoder;
import com.qualatra.sdk.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.qualatra.sdk.mapapi.search.geocode.ReverseGeoCodeOption;
import com.qualatra.sdk.mapapi.search.geocode.ReverseGeoCodeResult;
import com.qualatra.sdk.mapapi.utils.DistanceUtil;
import com.qualatra.sdk.mapnavictrl.Mercator;
import com.qualatra.sdk.mapnavictrl.Position;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.qualatra.sdk.tools.LocationTools;
import com.qualatra.sdk.tools.NIImageFormat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 地图控件管理工具类
 */
public class NIMapManager {

	public static final String MAP_CDP_ID = "MAP_CDP_ID";
	/**
	 * Long presses on the map report their point with MAP_CUSTOM_ID as the POI id, so listeners
	 * can tell it apart from placed markers.
	 */
	public static final String MAP_LPP_ID = "MAP_LPP_ID";
	public static final String MAP_SMS_ID = "MAP_SMS_ID";
	public static final String MAP_USE_ID = "MAP_USE_ID";
	public static final String MAP_CUSTOM_ID = "MAP_CUSTOM_ID";
	
	/**
	 * setLocationMode maps these three values onto the location overlay's modes; any other value
	 * falls back to normal.
	 */
	public static final int CDP_NORMAL = 0;//表示普通模式
	public static final int CDP_FOLLOWING = 1;//表示跟随模式
	public static final int CDP_COMPASS = 2;//表示罗盘模式

	/**
	 * Created lazily by getInstance and shared; getNewInstance builds separate managers that do
	 * not touch this one.
	 */
	private static NIMapManager mapManager;// 地图管理类对象

	private Context mContext = null;
	private MapView mMapView = null;// 地图控件
	private MapController mMapController = null;// 地图视图管理器
	/**
	 * Default marker layer; init creates it with priority 9, below the popup (10) and above the
	 * location layer (8).
	 */
	private MyOverlay mOverlay = null;// POI popOverlay
	private PopupOverlay pop = null; // 弹出泡泡对象
	/**
	 * Item whose bubble was drawn last; the popup click handler and the geocode callback compare
	 * coordinates against it.
	 */
	private OverlayItem mCurItem = null;// 当前popup

	private NIMapPopListener mMapPopListener = null;// 地图popup点击监听器
	private NIMapTouchListener mMapTouchListener = null;// 地图长按 点击监听器
	private NIMapViewListener mMapViewListener = null;// 地图视图监听器
	private NIMapGeoCoderListener mMapGeoCoderListener = null;//逆编码监听器
	private NIMapLocationListener mMapLocationListener = null;//CDP点击监听器

	private GeoCoder mUseSearch = null;
	private GraphicsOverlay mGraphicsOverlay = null;
	private TextOverlay mTextOverlay = null;
	private LocationOverlay myLocationOverlay = null;

	/**
	 * Parallel to mOverlayItems: entry i here and entry i there describe the same marker, and
	 * removePoi, getPoi, onTap and the geocode callback all depend on that pairing.
	 */
	private ArrayList<NIPoiInfo> mPoiInfoList = null;// poi弹出泡泡集合
	private ArrayList<OverlayItem> mOverlayItems = null;// poi弹出泡泡集合

	private TextView popupNameText = null;// 泡泡view 名字
	private TextView popupAddressText = null;// 泡泡view 地址

	/**
	 * Popup layout inflated once in init; initPopup only rewrites its texts and background, then
	 * renders it to a bitmap.
	 */
	private View viewCache = null;
	private View popupInfo = null;// 泡泡view
	/**
	 * Locale.US keeps '.' as the decimal separator, so the text this produces can be parsed back
	 * by Double.valueOf in any device locale; the pattern keeps at most six decimals.
	 */
	private DecimalFormat deFormat = new DecimalFormat(".######", new DecimalFormatSymbols(Locale.US));

	/**
	 * isPopup allows bubbles at all; isDisplayPopup records whether one is open now, and the
	 * geocode callback redraws a bubble only when both are true.
	 */
	private boolean isPopup = true;
	private boolean isDisplayPopup = false;

	/**
	 * Index of the marker whose bubble is shown, or -1 for none; marker taps set it, hidePop and
	 * map taps reset it.
	 */
	private int mCurPopupIndex = -1;
	
	private NIMapManager() {
		mOverlayItems = new ArrayList<OverlayItem>();
		mPoiInfoList = new ArrayList<NIPoiInfo>();
	}

	/**
	 * 获取NIMapManager对象实例单例模式
	 * 
	 * @return NIMapManager
	 */
	public static NIMapManager getInstance() {
		// Lazy creation with no locking, so the first call decides which instance later calls get.
		if (mapManager == null) {
			mapManager = new NIMapManager();
		}
		return mapManager;
	}
	
	/**
	 * 获取NIMapManager新的对象实例
	 * 
	 * @return NIMapManager
	 */
	public static NIMapManager getNewInstance() {
		return new NIMapManager();
	}
	
	/**
	 * 根据上下文关联对象实例化
	 * @param context
	 */
	public void initMapView(Context context) {
		// A second call with a map view already present does nothing, so destroyMapView must run
		// before a new view can be created here.
		if (mMapView == null && context != null) {
			mMapView = new MapView(context);
			mContext = context;
			init();
		}
	}

	/**
	 * 关联已有的控件
	 * @param mapView
	 */
	public void setMapView(MapView mapView){
		if (mapView != null) {
			this.mMapView = mapView;
			// init sets things up only if a context is already stored, which only initMapView
			// does; on a manager that never received a context the view is stored but left
			// unconfigured.
			init();
		}
	}
	
	/**
	 * 获取地图控件
	 * 
	 * @return MapView
	 */
	public MapView getMapView() {
		// 移除父布局
		if(mMapView != null) {
			// Android throws when a view that still has a parent is added to another layout, so
			// the view is detached first and can be moved between screens.
			removeParentView(mMapView);
		}
		return mMapView;
	}

	/**
	 * 移除父布局
	 * @param view
	 */
	private static void removeParentView(final View view) {
		if(view != null && view.getParent() != null) {
			((ViewGroup)view.getParent()).removeView(view);
		}
	}
	
	/**
	 * 地图控件销毁
	 */
	public void destroyMapView() {
		if (mMapView != null) {
			// The POI and item lists are emptied too, because their indexes would no longer match
			// any overlay on a later view.
			mMapView.destroy();
			mMapView = null;
			mPoiInfoList.clear();
			mOverlayItems.clear();
		}
	}

	/**
	 * 地图控件恢复
	 */
	public void resumeMapView() {
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	/**
	 * 地图控件暂停
	 */
	public void pauseMapView() {
		if (mMapView != null) {
			mMapView.onPause();
		}
	}
	
	/**
	 * 地图控件刷新
	 */
	public void refreshMapView() {
		if (mMapView != null) {
			mMapView.refresh();
		}
	}
	
	/**
	 * 地图控件初始化
	 */
	private void init() {
		// Needs both the view and the context: the layout inflation and dimension lookups below
		// read resources from mContext.
		if (mMapView != null && mContext != null) {
			mMapController = mMapView.getController();
			mMapController.enableClick(true);
			mMapView.regMapViewListener(mListener);
			mMapView.ShowCompassControl(true);// 显示指南针
			mMapView.ShowScaleControl(true);// 显示比例尺
			mMapView.setOverlookingGesturesEnabled(false);
			mMapController.setRotationGesturesEnabled(true);

			// Compass and scale positions come from dimension resources, so screen density is
			// already applied.
			mMapView.setCompassPosition(mContext.getResources().getDimensionPixelSize(R.dimen.common_map_compass_y), mContext.getResources().getDimensionPixelSize(R.dimen.common_map_compass_x));
			mMapView.setScaleControlPosition(mContext.getResources().getDimensionPixelSize(R.dimen.common_map_scale_y), mContext.getResources().getDimensionPixelSize(R.dimen.common_map_scale_x));

			viewCache = LayoutInflater.from(mContext).inflate(R.layout.common_map_pop_view, null);
			popupInfo = viewCache.findViewById(R.id.popinfo);
			popupNameText = (TextView)viewCache.findViewById(R.id.textName);
			popupAddressText = (TextView)viewCache.findViewById(R.id.textAddress);
			
			// Overlays are built before the listeners so that marker taps and popup clicks find
			// mOverlay and pop ready.
			initOverlay();
			// 地图点击监听
			mMapView.regMapTouchListner(new MKMapTouchListener() {
				@Override
				public void onMapClick(GeoPoint point) {
					if (mMapTouchListener != null) {
						mMapTouchListener.onMapClick(geoPointTOniWGS84(point));
					}
				}

				@Override
				public void onMapDoubleClick(GeoPoint point) {
				}

				@Override
				public void onMapLongClick(GeoPoint point) {
					// The point is converted to NIWGS84 with the same rounding as other callbacks,
					// so the reported position matches later coordinate comparisons.
					NIPoiInfo poiInfo = new NIPoiInfo();
					if (mMapTouchListener != null) {
						poiInfo.setWgs84Pos(NIMapManager.this.geoPointTOniWGS84(point));
						poiInfo.setPoiId(NIMapManager.MAP_CUSTOM_ID);
						mMapTouchListener.onMapLongClick(poiInfo);
					}
					mMapView.refresh();
				}

				@Override
				public void onTouchEvent() {
					if (mMapTouchListener != null) {
						mMapTouchListener.onTouchEvent();
					}
				}
			});
			
			// 地理逆编码查询服务
			if (mUseSearch != null) {
				mUseSearch.destroy();
			}
			mUseSearch = GeoCoder.newInstance();
			mUseSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
				@Override
				public void onGetGeoCodeResult(GeoCodeResult arg0) {
				}

				// isPopup : 是否弹出泡泡对象
				// isDisplayPopup : isPopup 弹出泡泡从开启到结束的一个状态
				@Override
				public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
					NIPoiInfo poiInfo = null;
					// Only a successful result (status 0) with a location and region builds
					// poiInfo; otherwise the listener below is told with a null poiInfo.
					if (result != null && result.location != null && result.adminregion != null && result.status == 0) {
						poiInfo = new NIPoiInfo();
						String address = "";
						// 当位于直辖市时，容错处理。
						if (result.adminregion.provname.equals(result.adminregion.cityname)) {
							address = result.adminregion.cityname + result.adminregion.distname + result.address;
						} else {
							address = result.adminregion.provname + result.adminregion.cityname + result.adminregion.distname + result.address;
						}
						poiInfo.setWgs84Pos(geoPointTOniWGS84(result.location));
						poiInfo.setAddress(address);
						int i = 0;
						// Finds the marker at the returned location by comparing degrees times
						// 3.6E06 cast to int, the same conversion niWGS84TOgeoPoint uses, so
						// points placed by addPoi match exactly.
						for (NIPoiInfo poi : mPoiInfoList) {
							if (result.location.getLatitudeE6() == (int) (poi.getLatitude() * 3.6E06)
									&& result.location.getLongitudeE6() == (int) (poi.getLongitude() * 3.6E06)) {
								// Both parallel lists are updated at the same index so the stored
								// POI and the bubble text show the new address.
								mPoiInfoList.get(i).setAddress(address);
								mOverlayItems.get(i).setSnippet(address);
								poiInfo.setTitle(mPoiInfoList.get(i).getTitle());
								// 当点bar、泡泡可以显示
								// 1. isPopup 要为true
								// 2. isDisplayPopup 要为true
								if (isPopup && isDisplayPopup && mCurItem != null 
										&& mCurItem.getPoint().getLatitudeE6() == mOverlayItems.get(i).getPoint().getLatitudeE6() 
										&& mCurItem.getPoint().getLongitudeE6() == mOverlayItems.get(i).getPoint().getLongitudeE6()) {
									// Redraws the open bubble so it shows the address that has
									// just arrived, but only when it belongs to this marker.
									initPopup(mOverlayItems.get(i));// 初始化泡泡位置，进行定位
								}

								// Only the first marker at that location gets the address.
								break;
							}
							++i;
						}
					}
					if (mMapGeoCoderListener != null) {
						mMapGeoCoderListener.onGetReverseGeoCodeResult(poiInfo, result.status);
					}
				}
			});
		}
	}

	/**
	 * 获取地图视图管理器对象
	 * 
	 * @return MapController
	 */
	public MapController getMapController() {
		return mMapController;
	}
	
	/**
	 * 设置中心点
	 * 
	 * @param wgs84
	 */
	public void setCenter(NIWGS84 wgs84) {
		if (mMapController != null && wgs84 != null) {
			// Coordinates go through niWGS84TOgeoPoint, so precision beyond what the int cast
			// keeps is lost.
			GeoPoint p = niWGS84TOgeoPoint(wgs84);
			mMapController.setCenter(p);
		}
	}
	
	/**
	 * 获取地图中心点
	 * 
	 * @return NIWGS84
	 */
	public NIWGS84 getCenter() {
		// Returns null, not an empty point, when there is no view or no center yet.
		NIWGS84 wgs84 = new NIWGS84();
		if (mMapView != null && mMapView.getMapCenter() != null) {
			wgs84 = geoPointTOniWGS84(mMapView.getMapCenter());
		} else {
			wgs84 = null;
		}
		return wgs84;
	}

	/**
	 * 初始化"图标层"
	 */
	private void initOverlay() {
		if (mMapView != null) {
			mOverlay = new MyOverlay(mContext.getResources().getDrawable(R.drawable.common_map_position_ic), mMapView);
			// Priority 9 sits under the popup, which gets one more below, so bubbles draw above
			// markers.
			mOverlay.setOverlayPriority(9);

			PopupClickListener popListener = new PopupClickListener() {
				// 根据bar点击引出详情页面
				@Override
				public void onClickedPopup(int[] barIndex) {
					// Bubble clicks are ignored while popups are disabled.
					if (NIMapManager.this.isPopup) {
						OverlayItem item = mCurItem;
						if (mMapPopListener != null && item != null) {
							int index = 0;
							// 遍历找到当前点击的poiInfo ，主要为取ID
							for (NIPoiInfo poi : mPoiInfoList) {
								if (item.getPoint().getLatitudeE6() == (int) (poi.getLatitude() * 3.6E06)
										&& item.getPoint().getLongitudeE6() == (int) (poi.getLongitude() * 3.6E06)) {
									if(!TextUtils.isEmpty(item.getTitle()) && item.getTitle().equals(poi.getTitle())) {
										break;
									}
								}
								++index;
							}
							NIPoiInfo poi, poiInfo;
							poi = new NIPoiInfo();
							// An out-of-range index means no stored POI matched, so a blank info
							// object is used; a match is cloned so the listener cannot alter the
							// stored entry.
							if (mPoiInfoList.size() > index) {
								poiInfo = (NIPoiInfo) mPoiInfoList.get(index).clone();// 克隆
							} else {
								poiInfo = new NIPoiInfo();
							}
							// Position, title and address are taken from the overlay item, which
							// may hold a newer geocoded address than the caller's original data.
							poiInfo.setWgs84Pos(geoPointTOniWGS84(item.getPoint()));
							poiInfo.setTitle(item.getTitle());
							poiInfo.setAddress(item.getSnippet());
							isDisplayPopup = true;
							mMapPopListener.onPoiPopBarClick(poiInfo);
							return;
						}
					}
				}
			};
			pop = new PopupOverlay(mMapView, popListener);
			// One above the marker layer, so the popup is drawn on top of markers.
			pop.setOverlayPriority(mOverlay.getOverlayPriority() + 1);
			mMapView.getOverlays().add(pop);
		}
	}

	/**
	 * 获取定位图层
	 * 
	 * @return LocationOverlay
	 */
	public LocationOverlay getLocationOverlay() {
		return myLocationOverlay;
	}
	
	/**
	 * 添加Poi点，
	 * 
	 * @param poiInfo
	 *            Poi对象
	 */
	public void addPoi(NIPoiInfo poiInfo) {
		// Does nothing until init has created the overlay and a context exists.
		if (poiInfo != null && mOverlay != null && mMapView != null && mContext != null) {
			NIPoiInfo poi = new NIPoiInfo();
			GeoPoint point = niWGS84TOgeoPoint(poiInfo.getWgs84Pos());
			OverlayItem item = new OverlayItem(point, poiInfo.getAddress(), poiInfo.getTitle());
			// A resource id of 0 or less means no custom icon, so the default marker drawable is
			// used.
			if(poiInfo.getImageResId() > 0){
				item.setMarker(mContext.getResources().getDrawable(poiInfo.getImageResId()));
			}else{
				item.setMarker(mContext.getResources().getDrawable(R.drawable.common_map_position_ic));
			}
			item.setAnchor(0);
			item.setPriority(poiInfo.getPriority());
			// Reverse geocoding is started for the new point; its callback later fills the address
			// into both lists by coordinate match.
			if (poiInfo.isAutoGetLocation()) {
				mUseSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
			}
			mOverlay.addItem(item);
			// The item list is rebuilt from the overlay so its order follows the overlay's own
			// item order.
			mOverlayItems.clear();
			mOverlayItems.addAll(mOverlay.getAllItem());
			mMapView.getOverlays().add(mOverlay);// 添加ItemizedOverlay实例到mMapView
			poi.setPoiId(poiInfo.getPoiId());
			poi.setAddress(poiInfo.getAddress());
			poi.setTitle(poiInfo.getTitle());
			poi.setWgs84Pos(new NIWGS84(poiInfo.getWgs84Pos().longitude, poiInfo.getWgs84Pos().latitude));
			poi.setAutoGetLocation(poiInfo.isAutoGetLocation());
			poi.setImageResId(poiInfo.getImageResId());
			poi.setPhone(poiInfo.getPhone());
			poi.setPriority(poiInfo.getPriority());
			// The caller's own object is what gets stored, so later changes the caller makes to it
			// show up in mPoiInfoList.
			addToPoiList(poiInfo);
		}
	}

	/**
	 * 更新指定位置Poi点，
	 * 
	 * @param poiInfo
	 *            Poi对象
	 * @param position
	 *            指定位置
	 */
	public void updatePoi(NIPoiInfo poiInfo, int position) {
		if (poiInfo != null && mOverlay != null && mMapView != null && mContext != null) {
			// position must be a valid index into mOverlayItems; get throws otherwise. Only marker
			// icon and priority change, not position or texts.
			if (mOverlayItems != null && mOverlayItems.size() > 0) {
				OverlayItem item = mOverlayItems.get(position);
				item.setMarker(mContext.getResources().getDrawable(poiInfo.getImageResId()));
				item.setPriority(poiInfo.getPriority());
				mOverlay.updateItem(item);
			}
		}
	}

	/**
	 * 删除Poi
	 * 
	 * @param poiId
	 */
	public void removePoi(String poiId) {
		List<NIPoiInfo> delList = new ArrayList<NIPoiInfo>();
		List<OverlayItem> delItemList = new ArrayList<OverlayItem>();
		int i = 0;
		// Matching entries are collected and removed after the loop, since removing inside a
		// for-each over the list would throw ConcurrentModificationException. Every POI with the
		// id is removed, and a null id matches nothing.
		for (NIPoiInfo poi : mPoiInfoList) {
			if (!TextUtils.isEmpty(poi.getPoiId()) && poi.getPoiId().equals(poiId)) {
				delList.add(poi);
				delItemList.add(mOverlayItems.get(i));
				// Uses mOverlay, so a match can only occur after init has created it.
				mOverlay.removeItem(mOverlayItems.get(i));
			}
			++i;
		}
		mOverlayItems.removeAll(delItemList);
		mPoiInfoList.removeAll(delList);
	}

	/**
	 * 清除Overlay(POI/Text/绘制图形)
	 */
	public void clear() {
		if (mOverlay != null) {
			// Clears markers, both lists, drawn shapes, text labels and the bubble; clearOverlay
			// below leaves shapes and text in place.
			mOverlay.removeAll();
			mPoiInfoList.clear();
			mOverlayItems.clear();
			clearGraphicsOverlay();
			clearTextOverlay();
			hidePop();
		}
	}

	/**
	 * 隐藏泡泡
	 */
	public void hidePop() {
		// Does nothing while popups are disabled, which is why disablePopup calls it before
		// clearing isPopup.
		if (pop != null && isPopup) {
			pop.hidePop();
			isDisplayPopup = false;
			mCurPopupIndex = -1;
		}
	}
	
	/**
	 * 清除Overlay不清除(绘制图形)
	 */
	public void clearOverlay() {
		if (mOverlay != null) {
			mOverlay.removeAll();
			mPoiInfoList.clear();
			mOverlayItems.clear();
			hidePop();
		}
	}
	
	/**
	 * 清除图形Overlay
	 */
	public void clearGraphicsOverlay() {
		if (mGraphicsOverlay != null) {
			mGraphicsOverlay.removeAll();
			// The field is reset, so the next drawLine or drawCircle creates a fresh graphics
			// overlay.
			mGraphicsOverlay = null;
		}
	}

	/**
	 * 清除文字Overlay
	 */
	public void clearTextOverlay() {
		if (mTextOverlay != null) {
			// Unlike the graphics overlay, the text overlay instance is kept and reused by
			// drawText.
			mTextOverlay.removeAll();
		}
	}
	
	/**
	 * 移除位置Overlay
	 */
	public void removeLocationOverlay() {
		if (myLocationOverlay != null) {
			myLocationOverlay.RemoveAll();
			// Reset to null so addLocationOverlay can create a new one later.
			myLocationOverlay = null;
		}
	}
	
	/**
	 * 添加位置Overlay
	 */
	public void addLocationOverlay() {
		// Only one location layer at a time; a repeat call keeps the existing one.
		if (myLocationOverlay == null) {
			myLocationOverlay = new LocationOverlay(mMapView);
			// Priority 8 puts the location layer under the markers (9) and the popup (10).
			myLocationOverlay.setOverlayPriority(8);
			mMapView.getOverlays().add(myLocationOverlay);
		}
	}
	
	/**
	 * 隐藏位置Overlay
	 */
	public void hideLocationOverlay() {
		if (myLocationOverlay != null) {
			myLocationOverlay.hide();
		}
	}
	
	/**
	 * 显示位置Overlay
	 */
	public void showLocationOverlay() {
		if (myLocationOverlay != null) {
			myLocationOverlay.show();
		}
	}
	
	/**
	 * 添加到Poi列表
	 * 
	 * @param info
	 */
	private void addToPoiList(NIPoiInfo info) {
		if (mPoiInfoList != null && info != null) {
			mPoiInfoList.add(info);
		}
	}

	/**
	 * 获取指定poiId的Poi信息
	 * 
	 * @param poiId
	 * @return NIPoiInfo
	 */
	public NIPoiInfo getPoi(String poiId) {
		NIPoiInfo poiInfo = null;
		int i = 0;
		for (NIPoiInfo tempPoiInfo : mPoiInfoList) {
			// A null poiId never matches; with duplicate ids the last match wins, since the loop
			// does not stop.
			if (poiId != null && poiId.equals(tempPoiInfo.getPoiId())) {
				// A new object built from the overlay item's texts and point; the id, phone and
				// other caller fields are not copied.
				poiInfo = new NIPoiInfo();
				OverlayItem item = mOverlayItems.get(i);
				poiInfo.setAddress(item.getSnippet());
				poiInfo.setTitle(item.getTitle());
				poiInfo.setWgs84Pos(geoPointTOniWGS84(item.getPoint()));
			}
			++i;
		}
		return poiInfo;
	}

	/**
	 * 获取Pois
	 * 
	 * @return List<NIPoiInfo>
	 */
	public List<NIPoiInfo> getPois() {
		// Returns the live list, so changes made by the caller affect the manager's own state.
		return mPoiInfoList;
	}

	/**
	 * 画路线
	 * 
	 * @param pois
	 * @param item
	 */
	public void drawLine(List<NIPoiInfo> pois, NILineItem item) {
		// A polyline needs at least two points; shorter or null lists draw nothing.
		if (mMapView != null && pois != null && pois.size() >= 2) {
			GeoPoint[] geoPoints = new GeoPoint[pois.size()];
			GeoPoint p;
			if (mGraphicsOverlay == null) {
				mGraphicsOverlay = new GraphicsOverlay(mMapView);
			}
			Geometry mGeometry = new Geometry();
			int i = 0;
			for (NIPoiInfo poi : pois) {
				p = niWGS84TOgeoPoint(poi.getWgs84Pos());
				geoPoints[i] = p;
				i++;
			}
			mGeometry.setPolyLine(geoPoints);
			Symbol mSymbol = new Symbol();
			// Without a line item, a built-in color and a width of 5 are used.
			if (item != null) {
				mSymbol.setLineSymbol(item.getColor(), item.getWidth());
			} else {
				mSymbol.setLineSymbol(new Symbol.Color(0xFF00FF00), 5);
			}
			Graphic mGraphic = new Graphic(mGeometry, mSymbol);
			// Shapes from drawLine and drawCircle share this one graphics overlay until
			// clearGraphicsOverlay resets it.
			mGraphicsOverlay.setData(mGraphic);
			mMapView.getOverlays().add(mGraphicsOverlay);
		}
	}

	/**
	 * 画距离
	 * 
	 * @param poi
	 * @param item
	 */
	public void drawText(NIPoiInfo poi, NITextItem item) {
		// Empty or null text becomes "", and missing colors fall back to fixed defaults, so a
		// partly filled item still draws.
		if (mMapView != null && poi != null && item != null) {
			GeoPoint p = niWGS84TOgeoPoint(poi.getWgs84Pos());
			if (mTextOverlay == null) {
				mTextOverlay = new TextOverlay(mMapView);
			}
			TextItem distanceTextItem = new TextItem();
			distanceTextItem.text = TextUtils.isEmpty(item.getText()) ? "" : item.getText();
			distanceTextItem.pt = p;
			distanceTextItem.bgColor = item.getBgColor() != null ? item.getBgColor() : new Symbol.Color(0x00000000);
			distanceTextItem.fontColor = item.getFontColor() != null ? item.getFontColor() : new Symbol.Color(0xFFFF0000);
			distanceTextItem.fontSize = item.getFontSize();
			distanceTextItem.typeface = null;
			distanceTextItem.align = item.getAlign();
			distanceTextItem.mAnchorX = item.getAnchorX();
			distanceTextItem.mAnchorY = item.getAnchorY();
			mTextOverlay.addText(distanceTextItem);
			mMapView.getOverlays().add(mTextOverlay);
		}
	}

	/**
	 * 画圆
	 * 
	 * @param poi
	 * @param radius
	 */
	public void drawCircle(NIPoiInfo poi, int radius) {
		// Calls the full version with fixed alpha, red, green and blue values.
		drawCircle(poi, radius, 0x2E, 0x00, 0x84, 0xFF);
	}

	public void drawCircle(NIPoiInfo poi, int radius, int alpha, int R, int G, int B) {
		if (mMapView != null && poi != null) {
			GeoPoint mGeoPoint = niWGS84TOgeoPoint(poi.getWgs84Pos());
			if (mGraphicsOverlay == null) {
				mGraphicsOverlay = new GraphicsOverlay(mMapView);
			}
			Geometry mGeometry = new Geometry();
			mGeometry.setCircle(mGeoPoint, radius);
			Symbol mSymbol = new Symbol();
			// The same color fills the circle and draws its 5-wide outline.
			mSymbol.setSurface(new Symbol.Color(alpha,R,G,B), 1, 5, new Symbol.Stroke(5, new Symbol.Color(alpha,R,G,B)));
			Graphic mGraphic = new Graphic(mGeometry, mSymbol);
			mGraphicsOverlay.setData(mGraphic);
			mMapView.getOverlays().add(mGraphicsOverlay);
		}
	}

	/**
	 * 获取两点之间距离
	 * 
	 * @param p1
	 * @param p2
	 * @return
	 */
	public int getDistance(NIWGS84 p1, NIWGS84 p2) {
		int distance = 0;
		if (p1 != null && p2 != null) {
			// The SDK result is cut to whole units by the int cast; either point being null gives
			// 0.
			distance = (int) DistanceUtil.getDistance(niWGS84TOgeoPoint(p1), niWGS84TOgeoPoint(p2));
		}
		return distance;
	}

	/**
	 * 设置是否显示内置的缩放控件
	 * 
	 * @param flag
	 */
	public void setBuiltInZoomControls(Boolean flag) {
		if (mMapView != null) {
			mMapView.ShowBuiltInZoomControls(flag);
		}
	}

	/**
	 * 设置缩放级别
	 * 
	 * @param zoom
	 */
	public void setZoom(float zoom) {
		if (mMapController != null) {
			mMapController.setZoom(zoom);
		}
	}

	/**
	 * 设置旋转角度
	 * 
	 * @param rotation
	 */
	public void setRotation(int rotation) {
		if (mMapController != null) {
			mMapController.setRotation(rotation);
		}
	}
	
	/**
	 * 放大级别
	 */
	public void zoomIn() {
		if (mMapController != null) {
			mMapController.zoomIn();
		}
	}

	/**
	 * 缩小级别
	 */
	public void zoomOut() {
		if (mMapController != null) {
			mMapController.zoomOut();
		}
	}

	/**
	 * 以当前所有点的中心点和跨度进行范围缩放
	 */
	public void zoomToSpan() {
		if (mMapController != null) {
			// Relies on mOverlay existing; the check above covers only the controller.
			GeoPoint center = mOverlay.getCenter();// 获取当前所有点的中心点
			mMapController.setCenter(center);
			int latSpanE6 = mOverlay.getLatSpanE6();// 获取当前所有点的纬度跨度
			int lonSpanE6 = mOverlay.getLonSpanE6();// 获取当前所有点的经度跨度
			// Rotation is reset to 0 so the span fits the screen axes; padding comes from a
			// dimension resource.
			mMapController.setRotation(0);
			mMapController.zoomToSpan(latSpanE6, lonSpanE6, mContext.getResources().getDimensionPixelSize(R.dimen.common_map_zoomToSpan_padding));
		}
	}

	/**
	 * 以上面的点算出中心点，接着算出跨度，进行地图的以中心点和最大跨度的缩放
	 * 
	 * @param p1
	 * @param p2
	 */
	public void zoomToSpan(NIWGS84 p1, NIWGS84 p2) {
		if (mMapController != null) {
			// Both points are projected to Mercator and the center is taken there, so it is the
			// middle on the flat map rather than the middle in degrees.
			GeoPoint pt1 = niWGS84TOgeoPoint(p1);
			GeoPoint pt2 = niWGS84TOgeoPoint(p2);
			Position pos1 = LocationTools.GeoPointToPosition(pt1);
			Position pos2 = LocationTools.GeoPointToPosition(pt2);
			Mercator mercator1 = LocationTools.PositionToMercator(pos1);
			Mercator mercator2 = LocationTools.PositionToMercator(pos2);

			Mercator mercatormin = new Mercator();
			Mercator mercatormax = new Mercator();
			mercatormin.ix = mercator1.ix < mercator2.ix ? mercator1.ix : mercator2.ix;
			mercatormin.iy = mercator1.iy < mercator2.iy ? mercator1.iy : mercator2.iy;

			mercatormax.ix = mercator1.ix > mercator2.ix ? mercator1.ix : mercator2.ix;
			mercatormax.iy = mercator1.iy > mercator2.iy ? mercator1.iy : mercator2.iy;

			// The center reuses the min object and adds half of each extent; e.g. ix 100 and 300
			// give min 100, max 300, center 100 + 200/2 = 200, with integer division truncating
			// odd widths.
			Mercator mercatorCenter = mercatormin;
			mercatorCenter.ix += Math.abs(mercatormax.ix - mercatormin.ix) / 2;
			mercatorCenter.iy += Math.abs(mercatormax.iy - mercatormin.iy) / 2;

			Position pos = LocationTools.MercatorToPosition(mercatorCenter);
			GeoPoint center = LocationTools.PositionToGeoPoint(pos);

			// Spans are absolute differences in the E6 fields; e.g. latitudes 39.9 and 39.8 become
			// 143640000 and 143280000, a span of 360000.
			int lon = 0;
			if (pt1.getLongitudeE6() > pt2.getLongitudeE6()) {
				lon = pt1.getLongitudeE6() - pt2.getLongitudeE6();
			} else {
				lon = pt2.getLongitudeE6() - pt1.getLongitudeE6();
			}
			int lat = 0;
			if (pt1.getLatitudeE6() > pt2.getLatitudeE6()) {
				lat = pt1.getLatitudeE6() - pt2.getLatitudeE6();
			} else {
				lat = pt2.getLatitudeE6() - pt1.getLatitudeE6();
			}
			mMapController.setCenter(center);
			mMapController.zoomToSpan(lat, lon);
		}
	}

	/**
	 * 设置比例尺位置
	 * 
	 * @param x
	 * @param y
	 */
	public void setScaleControlPosition(int x, int y) {
		if (mMapView != null) {
			mMapView.setScaleControlPosition(x, y);
		}
	}

	/**
	 * 设置屏幕点击跳转监听
	 * 
	 * @param mapPopListener
	 */
	public void setMapPopListener(NIMapPopListener mapPopListener) {
		this.mMapPopListener = mapPopListener;
	}

	/**
	 * 移除屏幕点击跳转监听
	 */
	public void removeMapPopListener() {
		mMapPopListener = null;
	}

	/**
	 * 设置地图点击监听
	 * 
	 * @param mapTouchListener
	 */
	public void setMapTouchListener(NIMapTouchListener mapTouchListener) {
		this.mMapTouchListener = mapTouchListener;
	}

	/**
	 * 移除地图点击监听
	 */
	public void removeMapTouchListener() {
		mMapTouchListener = null;
	}

	/**
	 * 设置地图监听
	 * 
	 * @param mapViewListener
	 */
	public void setMapViewListener(NIMapViewListener mapViewListener) {
		this.mMapViewListener = mapViewListener;
	}

	/**
	 * 移除地图监听
	 */
	public void removeMapViewListener() {
		mMapViewListener = null;
	}
	
	/**
	 * 移除地图逆编码监听
	 */
	public void removeMapGeoCoderListener() {
		mMapGeoCoderListener = null;
	}
	
	/***
	 * 设置逆编码监听
	 * @param mapGeoCoderListener
	 */
	public void setMapGeoCoderListener(NIMapGeoCoderListener mapGeoCoderListener) {
		this.mMapGeoCoderListener = mapGeoCoderListener;
	}

	/**
	 * 移除地图位置监听
	 */
	public void removeMapLocationListener() {
		mMapLocationListener = null;
	}

	/**
	 * 设置地图位置监听
	 * @param mMapLocationListener
	 */
	public void setMapLocationListener(NIMapLocationListener mMapLocationListener) {
		this.mMapLocationListener = mMapLocationListener;
	}
	
	/**
	 * 获取是否显示泡泡对象
	 * 
	 * @return boolean isPopup
	 */
	public boolean isPopup() {
		return isPopup;
	}
	
	/**
	 * 允许显示泡泡
	 */
	public void enablePopup() {
		isPopup = true;
	}
	
	/**
	 * 禁止显示泡泡
	 */
	public void disablePopup() {
		hidePop();
		isPopup = false;
	}
	
	/**
	 * 获取显示泡泡者
	 * 
	 * @return int mCurPopupIndex
	 */
	public int getPopup() {
		return mCurPopupIndex;
	}	
	
	
	/**
	 * index所指示的泡泡为显示状态
	 * 
	 * @param index
	 */
	public void setPopup(int index) {
		// The index is stored first; -1 only clears the record, while an index of 0 or more must
		// be valid in mOverlayItems and draws that bubble. isPopup and isDisplayPopup are neither
		// checked nor changed.
		mCurPopupIndex = index;
		if(index >= 0) {
			initPopup(mOverlayItems.get(index));
		}
		return;
	}	
	
	/**
	 * 获取是否显示泡泡
	 * 
	 * @return boolean isDisplayPopup
	 */
	public boolean isDisplayPopup() {
		return isDisplayPopup;
	}
	
	/**
	 * 初始化泡泡
	 * 
	 * @param item
	 */
	public void initPopup(OverlayItem item) {
		// Needs init to have run, since the popup text views, the context and pop come from there.
		String address = item.getSnippet();
		String title = item.getTitle();
		mCurItem = item;
		
		String[] strings = null;
		// Title and address are cut to the popup width at their own font sizes; only the first
		// element of each result is shown.
		strings = NIMapUtil.StringFormat(title, mContext.getResources().getDimensionPixelSize(R.dimen.common_map_popup_width), mContext.getResources().getDimensionPixelSize(R.dimen.common_map_popup_title_fontsize), true);
		title = strings[0];
		popupNameText.setText(title);

		address = NIMapUtil.StringFormat(address, mContext.getResources().getDimensionPixelSize(R.dimen.common_map_popup_width), mContext.getResources().getDimensionPixelSize(R.dimen.common_map_popup_address_fontsize), true)[0];
		popupAddressText.setText(address);
		
		int iTitleWidth = NIMapUtil.getSizeWithFont(title, mContext.getResources().getDimensionPixelSize(R.dimen.common_map_popup_title_fontsize)).width();
		int iAddressWidth = NIMapUtil.getSizeWithFont(address, mContext.getResources().getDimensionPixelSize(R.dimen.common_map_popup_address_fontsize)).width();
		// The bubble background is sized to the wider of the two texts, so neither gets clipped.
		int iTextWidth = iTitleWidth > iAddressWidth ? iTitleWidth : iAddressWidth;
		popupInfo.setBackground((NIImageFormat.bitmap2Drawable(NIMapUtil.createPopBarBitmap(iTextWidth, mContext.getResources().getDimensionPixelSize(R.dimen.common_map_popup_width),mContext))));
		// The bubble is handed to the popup overlay as a rendered bitmap of the view, which is why
		// texts and background are set before this call.
		Bitmap[] bitMaps = { NIMapUtil.getBitmapFromView(popupInfo) };
		// Passing the marker's height lifts the bubble above the marker instead of covering it.
		pop.showPopup(bitMaps, item.getPoint(), item.getMarker().getIntrinsicHeight());
	}
	
	/**
	 * 通过地理位置点获取地址
	 * 
	 * @param poiInfo
	 * @return Boolean
	 * */
	public Boolean reverseGeoCode(NIPoiInfo poiInfo) {
		if (mUseSearch != null && poiInfo != null) {
			// Returns the geocoder's answer for the request; false when init has not run or
			// poiInfo is null.
			return mUseSearch.reverseGeoCode(new ReverseGeoCodeOption().location(niWGS84TOgeoPoint(poiInfo.getWgs84Pos())));
		}
		return false;
	}

	/**
	 * 设置地图监听
	 */
	private MKMapViewListener mListener = new MKMapViewListener() {
		@Override
		public void onMapAnimationCancel() {
		}

		@Override
		public void onMapAnimationFinish() {
		}

		@Override
		public void onMapLoadFinish() {
			if (mMapViewListener != null) {
				mMapViewListener.onMapLoadFinish();
			}
		}

		@Override
		public void onMapCompass() {
			Log.i("NIMapManager","============onMapCompass============");
			if (mMapViewListener != null) {
				mMapViewListener.onMapCompass();
			}
		}

		@Override
		public void onMapMoveFinish() {
		}

		@Override
		public void onMapMoveStart() {
			if (mMapViewListener != null) {
				mMapViewListener.onMapMoveStart();
			}
		}

		@Override
		public void onClickMapPoi(MapPoi mapPoiInfo) {
		}

		@Override
		public void onGetCurrentMap(Bitmap b) {
		}

	};

	/**
	 * WGS84转为GeoPoint
	 * 
	 * @param poi
	 * @return
	 */
	public GeoPoint niWGS84TOgeoPoint(NIWGS84 poi) {
		// GeoPoint takes latitude first; degrees times 3.6E06 are cut toward zero, e.g. 39.9
		// becomes 143640000.
		return new GeoPoint((int) (poi.getLatitude() * 3.6E06), (int) (poi.getLongitude() * 3.6E06));
	}

	/**
	 * GeoPoint转为WGS84
	 * 
	 * @param pt
	 * @return
	 */
	public NIWGS84 geoPointTOniWGS84(GeoPoint pt) {
		// NIWGS84 takes longitude first; e.g. 143640000 / 3.6E06 = 39.9, formatted to at most six
		// decimals and parsed back to a double.
		return new NIWGS84(Double.valueOf(deFormat.format(pt.getLongitudeE6() / 3.6E06)), Double.valueOf(deFormat.format(pt.getLatitudeE6() / 3.6E06)));
	}
	
	/**
	 * 转为像素坐标
	 * 
	 * @param poi
	 * @return
	 */
	public Point toPixels(NIWGS84 poi) {
		// Null when no map view exists; otherwise the screen point for the coordinate under the
		// current projection.
		return mMapView != null ? mMapView.getProjection().toPixels(niWGS84TOgeoPoint(poi), null) : null;
	}

	
	/**
	 * 自定义Marker
	 */
	public class MyOverlay extends ItemizedOverlay {

		public MyOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		@Override
		public boolean onTap(int[] indexs) {
			// The first tapped index becomes the shown bubble and the current index; all tapped
			// indexes are reported below.
			int index = indexs[0];
			OverlayItem item = getItem(index);
			List<NIPoiInfo> pois = new ArrayList<NIPoiInfo>();
			if (pop != null && isPopup){
				initPopup(item);
				isDisplayPopup = true;
			}	
			
			mCurPopupIndex = index;
			
			int n = indexs.length;
			for (int i = 0; i < n; ++i) {
				NIPoiInfo poiInfo = new NIPoiInfo();
				if (getItem(indexs[i]) != null) {
					poiInfo.setTitle(getItem(indexs[i]).getTitle());
					poiInfo.setAddress(getItem(indexs[i]).getSnippet());
					// Type, id and image are read from mPoiInfoList at the overlay index, which
					// holds only while the two lists stay aligned.
					poiInfo.setPoiType(mPoiInfoList.get(indexs[i]).getPoiType());
					poiInfo.setWgs84Pos(NIMapManager.this.geoPointTOniWGS84(getItem(indexs[i]).getPoint()));
					poiInfo.setNumber(indexs[i]);
					poiInfo.setPoiId(mPoiInfoList.get(indexs[i]).getPoiId());
					poiInfo.setImageResId(mPoiInfoList.get(indexs[i]).getImageResId());
					pois.add(poiInfo);
				}
			}
			if (mMapPopListener != null) {
				// Listeners get the primary POI alone and then the whole list with the tapped
				// indexes and the primary one.
				mMapPopListener.onPoiPopClick(pois.get(0));
				mMapPopListener.onPoiPopClick(pois, indexs, index);
			}
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mMapView) {
			if (pop != null && isPopup){
				pop.hidePop();
				isDisplayPopup = false;
			}	
			mCurPopupIndex = -1;
			return false;
		}
	}

	/**
	 * 自定义locationOverlay
	 */
	public class LocationOverlay extends MyLocationOverlay {

		public LocationOverlay(MapView mapView) {
			super(mapView);
		}

		@Override
		protected boolean dispatchTap() {
			// Reports the current location with poiType 2 and the stored location name; the
			// address arrives later through the geocode callback.
			LocationData data = getMyLocation();
			NIPoiInfo poiInfo = new NIPoiInfo();
			poiInfo.setTitle(MapBaseData.getInstance(mContext).getCDPName());
			poiInfo.setAddress("");
			poiInfo.setPoiType(2);
			if (mMapLocationListener != null) {
				poiInfo.setWgs84Pos(geoPointTOniWGS84(data.pt));
				mMapLocationListener.onLocationClick(poiInfo);
			}
			// Reverse geocoding runs even without a location listener, so the geocoder listener
			// still receives the address.
			mUseSearch.reverseGeoCode(new ReverseGeoCodeOption().location(data.pt));
			return true;
		}
		
		/**
		 * CDP 点击事件
		 * 
		 * @param poi
		 */
		public void onClickLocationTap(NIWGS84 poi) {
			NIPoiInfo poiInfo = new NIPoiInfo();
			poiInfo.setTitle(MapBaseData.getInstance(mContext).getCDPName());
			poiInfo.setAddress("");
			poiInfo.setPoiType(2);
			mUseSearch.reverseGeoCode(new ReverseGeoCodeOption().location(niWGS84TOgeoPoint(poi)));
			if (mMapLocationListener != null) {
				// The point goes through both conversions so the reported coordinate carries the
				// same rounding as every other callback.
				poiInfo.setWgs84Pos(geoPointTOniWGS84(niWGS84TOgeoPoint(poi)));
				mMapLocationListener.onLocationClick(poiInfo);
			}
		}
	}
	
	/**
	 * 设置CDP模式地图跟随模式
	 * 
	 * @param iMode  0 普通模式 ，1 跟随模式 ，2 罗盘模式
	 */
	public void setLocationMode(int iMode) {
		// Does nothing until addLocationOverlay has created the location layer.
		if(myLocationOverlay != null) {
			switch (iMode) {
				case CDP_NORMAL:
					myLocationOverlay.setLocationMode(MyLocationOverlay.LocationMode.NORMAL);
					break;
				case CDP_FOLLOWING:
					myLocationOverlay.setLocationMode(MyLocationOverlay.LocationMode.FOLLOWING);
					break;
				case CDP_COMPASS:
					myLocationOverlay.setLocationMode(MyLocationOverlay.LocationMode.COMPASS);
					break;
				default:
					myLocationOverlay.setLocationMode(MyLocationOverlay.LocationMode.NORMAL);
					break;
			}
		}
	}

}
