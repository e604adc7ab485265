/*
 * Wraps a navigation controller bound to the map view's navigation control and turns its callbacks
 * into listener events and map overlays. The constructor registers three callback objects: route
 * planning builds RoutePlanData and places the start and end markers, navigation builds NaviInfo,
 * and draw-line redraws the route polyline. showRoute stores the MKRoute and starts planning, so
 * it must come before the planning callback and before setNavigatorGPS, because both read that
 * stored route. In real navigation, launchNavigator sets a flag so that the first GPS update
 * replaces the route's start point. destroy detaches the overlays and releases the controller.
 */
package com.qualatra.sdk.naviapi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.qualatra.sdk.mapapi.map.Geometry;
import com.qualatra.sdk.mapapi.map.Graphic;
import com.qualatra.sdk.mapapi.map.GraphicsOverlay;
import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.mapapi.map.Symbol;
import com.qualatra.sdk.mapnavictrl.NaviDrawRouteArray;
import com.qualatra.sdk.mapnavictrl.NaviEnvironment;
import com.qualatra.sdk.mapnavictrl.Position;
import com.qualatra.sdk.naviapi.icon.MyCarOverlay;
import com.qualatra.sdk.naviapi.icon.NavigationOverlay;
import com.qualatra.sdk.naviapi.routeplan.MKRoute;
import com.qualatra.sdk.naviapi.routeplan.RoutePlanData;
import com.qualatra.sdk.naviapi.setting.SettingManager;
import com.qualatra.sdk.navishell.NaviBaseController;
import com.qualatra.sdk.navishell.NaviDRLineCBFn;
import com.qualatra.sdk.navishell.NaviOrdinaryNaviCBFn;
import com.qualatra.sdk.navishell.NaviOrdinaryNaviInfo;
import com.qualatra.sdk.navishell.NaviRoutePlanCBFn;
import com.qualatra.sdk.navishell.NaviRoutePlanInfo;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.qualatra.sdk.tools.LocationTools;

import java.util.ArrayList;

/**
 * <B>. 文件作用</B><br>
 * 接收导航回调，封装到业务接口使用
 */
public class NaviManager {
	/**
	 * Values passed unchanged to the controller's direction setting by setNavigatorStyle.
	 */
	public static final int NaviStyle_North = 0;
	public static final int NaviStyle_Street = 1;

	/** 透传navicontroller */
	private NaviBaseController mNaviBaseController = null;
	/** 算路回调 */
	private RoutePlanListener mRoutePlanListener = null;
	/** 导航回调 */
	private NavigationListener mNavigationListener = null;
	/** 起终点 */
	private NavigationOverlay mOverlay = null;
	/** 地图视图 */
	private MapView mMapView = null;
	/** my car */
	private MyCarOverlay mMyCarOverlay = null;
	/** 画线 */
	private GraphicsOverlay mGraphicsOverlay = null;
	/** 画线属性-红色 */
	private int mLineR = 0xff;
	/** 画线属性-绿色 */
	private int mLineG = 0xff;
	/** 画线属性-蓝色 */
	private int mLineB = 0xff;
	/** 画线属性-透明 */
	private int mLinealpha = 0xff - 0x37;
	/** 画线属性-宽度 */
	private int mLinewidth = 14;
	/** 路由数据 */
	private MKRoute mRouteData;
	/** 适应不同屏幕密度缩放系数 */
	private float mZoomratio;
	/** 是否重新设置起始点 */
	private boolean bResetStartPos = false;

	/**
	 * 构造
	 */
	public NaviManager(MapView mapView, Context context) {
		// The callback fields are instance initializers, so they already hold their objects when
		// the registrations below run.
		mNaviBaseController = new NaviBaseController();
		mNaviBaseController.NaviControllerCreate(mapView.getMapNaviCtrl());

		mNaviBaseController.NaviControllerSetPlanListener(mRouteListener);
		mNaviBaseController.NaviControllerSetNaviListener(mNaviListener);
		mNaviBaseController.NaviControllerSetDRLineListener(mDRLineListener);

		mMapView = mapView;
		mOverlay = new NavigationOverlay(mMapView);

		mMyCarOverlay = new MyCarOverlay(mMapView);
		// Dividing by 3 makes a density of 3.0 the unscaled case. A density of 1.5 gives 0.5, so a
		// line width of 20 becomes 10 in setDrawRouteProperty.
		mZoomratio = context.getResources().getDisplayMetrics().density / 3.0f;

		// 设置Overlay Priority 5 ~ 10
		mMyCarOverlay.setOverlayPriority(10);

		// The start/end overlay is added first and the car overlay second. The route line overlay
		// is attached later by the draw-line callback, once it exists.
		mMapView.getOverlays().add(mOverlay);
		mMapView.getOverlays().add(mMyCarOverlay);
	}

