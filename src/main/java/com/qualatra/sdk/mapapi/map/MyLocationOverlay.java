/*
 * Shows the device's position on a map using three markers (normal, highlight and compass) that
 * always share one point, plus a separate graphics overlay that draws an accuracy circle beneath
 * them. setData is the main entry point: it decides whether the GPS heading can be trusted, moves
 * the three items, then refreshes the heading and, in FOLLOWING or COMPASS mode, recenters the
 * map. The heading is built from a sensor listener throttled to 100 ms, the GPS direction, the map
 * rotation reported by a status listener, and the display rotation. A timer alternates the normal
 * and highlight markers every 500 ms through a Handler bound to the main looper. destroy stops
 * that timer and unregisters the sensor listener.
 */
package com.qualatra.sdk.mapapi.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.WindowManager;

import com.qualatra.sdk.api.Const;
import com.qualatra.sdk.api.SensorHelper;
import com.qualatra.sdk.common.Overlay;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.qualatra.sdk.tools.Resource;

import java.util.Timer;
import java.util.TimerTask;

/***
 * 此子类用来显示我的所在地位置层的“我的位置”图标，将位置及方向数据显示在覆盖物上。<br>
 * 此类中提供了我的位置图标的定制。支持正常、罗盘、跟随等多种模式<br>
 * 可以按需指定我的位置图标
 */
public class MyLocationOverlay extends Overlay {
    /**
     * Stays null until setData receives a location with a non-null pt; while it is null,
     * updateDirection, updatePosition and drawAccuracyCircle do nothing.
     */
    private LocationData mLocationData = null;
    private OverlayItem mMyLocItem = null;
    private OverlayItem mHighlightItem = null;
    private OverlayItem mCompassItem = null;
    private Drawable mIconDefault = null;
    private Drawable mIconHighlight = null;
    private Drawable mIconCompass = null ;
    private Drawable mResourceIconDefault = null;
    private Drawable mResourceIconHighlight = null;
    private Drawable mResourceIconCompass = null;
    private LocationMode mMode = LocationMode.NORMAL;
    /**
     * Message codes the twinkle timer sends to mHandler; they are separate from
     * LocationMode.NORMAL.
     */
    private final int NORMAL = 1;
    private final int HIGHLIGHT = 2;
    /**
     * Non-null only while blinking is running; openTwinkleTimer does nothing if a timer already
     * exists.
     */
    private Timer twinkleTimer;
    /**
     * Written on the timer thread; each tick flips it and picks the marker to show next.
     */
    private boolean twinkleState = false;
    private MapController mController;
    private MapView mMapView;
    private SensorHelper mSensorHelper = null;
    /** 使用陀螺仪传感器得到的最新的方向 */
    private float gyroscopeDirection = 0;
    /** 使用GPS方向得到的最新的方向 */
    private float gpsDirection = 0;
    /** 是否可以使用GPS方向 */
    private boolean gpsDirectionEnable = false;
    /**
     * Time in seconds when speed first reached 5 m/s; 0 means the device is treated as not moving.
     */
    private long lastTime = 0;
    private boolean enableCompass = true;
    //地图旋转角度
    private float angleOffse = 0;
    private boolean mVisibility = true;
    /**
     * Last integer heading applied to the markers; -1 makes the next heading apply unless it
     * truncates to a value between -2 and 0.
     */
    private int currentDirection = -1;
    private Graphic mAccuracyCircleGraphic = null;
    private GraphicsOverlay mAccuracyCircleOverlay = null;
    /**
     * Together with currentGeoPoint, caches the last drawn circle; -1 and null force the next
     * drawAccuracyCircle to rebuild it.
     */
    private int currentAccuracy = -1;
    private GeoPoint currentGeoPoint = null;
    private boolean isShowCompass = true;
    private Symbol.Color mAccuracyCircleColor = new Symbol.Color(0x2F65BAF1);
    /**
     * Time of the last sensor-driven updateDirection, used by the 100 ms throttle in
     * InitGyroscope.
     */
    private long mCurrentTimeMillis = 0;

