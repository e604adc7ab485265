/*
 * Routes map-control calls for one MapView either to an engine controller or into an inner cache,
 * depending on whether the map has finished loading. A listener registered in the constructor
 * watches resume and pause notifications whose hash matches this view. On resume it builds the
 * engine controller, marks the map loaded and replays every cached setting. On pause it marks the
 * map unloaded and clears the pending flags. Before loading, most setters record only their last
 * value in CacheController. Some methods forward straight to the engine controller and so need a
 * prior resume notification.
 */
package com.qualatra.sdk.mapapi.map;

import android.graphics.Point;
import android.os.Message;
import android.view.MotionEvent;

import com.qualatra.sdk.common.MessageAdapter;
import com.qualatra.sdk.mapapi.map.subview.Mutual;
import com.qualatra.sdk.mapnavictrl.MapNaviCtrl;
import com.qualatra.sdk.mapshell.MKBaseMapStatus;
import com.qualatra.sdk.mapshell.MapBaseController;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

 public class MapController{
    
    /**
     * Stays null until the first matching resume notification, and a new instance is built on
     * every resume, so calls made before that go only through methods that check bLoadFinish.
     */
    private MapBaseController mMapCtrler = null;
    /**
     * Re-read from the view on both resume and pause; handleFling uses it directly, so it is null
     * until one of those notifications has arrived.
     */
    private MapNaviCtrl mMapNaviCtrl = null;
    private MapView mMapView = null;
    /**
     * Chooses the path for gated calls: false stores the request in mCache, true sends it to
     * mMapCtrler; starts false and flips with each resume and pause.
     */
    private boolean bLoadFinish = false;
    private CacheController mCache = null;
    
    public MapController(MapView mapView)
    {
        mMapView = mapView;
        mCache = new CacheController();
        // Only a resume notification sets up mMapCtrler and mMapNaviCtrl; the constructor leaves
        // both null.
        Mutual.setListener(new Mutual.MutualInterface() {

            @Override
            public void MutuanResumeNotify(int hashcode) {
                // Notifications carry a hash code, and only those equal to this view's hashCode()
                // act here, so events for other map views are ignored.
                if(hashcode == mMapView.hashCode())
                {
                    mMapNaviCtrl = mMapView.getMapNaviCtrl();
                    // The controller must exist before bLoadFinish becomes true and before
                    // mCache.run(), because the replay calls mMapCtrler directly.
                    mMapCtrler = new MapBaseController(mMapNaviCtrl);
                    bLoadFinish = true;
                    // Runs after bLoadFinish is set, so any setter called during the replay goes
                    // straight to the engine rather than back into the cache.
                    mCache.run();
                }
            }

            @Override
            public void MutuanPauseNotify(int hashcode) {
                if(hashcode == mMapView.hashCode())
                {
                    mMapNaviCtrl = mMapView.getMapNaviCtrl();
                    // Once this is false, later setters are cached again until the next resume;
                    // reset() clears only the flags, so earlier cached values are not replayed
                    // unless set again.
                    bLoadFinish = false;
                    mCache.reset();
                }
            }
        });
    }
    
    public MapBaseController getBaseController()
    {
        return mMapCtrler;
    }
    
    /**
     * 根据经纬度设置动画地图中心点
     *
     * @param point
     *            目标位置点
     */
    public void animateTo(GeoPoint point){
        // Before loading only the latest target is kept; two calls to animateTo before resume
        // replay just the second point.
        if(!bLoadFinish)
        {
            mCache.saveAnimateTo(point);
        }else{
            mMapCtrler.animateTo(point.getLatitudeE6(), point.getLongitudeE6());            
        }
    }
    
    /**
     * 根据经纬度设置动画地图中心点
     *
     * @param point
     *            目标位置点
     * @param message
     *            更新位置后的消息
     */
    public void animateTo(GeoPoint point, Message message) {
        // Has no bLoadFinish check and uses mMapCtrler at once, then hands the message to
        // MessageAdapter after the animation request.
        mMapCtrler.animateTo(point.getLatitudeE6(), point.getLongitudeE6());
        MessageAdapter.setMessage(message);
    }
    
    
    
    /**
     * 将地图移动像素值
     *
     * @param x
     *            横坐标
     * @param y
     *            纵坐标
     */
    public void scrollBy(int x, int y)
    {
        if(!bLoadFinish)
        {
            // Keeps one pending scroll, not a sum: scrollBy(10, 0) then scrollBy(5, 5) before load
            // replays only (5, 5).
            mCache.saveScrollBy(x, y);
        }else{
            mMapCtrler.scrollBy(x, y);            
        }
    }
    
    public void enableClick(boolean isEnableClick)
    {
        if(!bLoadFinish)
        {
            mCache.setEnableClick(isEnableClick);
        }else{
            mMapCtrler.enableClick(isEnableClick);            
        }
    }
    
    /**
     * 设置地图中心点
     *
     * @param point
     *            中心点位置
     */
    public void setCenter(GeoPoint point) {
        // Drops null points and any point with a zero latitude or zero longitude, so a point with
        // latitude 0 and longitude 116000000 is neither cached nor applied.
        if (null != point && point.getLatitudeE6() != 0 && point.getLongitudeE6() != 0){
            if(!bLoadFinish)
            {
                mCache.saveCenter(point);
            }else{
                mMapCtrler.setCenter(point.getLatitudeE6(), point.getLongitudeE6());
            }
        }
    }
    
    
    /**
     * 设置地图中心点至像素坐标
     * @param x
     * @param y
     */
    public void setCenterToPixel(int x, int y)
    {
        if(!bLoadFinish)
        {
            mCache.setCenterToPixel(x, y);
        }else{
            mMapCtrler.setCenterToPixel(x, y);
        }

    }
    
    /**
     * 设置地图状态
     * @param status
     */
    public void setMapStatus(MKMapStatus status){
        if(status != null)
        {
            // Builds the engine's status type from the public one: zoom, rotation and overlook are
            // copied, and the target fields are filled only when the source has them, otherwise
            // they keep their constructed values.
            MKBaseMapStatus mapstatus = new MKBaseMapStatus();
            mapstatus.mZoom = status.mZoom;
            mapstatus.mRotate = status.mRotate;
            mapstatus.mOverlooking = status.mOverlooking;

            if (status.mTargetGeo != null) {
                // Coordinates go over as E6 integers, longitude into lon and latitude into lat.
                mapstatus.mTargetGeo.lon = status.mTargetGeo.getLongitudeE6();
                mapstatus.mTargetGeo.lat = status.mTargetGeo.getLatitudeE6();
            }
            
            if (status.mTargetScreen != null) {
                mapstatus.mTargetScreen.x = status.mTargetScreen.x;
                mapstatus.mTargetScreen.y = status.mTargetScreen.y;
            }
            
            // Before loading, the built status object is stored as it is and replayed whole by
            // CacheController.run().
            if(!bLoadFinish)
            {
                mCache.saveMapStatus(mapstatus);
            }else{
                 mMapCtrler.setMapStatus(mapstatus);
            }

        }
    }
    
    /**
     * 在动画的尾部切换mapstatus到所指定的新mapstatus状态<br>
     * <b>说明</b>:<br>
     * 如果当前正在执行平移动画,则在动画结束后执行;<br>
     * 如果当前正在执行动画(除平移状态外的其他动画),则会过渡到此动画;<br>
     * 如果当前没有任何动画在执行，则会执行此动画
     * @param status
     * @see MapController#stopAnimation()
     */
    public void setMapStatusWithAnimation(MKMapStatus status)
    {
        if(status != null)
        {
            MKBaseMapStatus mapstatus = new MKBaseMapStatus();
            mapstatus.mZoom = status.mZoom;
            mapstatus.mRotate = status.mRotate;
            mapstatus.mOverlooking = status.mOverlooking;

            if (status.mTargetGeo != null) {
                mapstatus.mTargetGeo.lon = status.mTargetGeo.getLongitudeE6();
                mapstatus.mTargetGeo.lat = status.mTargetGeo.getLatitudeE6();
            }

            if (status.mTargetScreen != null) {
                mapstatus.mTargetScreen.x = status.mTargetScreen.x;
                mapstatus.mTargetScreen.y = status.mTargetScreen.y;
            }
            
            // Has no bLoadFinish check and is not cached, so it needs mMapCtrler to exist already.
            mMapCtrler.setMapStatusWithAnimation(mapstatus);
        }
    }
    
    /**
     * 在动画的尾部切换mapstatus到所指定的新mapstatus状态<br>
     * <b>说明</b>:<br>
     * 如果当前正在执行平移动画,则在动画结束后执行;<br>
     * 如果当前正在执行动画(除平移状态外的其他动画),则会过渡到此动画;<br>
     * 如果当前没有任何动画在执行，则会执行此动画
     * @param status
     * @param duration 动画时间
     * @see MapController#stopAnimation()
     */
    public void setMapStatusWithAnimation(MKMapStatus status, int duration)
    {
        if(status != null)
        {
            MKBaseMapStatus mapstatus = new MKBaseMapStatus();
            mapstatus.mZoom = status.mZoom;
            mapstatus.mRotate = status.mRotate;
            mapstatus.mOverlooking = status.mOverlooking;

            if (status.mTargetGeo != null) {
                mapstatus.mTargetGeo.lon = status.mTargetGeo.getLongitudeE6();
                mapstatus.mTargetGeo.lat = status.mTargetGeo.getLatitudeE6();
            }

            if (status.mTargetScreen != null) {
                mapstatus.mTargetScreen.x = status.mTargetScreen.x;
                mapstatus.mTargetScreen.y = status.mTargetScreen.y;
            }
            
            // Same conversion as above, with the duration passed through unchanged.
            mMapCtrler.setMapStatusWithAnimation(mapstatus,duration);
        }
    }

    /**
     * 停止动画
     * @see MapController#setMapStatusWithAnimation(MKMapStatus, int)
     * @see MapController#setMapStatusWithAnimation(MKMapStatus)
     */
    public void stopAnimation(){
        // Acts on the engine directly with no cache path, so it needs a prior resume.
        mMapCtrler.stopAnimation();
    }
    
    

    /**
     * 设置地图视角
     *
     * @param overlook
     *            视角夹角
     */
    public void setOverLooking(float overlook) {
       // Overlook is never cached, so a value set before loading is not kept for replay.
       mMapCtrler.setOverLook(overlook);
    }

    /**
     * 获取当前地图视角夹角
     *
     * @return 地图视角夹角
     */
    public float getOverLooking() {
        return mMapCtrler.getOverLook();
    }

    /**
     * 设置地图旋转角度
     *
     * @param rotation
     *            旋转角
     */
    public void setRotation(int rotation)
    {
        if(!bLoadFinish)
        {
            mCache.saveRotation(rotation);
        }else{
            mMapCtrler.setRotation(rotation);
        }

    }

    /**
     * 设置缩放级别
     *
     * @param value
     *            缩放值
     * @return  设置地图缩放值
     */
    public float setZoom(float value)
    {
        // Before loading, the input is returned unchanged; after loading, the engine's result
        // replaces it, so the returned zoom can differ from the requested one.
        if(!bLoadFinish)
        {
            mCache.saveZoom(value);
        }
        else{
            value = mMapCtrler.setZoom(value);
        }

        return value;
    }

    /**
     * 放大一级地图
     * @return true 成功；false 失败
     */
    public boolean zoomIn() {
        // zoomIn, zoomOut and their fixing variants all return the engine's result and need
        // mMapCtrler to exist.
        return mMapCtrler.zoomIn();
    }
    
    /**
     * 放大一级地图
     * @param x 中心点的x坐标
     * @param y 中心点的y坐标
     * @return true 成功；false 失败
     */
    public boolean zoomInFixing(int x, int y){
        return mMapCtrler.zoomInFixing(x, y);
    }

    /**
     * 缩小一级地图
     * @return true 成功；false 失败
     */
    public boolean zoomOut() {
        return mMapCtrler.zoomOut();
    }

    /**
     * 缩小一级地图
     * @param x 中心点的x坐标
     * @param y 中心点的y坐标
     * @return true 成功；false 失败
     */
    public boolean zoomOutFixing(int x, int y){
        return mMapCtrler.zoomOutFixing(x, y);
    }
    
    
    /**
     * 根据指定的经纬度的矩形来设置地图状态，可用于设置OverLay聚合后Item
     * @param latSpanE6       经线跨度
     * @param lonSpanE6       纬线跨度
     */
    public void zoomToSpan(int latSpanE6, int lonSpanE6)
    {
        // A zero latitude or longitude span makes this a no-op; nothing is cached before loading.
        if(0 != latSpanE6 && 0 != lonSpanE6)
        {
            mMapCtrler.zoomToSpan(latSpanE6,lonSpanE6);
        }
    }
    
    /**
     * 根据指定的经纬度的矩形来设置地图状态，可用于设置OverLay聚合后Item<br>
     * <b>说明</b>:<br>
     * 如果当前正在执行平移动画,则在动画结束后执行;<br>
     * 如果当前正在执行动画(除平移状态外的其他动画),则会过渡到此动画;<br>
     * 如果当前没有任何动画在执行，则会执行此动画
     * @param latSpanE6       经线跨度
     * @param lonSpanE6       纬线跨度
     * @param duration 动画时间
     * @see MapController#stopAnimation()
     */
    public void zoomToSpanWithAnimation(int latSpanE6, int lonSpanE6, int duration){
        if(0 != latSpanE6 && 0 != lonSpanE6)
        {
            mMapCtrler.zoomToSpanWithAnimation(latSpanE6,lonSpanE6,duration);
        }
    }
    
    /**
     * 根据指定的经纬度的矩形来设置地图状态，可用于设置OverLay聚合后Item
     * @param latSpanE6       经线跨度
     * @param lonSpanE6       纬线跨度
     * @param MarginTop 顶部y坐标
     */
    public void zoomToSpan(int latSpanE6, int lonSpanE6, int MarginTop)
    {
        if(0 != latSpanE6 && 0 != lonSpanE6)
        {
            mMapCtrler.zoomToSpan(latSpanE6,lonSpanE6,MarginTop);
        }
    }
    
    
    /**
     * 根据指定的经纬度的矩形来设置地图状态，可用于设置OverLay聚合后Item<br>
     * <b>说明</b>:<br>
     * 如果当前正在执行平移动画,则在动画结束后执行;<br>
     * 如果当前正在执行动画(除平移状态外的其他动画),则会过渡到此动画;<br>
     * 如果当前没有任何动画在执行，则会执行此动画
     * @param latSpanE6       经线跨度
     * @param lonSpanE6       纬线跨度
     * @param MarginTop 顶部y坐标
     * @param duration 动画时间
     * @see MapController#stopAnimation()
     */
    public void zoomToSpanWithAnimation(int latSpanE6, int lonSpanE6, int MarginTop, int duration)
    {
        if(0 != latSpanE6 && 0 != lonSpanE6)
        {
            mMapCtrler.zoomToSpanWithAnimation(latSpanE6,lonSpanE6,MarginTop,duration);
        }
    }
    
    
    /**
     * 根据指定的经纬度的矩形来设置地图状态，可用于设置OverLay聚合后Item
     * @param latSpanE6       经线跨度
     * @param lonSpanE6       纬线跨度
     * @param MarginTop 顶部y坐标
     * @param MarginBottom 底部y坐标
     * @param extra 附加参数
     */
    public void zoomToSpan(int latSpanE6, int lonSpanE6, int MarginTop, int MarginBottom, int extra)
    {
        if(0 != latSpanE6 && 0 != lonSpanE6)
        {
            mMapCtrler.zoomToSpan(latSpanE6,lonSpanE6,MarginTop,MarginBottom,extra);
        }
    }
    
    
    /**
     * 根据指定的经纬度的矩形来设置地图状态，可用于设置OverLay聚合后Item<br>
     * <b>说明</b>:<br>
     * 如果当前正在执行平移动画,则在动画结束后执行;<br>
     * 如果当前正在执行动画(除平移状态外的其他动画),则会过渡到此动画;<br>
     * 如果当前没有任何动画在执行，则会执行此动画
     * @param latSpanE6       经线跨度
     * @param lonSpanE6       纬线跨度
     * @param MarginTop 顶部y坐标
     * @param MarginBottom 底部y坐标
     * @param extra 附加参数
     * @param duration 动画时间
     * @see MapController#stopAnimation()
     */
    public void zoomToSpanWithAnimation(int latSpanE6, int lonSpanE6, int MarginTop, int MarginBottom, int extra, int duration)
    {
        if(0 != latSpanE6 && 0 != lonSpanE6)
        {
            mMapCtrler.zoomToSpanWithAnimation(latSpanE6,lonSpanE6,MarginTop,MarginBottom,extra,duration);
        }
    }
    
    
    
    /**
     * 快速滑动
     * @param e1
     * @param e2
     * @param velocityX
     * @param velocityY
     * @return
     */
    public boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
        // Turns a fling into two navigation events: a swipe at the first event's position, then a
        // swipe-up at the second event's position, with coordinates truncated to int. The
        // velocities are not used.
        mMapNaviCtrl.MapNaviCtrl_KeyTouchEvent(MapNaviCtrl.Event_swipe, (int)e1.getX(), (int)e1.getY(), 0);
        mMapNaviCtrl.MapNaviCtrl_KeyTouchEvent(MapNaviCtrl.Event_swipe_up, (int)e2.getX(), (int)e2.getY(), 0);
        // Always returns false, whatever the events contain.
        return false;
    }
    
    /**
     * 设置指南针的margin
     * @param x
     * @param y
     */
    public void setCompassMargin(int x, int y)
    {
        // Delegates to the view with no load check and no caching.
        mMapView.setCompassPosition(x,y);
    }
    
    /**
     * 获取双指放大放小手势开关状态<br>
     * 默认状态：开启
     * @return  布尔值，ture为开启，false为关闭
     * @see MapController#setZoomGesturesEnabled(boolean)
     * 
     */
    public boolean isZoomGesturesEnabled(){
        // Before loading, this reports the cached value, which is true until a setter changes it;
        // after loading, it asks the engine.
        return !bLoadFinish? mCache.isZoomGesturesEnabled() : mMapCtrler.isZoomGesturesEnabled();
    }
    
    /**
     * 设置双指放大放小手势开关状态
     * @param enabled 布尔值，ture为开启，false为关闭
     * @see MapController#isZoomGesturesEnabled()
     */
    public void setZoomGesturesEnabled(boolean enabled){
        if(!bLoadFinish)
        {
            mCache.setZoomGesturesEnabled(enabled);
        }else{
            mMapCtrler.setZoomGesturesEnabled(enabled);
        }
    }
    
    /**
     * 获取双指旋转手势开关状态<br>
     * 默认状态：开启
     * @return  布尔值，ture为开启，false为关闭
     * @see MapController#setRotationGesturesEnabled(boolean)
     */
    public boolean isRotationGesturesEnabled(){
        return !bLoadFinish? mCache.isRotationGesturesEnabled() : mMapCtrler.isRotationGesturesEnabled();
    }

    /**
     * 设置双指旋转手势开关状态
     * @param enabled 布尔值，ture为开启，false为关闭
     * @see MapController#isRotationGesturesEnabled()
     */
    public void setRotationGesturesEnabled(boolean enabled){
        if(!bLoadFinish)
        {
            mCache.setRotationGesturesEnabled(enabled);
        }else{
            mMapCtrler.setRotationGesturesEnabled(enabled);
        }
    }
    
    /**
     * 获取单指平移手势开关状态<br>
     * 默认状态：开启
     * @return 布尔值，ture为开启，false为关闭
     * @see MapController#setScrollGesturesEnabled(boolean)
     */
    public boolean isScrollGesturesEnabled(){
        return !bLoadFinish? mCache.isScrollGesturesEnabled() : mMapCtrler.isScrollGesturesEnabled();
    }
    
    /**
     * 设置单指平移手势开关状态
     * @param enabled 布尔值，ture为开启，false为关闭
     * @see MapController#isScrollGesturesEnabled()
     */
    public void setScrollGesturesEnabled(boolean enabled){
        if(!bLoadFinish)
        {
            mCache.setScrollGesturesEnabled(enabled);
        }else{
            mMapCtrler.setScrollGesturesEnabled(enabled);
        }
    }
    
    /**
     * 获取多点触控中心是否是以地图中心点为缩放中心的开关状态<br>
     * 默认状态： true
     * @return 布尔值，ture为开启，false为关闭
     * @see MapController#setZoomWithTouchEventCenterEnabled(boolean)
     */
    public boolean isZoomWithTouchEventCenterEnabled(){
        return !bLoadFinish? mCache.isZoomWithTouchEventCenterEnabled() : mMapCtrler.isZoomWithTouchEventCenterEnabled();
    }
    
    /**
     * 设置多点触控中心是否是以地图中心点为缩放中心的开关状态
     * @param enabled 布尔值，ture为开启，false为关闭
     * @see MapController#isZoomWithTouchEventCenterEnabled()
     */
    public void setZoomWithTouchEventCenterEnabled(boolean enabled){
        if(!bLoadFinish)
        {
            mCache.setZoomWithTouchEventCenterEnabled(enabled);
        }else{
            mMapCtrler.setZoomWithTouchEventCenterEnabled(enabled);
        }
    }

    /**
     * 获取双指手势是否是以地图中心点为旋转中心的开关状态<br>
     * 默认状态： ture
     * @return 布尔值，ture为开启，false为关闭
     * @see MapController#setRotateWithTouchEventCenterEnabled(boolean)
     */
    public boolean isRotateWithTouchEventCenterEnabled(){
        return !bLoadFinish? mCache.isRotateWithTouchEventCenterEnabled() : mMapCtrler.isRotateWithTouchEventCenterEnabled();
    }
    
    /**
     * 设置双指手势是否是以地图中心点为旋转中心的开关状态
     * @param enabled 布尔值，ture为开启，false为关闭
     * @see MapController#isRotateWithTouchEventCenterEnabled()
     */
    public void setRotateWithTouchEventCenterEnabled(boolean enabled){
        if(!bLoadFinish)
        {
            mCache.setRotateWithTouchEventCenterEnabled(enabled);
        }else{
            mMapCtrler.setRotateWithTouchEventCenterEnabled(enabled);
        }
    }
    
    /**
     * Reports only the gating flag, so it turns false again after a pause.
     */
    public boolean isMapLoadFinish()
    {
        return bLoadFinish;
    }
    
    
    
    
    /**
     * Holds the last requested value of each gated setting, plus a flag per setting that says
     * whether it was requested, so run() applies only what was actually set while unloaded.
     */
    private class CacheController{
        
        /**
         * The defaults here are what the is...Enabled getters return before any setter call; they
         * are sent to the engine only if the matching flag is set.
         */
        private boolean isEnableClick = true; // 是否允许点击图上的Item对象
        private GeoPoint mGeopointCenter = null; // 中心点经纬度
        private Point mCenterPoint = null; // 设置地图中心点至像素坐标
        private MKBaseMapStatus mMKBaseMapStatus;
        private int mRotate = 0; // 旋转
        /**
         * Starts at 12, but it is applied only when setZoom_flag has been set by saveZoom.
         */
        private float mZoomLevel = 12; // 缩放级别

        private boolean mZoomEnable = true; // 双指放大放小手势开关状态
        private boolean mRotateEnable = true; // 双指旋转手势开关状态
        private boolean mScrollEnable = true; // 单指平移手势开关状态
        private boolean mZoomWithCenter = true; // 多点触控中心是否是以地图中心点为缩放中心的开关状态
        private boolean mRotateWithCenter = true; // 双指手势是否是以地图中心点为旋转中心的开关状态

        /**
         * Pending one-shot requests: each save method overwrites the stored value and raises its
         * flag.
         */
        private GeoPoint mAnimateToGeopoint = null;
        private Point scrollByPoint = null;
        private boolean enableClick_flag = false;
        private boolean setCenter_flag = false;
        private boolean setCenterToPixel_flag = false;
        private boolean animateTo_flag = false;
        private boolean setRotation_flag = false;
        private boolean setZoom_flag = false;

        private boolean setZoomGesturesEnabled_flag = false;
        private boolean setRotationGesturesEnabled_flag = false;
        private boolean setScrollGesturesEnabled_flag = false;
        private boolean setZoomWithTouchEventCenterEnabled_flag = false;
        private boolean setRotateWithTouchEventCenterEnabled_flag = false;
        private boolean srollBy_flag = false;
        private boolean setMapStatus_flag = false;
        
        /**
         * Clears only the flags; stored values and gesture booleans stay, so the cache getters
         * keep returning the last cached settings.
         */
        public void reset()
        {
            enableClick_flag = false;
            setCenter_flag = false;
            setCenterToPixel_flag = false;
            animateTo_flag = false;
            setRotation_flag = false;
            setZoom_flag = false;
            setZoomGesturesEnabled_flag = false;
            setRotationGesturesEnabled_flag = false;
            setScrollGesturesEnabled_flag = false;
            setZoomWithTouchEventCenterEnabled_flag = false;
            setRotateWithTouchEventCenterEnabled_flag = false;
            
            srollBy_flag = false;
            setMapStatus_flag = false;
        }
        
        /**
         * Replays in a fixed order: click, center, pixel center, animate, scroll, full map status,
         * rotation, zoom, then gesture switches. A later step can override an earlier one. For
         * example, a cached map status with zoom 10 followed by a cached setZoom(15) ends at the
         * engine's result for 15.
         */
        public void run()
        {
            if(enableClick_flag)
            {
                mMapCtrler.enableClick(isEnableClick);
            }
            
            if(setCenter_flag)
            {
                // Stored points were checked in setCenter for null and zero coordinates before
                // being saved.
                mMapCtrler.setCenter(mGeopointCenter.getLatitudeE6(), mGeopointCenter.getLongitudeE6());
            }
            
            if(setCenterToPixel_flag)
            {
                // Each flag is raised only together with its value, so the point read here was set
                // by setCenterToPixel.
                mMapCtrler.setCenterToPixel(mCenterPoint.x, mCenterPoint.y);
            }
            
            if(animateTo_flag)
            {
                mMapCtrler.animateTo(mAnimateToGeopoint.getLatitudeE6(), mAnimateToGeopoint.getLongitudeE6());
            }
            
            if(srollBy_flag)
            {
                mMapCtrler.scrollBy(scrollByPoint.x, scrollByPoint.y);
            }
            
            // The status object is the one built in setMapStatus, including targets filled only
            // where the source had them.
            if(setMapStatus_flag)
            {
                mMapCtrler.setMapStatus(mMKBaseMapStatus);
            }
            
            //设定旋转角
            if(setRotation_flag)
            {
                mMapCtrler.setRotation(mRotate);
            }
            
            //设置地图当前缩放级别
            if(setZoom_flag)
            {
                mMapCtrler.setZoom(mZoomLevel);
            }            
            
            //双指缩放手势
            if(setZoomGesturesEnabled_flag)
            {
                mMapCtrler.setZoomGesturesEnabled(mZoomEnable);
            }           
            
            //双指旋转手势
            if(setRotationGesturesEnabled_flag)
            {
                mMapCtrler.setRotationGesturesEnabled(mRotateEnable);
            }
            
            //平移手势
            if(setScrollGesturesEnabled_flag)
            {
                mMapCtrler.setScrollGesturesEnabled(mScrollEnable);
            }
            
            //设置多点触控地图缩放是否以地图中心为缩放中心
            if(setZoomWithTouchEventCenterEnabled_flag)
            {
                mMapCtrler.setZoomWithTouchEventCenterEnabled(mZoomWithCenter);
            }

            //设置双指旋转是否以地图中心为旋转中心
            if(setRotateWithTouchEventCenterEnabled_flag)
            {
                mMapCtrler.setRotateWithTouchEventCenterEnabled(mRotateWithCenter);
            }
            
        }
        
        /**
         * Keeps only the latest status; an earlier cached status is replaced, not merged.
         */
        public void saveMapStatus(MKBaseMapStatus baseMapStatus)
        {
            mMKBaseMapStatus = baseMapStatus;
            setMapStatus_flag = true;
        }
        
        /**
         * Allocates a new Point each time, so the replayed offsets are the last pair passed in.
         */
        public void saveScrollBy(int x, int y)
        {
            scrollByPoint = new Point(x, y);
            srollBy_flag = true;
        }
        
        /**
         * Records the click switch for replay; the field keeps the value across reset().
         */
        public void setEnableClick(boolean enable)
        {
            isEnableClick = enable;
            enableClick_flag = true;
        }
        
        public void saveCenter(GeoPoint point)
        {
            mGeopointCenter = point;
            setCenter_flag = true;
        }
        
        public void saveAnimateTo(GeoPoint point)
        {
            mAnimateToGeopoint = point;
            animateTo_flag = true;
        }
        
        public void setCenterToPixel(int x, int y)
        {
            mCenterPoint = new Point(x, y);
            setCenterToPixel_flag = true;
        }
        
        /**
         * Rotation and zoom values are applied after any cached map status in run(), so they take
         * precedence over its rotate and zoom.
         */
        public void saveRotation(int rotate)
        {
            mRotate = rotate;
            setRotation_flag = true;
        }
        
        public void saveZoom(float zoom)
        {
            mZoomLevel = zoom;
            setZoom_flag = true;
        }      
        
        /**
         * Returns the cached switch whether or not a setter raised the flag, so before any call it
         * reports the field default of true.
         */
        public boolean isZoomGesturesEnabled() {
            return mZoomEnable;
        }
        
        /**
         * Each gesture setter stores the boolean and raises its own flag; run() sends each one to
         * the engine only if that flag is set.
         */
        public void setZoomGesturesEnabled(boolean enable)
        {
            mZoomEnable = enable;
            setZoomGesturesEnabled_flag = true;
        }
        
        public boolean isRotationGesturesEnabled(){
            return mRotateEnable;
        }
        
        public void setRotationGesturesEnabled(boolean enable)
        {
            mRotateEnable = enable;
            setRotationGesturesEnabled_flag = true;
        }
        
        public boolean isScrollGesturesEnabled(){
            return mScrollEnable;
        }
        
        public void setScrollGesturesEnabled(boolean enable)
        {
            mScrollEnable = enable;
            setScrollGesturesEnabled_flag = true;
        }

        public boolean isZoomWithTouchEventCenterEnabled(){
            return mZoomWithCenter;
        }
        
        public void setZoomWithTouchEventCenterEnabled(boolean enable)
        {
            mZoomWithCenter = enable;
            setZoomWithTouchEventCenterEnabled_flag = true;
        }

        public boolean isRotateWithTouchEventCenterEnabled(){
            return mRotateWithCenter;
        }
        
        /**
         * The last of the gesture switches, and also the last step that run() replays.
         */
        public void setRotateWithTouchEventCenterEnabled(boolean enable)
        {
            mRotateWithCenter = enable;
            setRotateWithTouchEventCenterEnabled_flag = true;
        }

    }
    

}
