package com.qualatra.sdk.view;

/**
 * 地图视图的全部手势回调 (MyGestureDetector 各监听接口的合集)。
 */
public interface MapEventListener extends MyGestureDetector.OnGestureListener, MyGestureDetector.OnDoubleTapListener,
		MyGestureDetector.OnScaleGestureListener, MyGestureDetector.OnRotationGestureListener,
		MyGestureDetector.OnMultiScrollGestureListener, MyGestureDetector.OnMultiTapListener {
}