    public enum LocationMode
    {
        /**
         * 正常显示模式，更新我的位置数据时，只改变我的位置坐标，使其移动
         */
        NORMAL,

        /**
         * 跟随模式，更新我的位置数据时，移动地图中心点，使我的位置呈现在地图中心
         */
        FOLLOWING,

        /**
         * 罗盘模式，更新我的位置数据时，移动地图中心点，使我的位置呈现在地图中心<br>
         * 更新我的方向数据时，同时使地图发生旋转 <br>
         * 罗盘模式会显示一个罗盘作为地图旋转的指示 <br>
         */
        COMPASS
    }


    /**
     * 构造我的位置覆盖物，使用默认的图标
     * @param mapView 地图View
     */
    public MyLocationOverlay(MapView mapView) {
        super(mapView);
        mMapView = mapView;
        mController = mMapView.getController();

        // The icon pair depends on orientation sensor support: a directional icon when supported,
        // a plain dot otherwise.
        if(SensorHelper.isSupportOrientationSensor()){
            //如果设备支持方向传感器，则使用带方向（小扇形）的默认图标
            mResourceIconDefault = Resource.getDrawableFromAssets(Const.getAppContext(), "res/image/default_position.png");
            mResourceIconHighlight = Resource.getDrawableFromAssets(Const.getAppContext(), "res/image/highlight_position.png");
        }else{
            //如果设备不支持方向传感器，则使用不带方向（小圆点）的默认图标
            mResourceIconDefault = Resource.getDrawableFromAssets(Const.getAppContext(), "res/image/default_position_nodir.png");
            mResourceIconHighlight = Resource.getDrawableFromAssets(Const.getAppContext(), "res/image/highlight_position_nodir.png");
        }
        mResourceIconCompass = Resource.getDrawableFromAssets(Const.getAppContext(), "res/image/compass_position.png");
        //默认图片为采用各get方法从assets中获取到的本地图片
        mIconDefault = mResourceIconDefault;
        // Both items get the default drawable, and the timer is closed below, so only the normal
        // marker is shown and it does not blink.
        mIconHighlight = mResourceIconDefault;
        mIconCompass = mResourceIconCompass;
        //设置图标的所有权为内置图标
        setIconOwer(true);
        InitMyPosition();
        InitGyroscope();

        // Each map status change stores the map rotation in angleOffse, which getCurDirection adds
        // to every heading.
        mMapView.regMapStatusChangeListner(new MKMapStatusChangeListener() {
            @Override
            public void onMapStatusChange(MKMapStatus mMapStatus) {
                angleOffse = mMapStatus.mRotate;
            }
        });


        closeTwinkleTimer();
        //默认覆盖物优先级为10
        this.setOverlayPriority(10);
    }

    /**
     * 构造我的位置覆盖物，根据提供的普通Drawable图标构造，普通Drawable图标为非闪烁样式
     * @param mapView 地图View
     * @param defaultIcon 普通状态下的图标
     */
    public MyLocationOverlay(MapView mapView,Drawable defaultIcon) {
        super(mapView);
        mMapView = mapView;
        mController = mMapView.getController();
        if(SensorHelper.isSupportOrientationSensor()){
            //如果设备支持方向传感器，则使用带方向（小扇形）的默认图标
            mResourceIconDefault = Resource.getDrawableFromAssets(Const.getAppContext(), "res/image/default_position.png");
            mResourceIconHighlight = Resource.getDrawableFromAssets(Const.getAppContext(), "res/image/highlight_position.png");
        }else{
            //如果设备不支持方向传感器，则使用不带方向（小圆点）的默认图标
            mResourceIconDefault = Resource.getDrawableFromAssets(Const.getAppContext(), "res/image/default_position_nodir.png");
            mResourceIconHighlight = Resource.getDrawableFromAssets(Const.getAppContext(), "res/image/highlight_position_nodir.png");
        }
        mResourceIconCompass = Resource.getDrawableFromAssets(Const.getAppContext(), "res/image/compass_position.png");
        //默认图标为更改后的图标对象
        mIconDefault = defaultIcon;
        mIconHighlight = defaultIcon;
        mIconCompass = mResourceIconCompass;
        //设置图标的所有权为外置图标
        setIconOwer(false);
        InitMyPosition();
        InitGyroscope();
        mMapView.regMapStatusChangeListner(new MKMapStatusChangeListener() {
            @Override
            public void onMapStatusChange(MKMapStatus mMapStatus) {
                angleOffse = mMapStatus.mRotate;
            }
        });
        closeTwinkleTimer();
        //默认覆盖物优先级为10
        this.setOverlayPriority(10);
    }