	/**
	 * 条件参数设置
	 * 
	 * @param parameter
	 *            条件值
	 */
	public void setNaviSetPlanParamemter(SettingManager parameter) {

		// Only the plan type, mode and toll-road choice come from the SettingManager. Every other
		// environment field is fixed to the values below on each call.
		NaviEnvironment routePlanEnv = new NaviEnvironment();
		routePlanEnv.iPlanType = parameter.getRoutePlanType();
		routePlanEnv.iNaviMode = parameter.getRoutePlanMode();
		routePlanEnv.bAvoidTollRoad = parameter.getRoutePlanTollRoad();

		routePlanEnv.bAvoidTrafficLights = false; // 躲避红绿灯

		routePlanEnv.bVoiceCueSimple = true;
		routePlanEnv.iNaviVoiceType = 0;
		routePlanEnv.iNaviBypassPromptType = 0;
		routePlanEnv.uUserGender = 1;
		routePlanEnv.VoiceType = 2;

		mNaviBaseController.NaviSetPlanParamemter(routePlanEnv);

	}

	/**
	 * 释放对象，删除起终点信息
	 */
	public void destroy() {
		Log.e("", "devuser  destroy");
		// The line overlay exists only after a draw-line callback of type 0 has delivered lines,
		// so it can still be null here.
		if (mGraphicsOverlay != null) {
			mMapView.getOverlays().remove(mGraphicsOverlay);
			mGraphicsOverlay.destroy();
		}
		mMapView.getOverlays().remove(mOverlay);
		mMapView.getOverlays().remove(mMyCarOverlay);
		mOverlay.destroy();
		mMyCarOverlay.destroy();

		// The controller is nulled after it is destroyed. Of the later calls, only
		// setNavigatorVoicePlayerBusy checks for null.
		mNaviBaseController.NaviControllerDestroy();
		mNaviBaseController = null;
		mMapView.refresh();
	}

	/**
	 * 注册导航回调
	 * 
	 * @param listener
	 *            NavigationListener
	 */
	public void regNavigationListener(NavigationListener listener) {
		mNavigationListener = listener;
	}

	/**
	 * 路径属性：颜色，长宽
	 * 
	 * @param red
	 *            红色基
	 * @param green
	 *            绿色基
	 * @param blue
	 *            蓝色基
	 * @param line_width
	 *            线段宽度
	 */
	public void setDrawRouteProperty(int red, int green, int blue, int line_width) {
		// Alpha is fixed at 255 and the width is scaled by mZoomratio. These values go only to the
		// controller; the polyline drawn in the draw-line callback uses the mLine fields instead.
		mNaviBaseController.NaviControllerSetDrawLineProperty(red, green, blue, 255, (int) (line_width * mZoomratio));
	}

	/**
	 * 设置图标
	 * 
	 * @param drawableStart
	 *            起点图标
	 * @param drawableEnd
	 *            终点图标
	 * @param drawablePass
	 *            经由图标
	 * @param drawableCar
	 *            车标图标
	 */
	public void setDrawIconProperty(Drawable drawableStart, Drawable drawableEnd, Drawable drawablePass,
			Drawable drawableCar) {
		if (mOverlay != null)
			mOverlay.setPointIcon(drawableStart, drawableEnd, drawablePass);
		if (mMyCarOverlay != null)
			mMyCarOverlay.setMyLocationIcon(drawableCar);
	}

	/**
	 * 图标是否显示可见
	 * 
	 * @param visibility
	 *            true可见
	 */
	public void setDrawIconVisibility(boolean visibility) {
		if (mOverlay != null)
			mOverlay.setVisibility(visibility);
		if (mMyCarOverlay != null)
			mMyCarOverlay.setVisibility(visibility);
	}