    /**
     * 构造我的位置覆盖物，根据提供的普通Drawable图标和高亮Drawable图标构造<br>
     * 普通Drawable图标和高亮Drawable图标同时使用时，普通和高亮Drawable覆盖物每0.5秒交替更新
     * @param mapView 地图View
     * @param defaultIcon 普通图标
     * @param highlightIcon 高亮图标
     */
    public MyLocationOverlay(MapView mapView,Drawable defaultIcon, Drawable highlightIcon) {
        super(mapView);
        mMapView = mapView;
        mController = mMapView.getController();
        if(SensorHelper.isSupportOrientationSensor()){
            //如果设备支持方向传感器，则使用带方向（小扇形）的默认图标
            mResourceIconDefault = Resource.getDrawableFromAssets(Const.getAppContext(), "res/image/default_position.png");
            mResourceIconHighlight = Resource.getDrawableFromAssets(Const.getAppContext(), "res/image/highlight_position.png");
        }else{
            //如果设备不支持方向传感器，则使用不带方向（小圆点）的默认图标
            mResourceIconDefault = Resource.getDrawableFromAssets(Const.getAppContext(), "res/image/default_position_nodir.png");
            mResourceIconHighlight = Resource.getDrawableFromAssets(Const.getAppContext(), "res/image/highlight_position_nodir.png");
        }
        mResourceIconCompass = Resource.getDrawableFromAssets(Const.getAppContext(), "res/image/compass_position.png");
        //默认图标为更改后的图标对象
        mIconDefault = defaultIcon;
        mIconHighlight = highlightIcon;
        mIconCompass = mResourceIconCompass;
        //设置图标的所有权为外置图标
        setIconOwer(false);
        InitMyPosition();
        InitGyroscope();
        mMapView.regMapStatusChangeListner(new MKMapStatusChangeListener() {
            @Override
            public void onMapStatusChange(MKMapStatus mMapStatus) {
                angleOffse = mMapStatus.mRotate;
            }
        });
        // With two distinct icons, this constructor starts the 500 ms blink straight away.
        openTwinkleTimer();
        //默认覆盖物优先级为10
        this.setOverlayPriority(10);
    }


    /**
     * 初始化我的位置、高亮及指南针图标
     */
    private void InitMyPosition() {
        // Reads mIconDefault, mIconHighlight and mIconCompass, so the constructors must assign
        // those fields before calling this method.
        mMyLocItem = new OverlayItem();
        mMyLocItem.setAnchor(OverlayItem.ALING_CENTER);
        mMyLocItem.setMarker(mIconDefault);
        mMyLocItem.setSnippet("");
        mMyLocItem.setTitle("");
        //默认显示普通状态图标
        mMyLocItem.setVisiable(true);

        mHighlightItem = new OverlayItem();
        mHighlightItem.setAnchor(OverlayItem.ALING_CENTER);
        mHighlightItem.setMarker(mIconHighlight);
        mHighlightItem.setSnippet("");
        mHighlightItem.setTitle("");
        //默认隐藏高亮状态图标
        mHighlightItem.setVisiable(false);

        mCompassItem = new OverlayItem();
        mCompassItem.setAnchor(OverlayItem.ALING_CENTER);
        mCompassItem.setMarker(mIconCompass);
        mCompassItem.setSnippet("");
        mCompassItem.setTitle("");
        //默认隐藏指南针图标
        mCompassItem.setVisiable(false);

    }


    /***
     * 初始化陀螺仪传感器用来获取手机方向
     */
    private void InitGyroscope() {
        // Without an orientation sensor, mSensorHelper stays null and gyroscopeDirection stays 0.
        if(SensorHelper.isSupportOrientationSensor()){
            mSensorHelper = new SensorHelper();
            mSensorHelper.registerGyroscopeListener(new SensorHelper.GyroscopeListener() {
                @Override
                public void onRotationAngleChanged(float angle) {
                    gyroscopeDirection = angle;
                    // Throttle: the angle is stored on every callback, but the markers are
                    // refreshed at most once per 100 ms. Since mCurrentTimeMillis starts at 0, the
                    // first callback always passes. For callbacks at 0, 40 and 120 ms after that,
                    // the one at 40 ms is skipped and the one at 120 ms applies the newest angle.
                    if(System.currentTimeMillis() - mCurrentTimeMillis > 100) {
                        mCurrentTimeMillis = System.currentTimeMillis();
                        updateDirection();
                    }
                }
            });
        }
    }

    /**
     * 更新方向
     */

    private void updateDirection(){
        // Needs both a location and a fully loaded map; until then heading changes are dropped.
        if(mLocationData != null && mController.isMapLoadFinish()){
            float direction = getCurDirection();

            // One-degree dead band on the truncated heading. With currentDirection 90, a heading
            // of 91.7 truncates to 91 and is skipped (difference 1), while 92.3 truncates to 92
            // and is applied.
            if(Math.abs(currentDirection - (int)direction)>1){
                currentDirection = (int)direction;

                if(mMyLocItem != null){
                    mMyLocItem.setDirection(direction);
                    UpdateItem(mMyLocItem);
                }
                if(mHighlightItem != null){
                    mHighlightItem.setDirection(direction);
                    UpdateItem(mHighlightItem);
                }
                switch (mMode){
                    case COMPASS:
                        if(mCompassItem != null){
                            // The compass item is turned to the map rotation angleOffse, not to
                            // the device heading.
                            mCompassItem.setDirection(angleOffse);
                            UpdateItem(mCompassItem);
                        }
                        // In COMPASS mode, every applied heading also rotates the map through
                        // compassRotateMap.
                        this.compassRotateMap();
                        break;
                    case NORMAL:
                        break;
                    case FOLLOWING:
                        break;
                }
            }
        }
    }

    /**
     * Recenters the map on the location in COMPASS and FOLLOWING modes; NORMAL mode leaves the map
     * where it is.
     */
    private void updatePosition(){
        if(mLocationData != null&& mController.isMapLoadFinish()){
            switch (mMode){
                case COMPASS:
                    mController.setCenter(mLocationData.pt);
                    break;
                case FOLLOWING:
                    mController.setCenter(mLocationData.pt);
                    break;
                case NORMAL:
                    break;
            }
        }
    }

	/**
	 * 按照当前精度圆圈的属性生成一个新的Graphic
	 * @return 当前位置精度对应的Graphic
	 */
	private Graphic createAccuracyCircleGraphic(){
		// Returns null when there is no location. The radius is the accuracy truncated to an int,
		// so 35.8 becomes 35.
		Graphic graphic = null;
		if(mLocationData != null){
			Geometry geometry = new Geometry();
			geometry.setCircle(mLocationData.pt, (int)mLocationData.accuracy);
			Symbol symbol = new Symbol();
			symbol.setSurface(mAccuracyCircleColor,1,1);
			graphic = new Graphic(geometry, symbol);
		}
		return graphic;
	}
	