	/**
	 * 注册算路回调
	 * 
	 * @param listener
	 *            RoutePlanListener
	 */
	public void regRoutePlanListener(RoutePlanListener listener) {
		mRoutePlanListener = listener;
	}

	/**
	 * 设置车标图标，空实现
	 */
	public void setCarMarker(Drawable drawable) {
	}

	/**
	 * 缩放地图到路线范围
	 */
	public boolean zoomToRouteBound() {
		return mNaviBaseController.zoomToRouteBound();
	}

	/**
	 * 算路显示路径
	 * 
	 * @param route
	 *            路线结果
	 * @return
	 */
	public boolean showRoute(MKRoute route) {
		mRouteData = route;
		// The route's GeoPoints are converted to the controller's Position type through
		// LocationTools.
		Position start = LocationTools.GeoPointToPosition(route.getStartPoint());
		Position end = LocationTools.GeoPointToPosition(route.getEndPoint());
		ArrayList<GeoPoint> wayPointArr = route.getPassbyPoint();

		// A null or empty via-point list is sent as null, which means a plain start-to-end plan.
		if (wayPointArr == null || wayPointArr.isEmpty() || wayPointArr.size() <= 0) {
			mNaviBaseController.NaviRoutePlan(start, end, null);
		} else {
			ArrayList<Position> viaPosArr = new ArrayList<Position>();
			for (int i = 0; i < wayPointArr.size(); i++) {
				viaPosArr.add(LocationTools.GeoPointToPosition(wayPointArr.get(i)));
			}
			mNaviBaseController.NaviRoutePlan(start, end, viaPosArr);
		}
		// Always returns true, because the planning result arrives later through the route-plan
		// callback.
		return true;
	}

	/**
	 * 启动导航
	 * 
	 * @param in_bPlanMode
	 *            是否模拟导航
	 */
	public boolean launchNavigator(boolean in_bPlanMode) {
		// Binds the car marker to the controller before navigation starts.
		mMyCarOverlay.setMyCar(mNaviBaseController);
		// False means real navigation, so the next GPS fix will replace the planned start point.
		// Simulated runs keep the planned start.
		if (in_bPlanMode == false) {
			bResetStartPos = true;
		}

		return mNaviBaseController.NaviRouteOrdinaryNavi(in_bPlanMode, 0);
	}

	/**
	 * 退出导航
	 */
	public void quitNavigator() {
		// Clears the markers and the car icon. The route polylines in mGraphicsOverlay are not
		// touched here.
		mNaviBaseController.NaviStopShow();
		mOverlay.removeAll();
		mMyCarOverlay.removeAll();
		mMapView.refresh();
	}

	/**
	 * 算路回调
	 */
	private NaviRoutePlanCBFn mRouteListener = new NaviRoutePlanCBFn() {

		@Override
		public void NaviRoutePlanCallBack(int iStatus, NaviRoutePlanInfo info, int eventType) {
			// When info is null, data stays null, and the listener is still notified with the
			// status.
			RoutePlanData data = null;
			if (info != null) {
				data = new RoutePlanData();
				data.commonDistance = info.nCommonPlanDis;
				data.commonTime = info.nCommonPlanTime;
				data.trafficDistance = info.nRealPlanDis;
				data.trafficTime = info.nRealPlanTime;
				data.voice = info.pOtherVoice;
				if (info.sWeatherInfo != null) {
					data.weatherInfo = new WeatherData();
					data.weatherInfo.temperature = info.sWeatherInfo.nTemperature;
					data.weatherInfo.cityText = info.sWeatherInfo.pCityStr;
					data.weatherInfo.weatherText = info.sWeatherInfo.pWeatherStr;
					data.weatherInfo.environmentText = info.sWeatherInfo.pEnvironmentStr;
					data.weatherInfo.weatherImageID = info.sWeatherInfo.nWeatherImage;
				}

				// The markers come from the MKRoute stored by showRoute, not from the callback's
				// info.
				mOverlay.setRoutePoint(mRouteData);
				mMapView.refresh();

			}
			// The call is unconditional, so a RoutePlanListener must be registered before any
			// planning.
			mRoutePlanListener.onRoutePlanListener(iStatus, data, eventType);
		}
	};

	/**
	 * 画线回调
	 */
	private NaviDRLineCBFn mDRLineListener = new NaviDRLineCBFn() {

		@Override
		public void NaviDRLineCallBack(NaviDrawRouteArray drawLine, int type) {
			// Type 0 replaces the drawn lines and type 1 clears them. For any type, including
			// others, the step after the switch attaches an existing overlay.
			switch (type) {
			case 0:
				if (drawLine != null && drawLine.nCount > 0) {
					// The overlay is created on the first delivery that has lines. On later
					// deliveries it is emptied, so the old route is not left under the new one.
					if (mGraphicsOverlay == null) {
						mGraphicsOverlay = new GraphicsOverlay(mMapView);
						mGraphicsOverlay.setOverlayPriority(5);
					} else {
						// 先清空已有画线，再处理
						mGraphicsOverlay.removeAll();
					}

					for (int i = 0; i < drawLine.nCount; i++) {

						// Segments with no points or no point array are skipped, leaving no gap
						// handling between the remaining segments.
						if (drawLine.pDrawRouteInfo[i].nCount > 0
								&& drawLine.pDrawRouteInfo[i].pLine != null) {
							GeoPoint pointArray[] = new GeoPoint[drawLine.pDrawRouteInfo[i].nCount];
							GeoPoint pointArray2[] = new GeoPoint[drawLine.pDrawRouteInfo[i].nCount];

							for (int ii = 0; ii < drawLine.pDrawRouteInfo[i].nCount; ii++) {
								pointArray[ii] = new GeoPoint(drawLine.pDrawRouteInfo[i].pLine[ii].lat,
										drawLine.pDrawRouteInfo[i].pLine[ii].lon);
								pointArray2[ii] = new GeoPoint(drawLine.pDrawRouteInfo[i].pLine[ii].lat,
										drawLine.pDrawRouteInfo[i].pLine[ii].lon);
							}

							// 先画加宽的边框线，再在其上画路线
							Geometry geometryBorder = new Geometry();
							geometryBorder.setPolyLine(pointArray);
							Symbol symbolBorder = new Symbol();
							// The first Color argument is alpha, as the route-color call below
							// shows, so this draws an opaque black border. It is 4 wider than the
							// route line (14 + 4 = 18), which leaves 2 on each side.
							symbolBorder.setLineSymbol(new Symbol.Color(0xff, 0, 0, 0), mLinewidth + 4);

							Graphic grapicBorder = new Graphic(geometryBorder, symbolBorder);
							// The border is added before the route graphic, so the route draws on
							// top of it.
							mGraphicsOverlay.setData(grapicBorder);

							Geometry geometry = new Geometry();
							geometry.setPolyLine(pointArray);
							Symbol symbol = new Symbol();

							// With the defaults this is alpha 200 (0xff − 0x37) over white at
							// width 14.
							symbol.setLineSymbol(new Symbol.Color(mLinealpha, mLineR, mLineG, mLineB), mLinewidth);

							Graphic grapic = new Graphic(geometry, symbol);
							mGraphicsOverlay.setData(grapic);
						}
					}

				}
				break;
			case 1:
				// 从图层上删掉画线结果
				if (mGraphicsOverlay != null)
					mGraphicsOverlay.removeAll();
				break;
			default:
				break;

			}

			// The contains check attaches the overlay only once, even though this runs after every
			// callback.
			if (mGraphicsOverlay != null && mMapView.getOverlays().contains(mGraphicsOverlay) == false) {
				mMapView.getOverlays().add(mGraphicsOverlay);
			}
		}
	};