	/**
	 * 绘制精度圆圈
	 */
	private void drawAccuracyCircle(){
		// The circle is rebuilt only when the truncated accuracy or the point changes, or when the
		// cache has been reset to -1 and null.
		if(mLocationData != null){
			//如果精度圆圈属性有变化时才重新绘制
			if(currentAccuracy != (int)mLocationData.accuracy || currentGeoPoint == null || !currentGeoPoint.equals(mLocationData.pt)){
				
				currentAccuracy = (int)mLocationData.accuracy;
				currentGeoPoint = mLocationData.pt;
				
				// The previous circle overlay is removed from the map and destroyed before a new
				// one is created, so at most one circle overlay exists at a time.
				if(mAccuracyCircleOverlay != null){
					//移除旧的覆盖物
					mMapView.getOverlays().remove(mAccuracyCircleOverlay);
					mAccuracyCircleOverlay.destroy();
					mAccuracyCircleOverlay = null;
				}
				mAccuracyCircleOverlay = new GraphicsOverlay(mMapView);
				mAccuracyCircleGraphic = createAccuracyCircleGraphic();
				//将优先级放置在我的位置覆盖物的下面
				mAccuracyCircleOverlay.setOverlayPriority(10 - 1);
				mAccuracyCircleOverlay.setData(mAccuracyCircleGraphic);
				mMapView.getOverlays().add(mAccuracyCircleOverlay);
			}
		}
	}
	
	/**
	 * 设置精度圆圈颜色（边框和填充颜色）
	 * @param color 将要设置的边框、填充颜色
	 */
	public void setAccuracyCircleColor(Symbol.Color color){
		// Clearing the cache forces a redraw in the new color; if there is no location yet, only
		// the color is stored.
		this.mAccuracyCircleColor = color;
		currentAccuracy = -1;
		currentGeoPoint = null;
		drawAccuracyCircle();
	}

    /**
     * 禁用指南针
     */
    public void disableCompass(){
        // This flag only decides in getCurDirection whether the GPS heading may be used; it does
        // not change the compass item's visibility.
        this.enableCompass = false;
    }

    @Override
    protected boolean onTap(int[] indexes) {
        // Delegates to dispatchTap, which returns false here; a subclass can override dispatchTap
        // to handle taps.
        return dispatchTap();
    }

    /**
     * 启用指南针
     */
    public void enableCompass(){
        this.enableCompass = true;
    }

    /**
     * 判断指南针功能是否可用
     * @return 是否启用功能状态
     */
    public boolean isCompassEnable(){
        return this.enableCompass;
    }

    protected boolean dispatchTap() {
        return false;
    }

    /**
     * 获取我的位置数据信息
     * @return 当前覆盖物的位置信息
     */
    public LocationData getMyLocation(){
        return mLocationData;
    }

    /**
     * 初始化图层，显示地图的指南针控件
     */
    public void initLayer(){
        // Only asks the map view to show its compass control; the overlay's own items are
        // unaffected.
        mMapView.ShowCompassControl(true);
    }

    /**
     * 修改位置<br>
     * 需要更新位置时使用，会自动识别当前模式<br>
     * @param loc 将要更新的位置数据
     */
    public void setData(LocationData loc){

        // A null location, or one with a null pt, is ignored and leaves all state unchanged.
        if(loc != null){
            if(loc.pt == null)
                return;

            // 尝试使用gps方向
            if (loc.speed < 5) {// 5m/s, 低于此速度认为是非运动状态，会导致GPS方向不准
                // Any reading below 5 m/s resets the timer and disables the GPS heading.
                lastTime = 0;
                gpsDirectionEnable = false;
            } else {
                // Example: the first reading at or above 5 m/s at 1000 s sets lastTime to 1000. A
                // reading at 1061 s gives 61 > 60 and enables the GPS heading, which stays enabled
                // until a slow reading arrives.
                long now = System.currentTimeMillis() / 1000;
                if (lastTime == 0) {
                    lastTime = now;
                }
                // 如果系统时间被修改了
                if (now < lastTime) {
                    // If the clock moved backwards, timing restarts from the new time rather than
                    // producing a negative difference.
                    lastTime = now;
                }

                // 如果持续，计算经过的时间
                if (now - lastTime > 60) { // 60秒后就认为可以使用GPS方向了
                    gpsDirectionEnable = true;
                }
            }
            // gpsDirection updates only while enabled; otherwise the old value remains but
            // getCurDirection does not use it.
            if (gpsDirectionEnable) {// 使用gps方向
                gpsDirection = loc.direction;
            }

            // Checking membership in the item list decides between update and add, so the first
            // valid setData adds all three items and later calls update them.
            mLocationData = loc;
            //更新指南针位置
            mCompassItem.setGeoPoint(mLocationData.pt);
            if(mAllItems.contains(mCompassItem)){
                UpdateItem(mCompassItem);
            }else{
                //如果集合中已经存在指南针Item则更新，不存在则添加
                AddItem(mCompassItem);
            }
            //更新正常图标位置
            mMyLocItem.setGeoPoint(mLocationData.pt);
            if(mAllItems.contains(mMyLocItem)){
                //如果集合中已经存在正常Item则更新，不存在则添加
                UpdateItem(mMyLocItem);
            }else{
                AddItem(mMyLocItem);
            }
            //更新高亮图标位置
            mHighlightItem.setGeoPoint(mLocationData.pt);
            if(mAllItems.contains(mHighlightItem)){
                //如果集合中已经存在高亮Item则更新，不存在则添加
                UpdateItem(mHighlightItem);
            }else{
                AddItem(mHighlightItem);
            }
            //更新方向
            updateDirection();
            //更新位置
            updatePosition();
            // While hidden, the accuracy circle is not drawn; setVisibility(true) forces it to be
            // rebuilt.
            if(this.mVisibility){
                drawAccuracyCircle();
            }
        }
    }

    /**
     * 获取当前我的位置图标的显示模式
     * @return NORMAL，FOLLOWING，COMPASS之一
     */
    public LocationMode getLocationMode(){
        return mMode;
    }
    
	/**
	 * 设置我的位置图的显示模式
	 * 
	 * @param mode
	 *            NORNAL 普通模式/ FOLLOWING 跟随模式 /COMPASS 罗盘模式
	 */
    public void setLocationMode(LocationMode mode) {
        // Resetting currentDirection makes updateDirection apply the latest heading at once; in
        // COMPASS mode that also rotates the map.
        mMode = mode;
        currentDirection = -1;
        //配置我的位置的模式时强制立即使用当前最新的方向刷新地图
        updateDirection();
        //配置我的位置的模式时强制立即使用当前最新的位置刷新地图
        updatePosition();
        // The compass item shows only when the overlay is visible, showCompass is on and the mode
        // is COMPASS; the same condition is used in several setters.
        mCompassItem.setVisiable(mVisibility && isShowCompass && mMode == LocationMode.COMPASS);
        UpdateItem(mCompassItem);
    }

    /**
     * 设置指南针图标<br>
     * @param drawable 将要设置的指南针图标Drawable对象，如果传入null则恢复默认图标
     */
    public void setCompassIcon(Drawable drawable){
        // Passing null restores the built-in compass icon.
        if(drawable == null){
            //恢复默认图标
            mIconCompass = mResourceIconCompass;
            setIconOwer(true);
        }else{
            //使用用户传入的图标
            mIconCompass = drawable;
            setIconOwer(false);
        }
        mCompassItem.setMarker(mIconCompass);
        mCompassItem.setVisiable(mVisibility && isShowCompass && mMode == LocationMode.COMPASS);
        UpdateItem(mCompassItem);
    }

    /**
     * 控制地图上指南针的显示与否<br>
     * 此配置仅在罗盘模式下才能生效<br>
     * @param enable true，表示指南针显示，false，表示指南针隐藏，SDK默认为true<br>
     */
    public void showCompass(boolean enable){
        isShowCompass = enable;
        mCompassItem.setVisiable(mVisibility && isShowCompass && mMode == LocationMode.COMPASS);
        UpdateItem(mCompassItem);
    }