	/**
	 * 导航回调
	 */
	private NaviOrdinaryNaviCBFn mNaviListener = new NaviOrdinaryNaviCBFn() {

		@Override
		public void NaviOrdinaryNaviCallBack(int iStatus, NaviOrdinaryNaviInfo info, int event) {
			// As in the route-plan callback, a null info gives null data, but the listener is
			// still called.
			NaviInfo data = null;
			if (info != null) {
				data = new NaviInfo();
				data.status = info.iNaviStatus;
				data.onceDistance = info.dwOnceDistance;
				data.surplusDistance = info.dwSurplusDistance;
				data.surplusTime = info.dwSurplusTime;
				data.routeName = info.pRouteName;
				data.nextRouteName = info.pNextRouteName;
				data.directionToEnd = info.dDirectionToEnd;
				// GeoPoint takes latitude first, so iLociy comes before iLocix.
				data.geoPt = new GeoPoint(info.iLociy, info.iLocix);
				data.speed = info.dSpeed;
				data.direction = info.dDirection;

				data.cueIcon = info.iCueType;
				data.cueDis = info.iCueDis;

				if (info.sWeatherInfo != null) {
					data.weatherInfo = new WeatherData();
					data.weatherInfo.temperature = info.sWeatherInfo.nTemperature;
					data.weatherInfo.cityText = info.sWeatherInfo.pCityStr;
					data.weatherInfo.weatherText = info.sWeatherInfo.pWeatherStr;
					data.weatherInfo.environmentText = info.sWeatherInfo.pEnvironmentStr;
					data.weatherInfo.weatherImageID = info.sWeatherInfo.nWeatherImage;
				}

				// The voice payload is copied only when present; otherwise voiceString is
				// explicitly null.
				if (info.pNaviWavData != null) {
					data.voiceString = info.pNaviWavData;
				} else {
					data.voiceString = null;
				}
			}
			// The call is unconditional, so a NavigationListener must be registered before
			// navigation starts.
			mNavigationListener.onNavigationListener(iStatus, data, event);
		}
	};

	/**
	 * 切换模拟导航速度
	 * 
	 * @param speed
	 *            模拟导航速度开关
	 */
	public void changeSimulateSpeed(boolean speed) {
		// Passes the simulation-speed switch straight through to the controller.
		mNaviBaseController.NaviControllerSetNaviSpeed(speed);
	}

	/**
	 * 修改导航排列方式
	 * 
	 * @param style
	 *            NaviStyle_North 或 NaviStyle_Street
	 */
	public void setNavigatorStyle(int style) {
		// Takes NaviStyle_North or NaviStyle_Street.
		mNaviBaseController.NaviControllerSetNaviDirection(style);
	}

	/**
	 * 修改导航是否在后台
	 * 
	 * @param bInBackground
	 *            true 后台，false 前台
	 */
	public void isInBackground(boolean bInBackground) {
		// Tells the controller whether the app is in the background.
		mNaviBaseController.NaviControllerIsInBackground(bInBackground);
	}

	/**
	 * 更新导航GPS位置
	 * 
	 * @param dLongitude
	 *            经度
	 * @param dLatitude
	 *            纬度
	 * @param dSpeed
	 *            速度
	 * @param dDirection
	 *            方向
	 */
	public boolean setNavigatorGPS(double dLongitude, double dLatitude, double dSpeed, double dDirection) {
		// 真实导航启动后首次收到GPS时，以当前位置作为起点
		if (bResetStartPos == true) {
			// Degrees become GeoPoint units of 1/3600000 degree, e.g. 116.75 becomes 420300000.
			// GeoPoint takes latitude first, so y goes before x, as in the navigation callback.
			int iLocix = (int) (dLongitude * 3.6E06);
			int iLociy = (int) (dLatitude * 3.6E06);
			GeoPoint gStartPoint = new GeoPoint(iLociy, iLocix);
			// This changes the MKRoute stored by showRoute, so showRoute must have been called.
			// The start/end overlay is then redrawn from the changed route.
			mRouteData.setStartPoint(gStartPoint);
			mOverlay.resetStartEndPos(mRouteData);
			// Clearing the flag limits the start-point reset to the first fix after
			// launchNavigator.
			bResetStartPos = false;
		}

		// Every fix is forwarded to the controller, including the one that reset the start.
		return mNaviBaseController.NaviControllerNaviUpdateGPS(dLongitude, dLatitude, dSpeed, dDirection);
	}

	/**
	 * 设置语音设置channel的busy状态
	 * 
	 * @param bInBusy
	 *            true busy ，false not busy
	 */

	public void setNavigatorVoicePlayerBusy(boolean bInBusy) {
		// The null check makes this call do nothing after destroy has released the controller.
		if (mNaviBaseController != null) {
			mNaviBaseController.NaviControllerSetNaviVoiceBusy(bInBusy);
		}

	}
}