    /**
     * 设置图标
     * @param IconDefault 普通图标Drawable对象
     * @param IconHighlight 高亮图标Drawable对象
     * 普通Drawable图标和高亮Drawable图标任一传入null时，使用默认图标
     * 普通Drawable图标和高亮Drawable图标同时使用时，普通和高亮Drawable覆盖物交替更新
     */
    public void setMarker(Drawable IconDefault, Drawable IconHighlight){
        //如果不明确指定图标则会使用默认图标 效果同setMarker(null,null)
        if(IconDefault == null || IconHighlight == null) {
            //恢复默认的图标
            setIconOwer(true);
            // If either argument is null, both icons revert to the built-in pair, which here
            // includes the built-in highlight icon.
            mIconDefault = mResourceIconDefault;
            mIconHighlight = mResourceIconHighlight;
        }else{
            //使用Drawable使用者管理
            setIconOwer(false);
            //使用自定义的图标
            mIconDefault = IconDefault;
            mIconHighlight = IconHighlight;
        }
        // UpdateItem is called only once a location exists, because setData is what first adds the
        // items.
        mMyLocItem.setMarker(mIconDefault);
        mHighlightItem.setMarker(mIconHighlight);
        mMyLocItem.setVisiable(mVisibility);
        mHighlightItem.setVisiable(mVisibility);
        if(mLocationData != null){
            UpdateItem(mMyLocItem);
            UpdateItem(mHighlightItem);
        }
        // Blinking starts even when reverting to the defaults, so the built-in pair alternates
        // every 500 ms.
        this.openTwinkleTimer();
    }

    /**
     * 设置图标<br>
     * @param IconDefault 普通图标Drawable对象，传入null时使用默认图标
     */
    public void setMarker(Drawable IconDefault){
        //如果不明确指定图标则会使用默认图标 效果同setMarker(null)
        if(IconDefault == null) {
            //恢复默认的图标
            setIconOwer(true);
            // With a single icon, the highlight item uses the same drawable.
            mIconDefault = mResourceIconDefault;
            mIconHighlight = mResourceIconDefault;
        }else{
            //使用Drawable使用者管理
            setIconOwer(false);
            //使用自定义的图标
            mIconDefault = IconDefault;
            mIconHighlight = mIconDefault;
        }
        // Blinking stops and the highlight item is hidden, so only the normal marker shows.
        this.closeTwinkleTimer();
        mMyLocItem.setMarker(mIconDefault);
        mHighlightItem.setMarker(mIconHighlight);
        mMyLocItem.setVisiable(mVisibility);
        mHighlightItem.setVisiable(false);
        if(mLocationData != null){
            UpdateItem(mMyLocItem);
            UpdateItem(mHighlightItem);
        }
    }

    /**
     * 控制我的位置显示与否<br>
     * @param enable 是否显示<br>
     */
    public void setVisibility(boolean enable){
        // The highlight item is always hidden here; if the timer is running, its next tick sets
        // the blinking visibility again.
        mVisibility = enable;
        mMyLocItem.setVisiable(enable);
        mHighlightItem.setVisiable(false);
        mCompassItem.setVisiable(mVisibility && this.isShowCompass && this.mMode == LocationMode.COMPASS);
        UpdateItem(mHighlightItem);
        UpdateItem(mMyLocItem);
        UpdateItem(mCompassItem);
        if(this.mVisibility){
            // Clearing the cache forces the circle to be rebuilt at the current location.
            currentAccuracy = -1;
            currentGeoPoint = null;
            drawAccuracyCircle();
        }else{
            // When hidden, the circle overlay is removed and destroyed instead of being made
            // invisible.
            if(mAccuracyCircleOverlay != null){
                mMapView.getOverlays().remove(mAccuracyCircleOverlay);
                mAccuracyCircleOverlay.destroy();
                mAccuracyCircleOverlay = null;
            }
        }
    }

    /**
     * Bound to the main looper, so timer ticks change the items on the main thread. Creating this
     * field calls Const.getAppContext(), so the app context must be available when the overlay is
     * constructed.
     */
    private Handler mHandler = new Handler(Const.getAppContext().getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // NORMAL shows the normal marker and hides the highlight; HIGHLIGHT does the
                // reverse. Both respect mVisibility.
                case NORMAL:
                    mMyLocItem.setVisiable(mVisibility);
                    mHighlightItem.setVisiable(false);
                    if (mLocationData != null) {
                        UpdateItem(mMyLocItem);
                        UpdateItem(mHighlightItem);
                    }
                    break;
                case HIGHLIGHT:
                    mMyLocItem.setVisiable(false);
                    mHighlightItem.setVisiable(mVisibility);
                    if (mLocationData != null) {
                        UpdateItem(mMyLocItem);
                        UpdateItem(mHighlightItem);
                    }
                    break;
                default:
                    break;
            }
        }
    };

	/*
	 * 开启闪烁定时器
	 */
	private void openTwinkleTimer(){

		// The null check prevents a second timer from running alongside the first.
		if (twinkleTimer == null) {
			twinkleTimer = new Timer();
			TimerTask twinkleTask = new TimerTask() {
				public void run() {
					// While hidden, ticks send nothing and twinkleState stays as it was.
					if(mVisibility){
						// Starting from false, the first tick at 500 ms sends NORMAL, the next at
						// 1000 ms sends HIGHLIGHT, and so on.
						if (twinkleState) {
							twinkleState = false;
							mHandler.sendEmptyMessage(HIGHLIGHT);
						} else {
							twinkleState = true;
							mHandler.sendEmptyMessage(NORMAL);
						}
					}
				}
			};
			//0.5秒闪动一次
			twinkleTimer.schedule(twinkleTask, 500, 500);
		}
	}

    // 关闭闪烁定时器
    private void closeTwinkleTimer(){
        // A cancelled Timer cannot be rescheduled, so the field is set to null to let
        // openTwinkleTimer create a new one later.
        if(twinkleTimer!=null){
            twinkleTimer.cancel();
            twinkleTimer.purge();
            twinkleTimer = null;
        }
	}

    /**
     * 返回地图上方向数据
     *
     * @return 地图上方向数据
     */
    public float getCurDirection() {
        // Example: compass enabled, GPS heading disabled, gyroscope 350, map rotation 20 and
        // display rotation 90 give 460, and 460 % 360 = 100. Java's % keeps the sign, so a
        // negative sum stays negative.
        float direction = 0;
        if (enableCompass) {
            direction = gpsDirectionEnable ? gpsDirection + this.angleOffse : gyroscopeDirection + this.angleOffse;
        } else {
            // When the compass is disabled, the gyroscope angle is used even if the GPS heading is
            // enabled.
            direction = gyroscopeDirection + this.angleOffse;
        }
        direction += getDisplayRotation();
        direction %= 360;
        return direction;
    }

    /**
     * Converts the display's Surface rotation constant to degrees, and returns 0 if no
     * WindowManager is available.
     */
    private static int getDisplayRotation() {
        WindowManager windowManager = (WindowManager) Const.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    return 0;
                case Surface.ROTATION_90:
                    return 90;
                case Surface.ROTATION_180:
                    return 180;
                case Surface.ROTATION_270:
                    return 270;
            }
        }
        return 0;
    }

	@Override
	public void destroy() {
		// The sensor listener is unregistered and the timer stopped before the superclass
		// teardown.
		mLocationData = null;
        if(this.mSensorHelper != null){
            this.mSensorHelper.unregisterListener();
        }
		//停止闪烁的定时器
        closeTwinkleTimer();
		super.destroy();
	}

	@Override
	public void setOverlayPriority(int priority){
		super.setOverlayPriority(priority);
	}

	@Override
	public int getOverlayPriority(){
		return super.getOverlayPriority();
	}

    /**
     * 按指南针的角度方向旋转地图
     */
    private void compassRotateMap() {
        // Example: a map rotation of 30 with an applied heading of 100 sets the rotation to -70.
        mController.setRotation(mMapView.getMapRotation()-currentDirection);
    }

    @Override
    public void RemoveAll() {
        // Besides clearing the items, also removes, empties and destroys the accuracy circle
        // overlay.
        super.RemoveAll();
        if (mAccuracyCircleOverlay != null) {
            mMapView.getOverlays().remove(mAccuracyCircleOverlay);
            mAccuracyCircleOverlay.removeAll();
            mAccuracyCircleOverlay.destroy();
            mAccuracyCircleOverlay = null;
        }
    }
}
