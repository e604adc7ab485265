/*
 * Keeps the map's POI markers in two parallel lists, pois for the data and annotations for the
 * renderer objects, where index i in one always matches index i in the other. showPoi appends to
 * both, and every removal goes through removeAt, which keeps them aligned. The annotation listener
 * installed by init relies on this to map tapped annotations back to POIs by index. The manager
 * also owns one radius circle, one in-flight reverse geocoder and camera helpers. Until init binds
 * a view, renderer is null, so camera calls do nothing and getters return null or 0.
 */
package com.qualatra.nimapsdk.manager;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.ellaza.map.Annotation;
import com.ellaza.map.CircleOverlay;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.Vector2DF;
import com.ellaza.poiquery.ReverseGeocoder;
import com.ellaza.poiquery.ReverseGeocoderDetail;
import com.qualatra.nimapsdk.bean.GeoPoint;
import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.listener.AnnotationListener;
import com.qualatra.nimapsdk.listener.PoiClickListener;
import com.qualatra.nimapsdk.listener.PoiDetailListener;
import com.qualatra.nimapsdk.listener.PoiSearchListener2;
import com.qualatra.nimapsdk.util.MapUtils;
import com.qualatra.nimapsdk.view.NIMapView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图操作入口：在地图上显示和移除POI标注(按键值或类型)、围栏半径圆，移动中心和缩放，
 * 逆地理编码，并把标注点击交给POI选中监听。POI的键值是poiId，没有poiId时是名称。
 */
public class NIMapManager {
	/**
	 * One shared manager, created on the first getInstance call.
	 */
	private static NIMapManager instance = null;

	private NIMapView mapView = null;
	private MapRenderer renderer = null;
	/**
	 * Parallel to annotations: pois.get(i) is the data behind annotations.get(i), so any change to
	 * one list must be mirrored in the other at the same index.
	 */
	private final List<NIPoiInfo> pois = new ArrayList<NIPoiInfo>();
	private final List<Annotation> annotations = new ArrayList<Annotation>();
	private CircleOverlay radiusOverlay = null;
	private ReverseGeocoder geocoder = null;
	private PoiSearchListener2 poiSelectListener = null;
	private PoiClickListener geocodeListener = null;

	public static NIMapManager getInstance() {
		if (instance == null) {
			instance = new NIMapManager();
		}
		return instance;
	}

	/** 绑定地图(地图加载完成后调用)，之前显示的POI不再保留 */
	public void init(Context context, NIMapView view) {
		mapView = view;
		renderer = view.getMapRenderer();
		// Clearing here drops markers recorded before binding; they are never handed to the new
		// renderer.
		pois.clear();
		annotations.clear();
		radiusOverlay = null;
		view.setMapAnnotationListioner(new AnnotationListener() {
			@Override
			public void onAnnotationsSelected(Annotation[] selected) {
				// Single taps arrive through onAnnotationSelected, so fewer than two annotations
				// are ignored here.
				if (poiSelectListener == null || selected.length < 2) {
					return;
				}
				List<NIPoiInfo> infos = new ArrayList<NIPoiInfo>();
				int[] indexes = new int[selected.length];
				for (Annotation a : selected) {
					// Annotations that this manager did not create are skipped. For example, if 3
					// are tapped and 1 is unknown, infos holds 2 POIs, indexes[0..1] are filled,
					// indexes[2] stays 0 and totalCount is 2.
					int i = annotations.indexOf(a);
					if (i >= 0) {
						indexes[infos.size()] = i;
						infos.add(pois.get(i));
					}
				}
				poiSelectListener.onPoisFound(infos, indexes, infos.size());
			}

			@Override
			public void onAnnotationSelected(Annotation annotation) {
				int i = annotations.indexOf(annotation);
				if (poiSelectListener != null && i >= 0) {
					poiSelectListener.onPoiFound(pois.get(i));
				}
			}
		});
	}

	private static String keyOf(NIPoiInfo info) {
		// An empty poiId falls back to the name; for example, poiId "" with the name "Home" gives
		// the key "Home".
		return info.getPoiId() != null && info.getPoiId().length() > 0 ? info.getPoiId() : info.getName();
	}

	private Annotation createAnnotation(NIPoiInfo info) {
		// updatePoiIcon reuses the same anchor vector, so a swapped icon stays placed the same way
		// on its point.
		Annotation annotation = new Annotation(info.getIconRes(), MapUtils.geoPointToPoint(info.getPoint()),
				info.getLevel(), new Vector2DF(0.5f, 1.0f));
		annotation.setTitle(info.getName());
		annotation.setSelected(info.getSelected());
		return annotation;
	}

	/** 显示一个POI；unique的POI先移除同键值的旧标注 */
	public void showPoi(NIPoiInfo info) {
		if (info.isUnique()) {
			// This removes every marker with the same key, including ones that were not shown as
			// unique, before the new marker is added.
			removePoiByKey(keyOf(info));
		}
		Annotation annotation = createAnnotation(info);
		pois.add(info);
		annotations.add(annotation);
		// Without a renderer, the marker exists only in the lists.
		if (renderer != null) {
			renderer.addAnnotation(annotation);
		}
	}

	private void removeAt(int i) {
		pois.remove(i);
		Annotation annotation = annotations.remove(i);
		if (renderer != null) {
			renderer.removeAnnotation(annotation);
		}
	}

	public void removePoiByKey(String key) {
		// The loop runs backwards because removeAt shifts later elements down, which would skip a
		// match in a forward loop. A null key removes nothing.
		for (int i = pois.size() - 1; i >= 0; i--) {
			if (key != null && key.equals(keyOf(pois.get(i)))) {
				removeAt(i);
			}
		}
	}

	public void removePoiByType(int type) {
		for (int i = pois.size() - 1; i >= 0; i--) {
			if (pois.get(i).getType() == type) {
				removeAt(i);
			}
		}
	}

	/** 把第index个搜索结果标注(类型5)换成info的图标、层级和选中状态 */
	public void updatePoiIcon(NIPoiInfo info, int index) {
		int n = 0;
		for (int i = 0; i < pois.size(); i++) {
			// n counts only type-5 entries, and the post-increment compares before counting. For
			// example, with types [2,5,5] and index 1, the second type-5 entry at i=2 is updated.
			// An index past the last one changes nothing.
			if (pois.get(i).getType() == 5 && n++ == index) {
				NIPoiInfo poi = pois.get(i);
				poi.setIconRes(info.getIconRes());
				poi.setLevel(info.getLevel());
				poi.setSelected(info.getSelected());
				// The annotation is changed in place, so it keeps its position in the list and in
				// the renderer.
				annotations.get(i).setIcon(poi.getIconRes(), new Vector2DF(0.5f, 1.0f));
				annotations.get(i).setZLevel(poi.getLevel());
				annotations.get(i).setSelected(poi.getSelected());
				return;
			}
		}
	}

	public void updateSelection(int type, Boolean selected) {
		for (int i = 0; i < pois.size(); i++) {
			if (pois.get(i).getType() == type) {
				pois.get(i).setSelected(selected);
				annotations.get(i).setSelected(selected);
			}
		}
	}

	public void clearAll() {
		for (int i = pois.size() - 1; i >= 0; i--) {
			// Removes every marker, including the phone marker and markers of every type, and then
			// the circle.
			removeAt(i);
		}
		removeRadius();
	}

	/** 以info为圆心画半径radius米的圆 */
	public void showPoiSelected(NIPoiInfo info, int radius) {
		radiusOverlay = new CircleOverlay(MapUtils.geoPointToPoint(info.getPoint()), radius);
		if (renderer != null) {
			renderer.addOverlay(radiusOverlay);
		}
	}

	public void removeRadius() {
		if (radiusOverlay != null && renderer != null) {
			renderer.removeOverlay(radiusOverlay);
		}
		// Cleared even without a renderer, so the next circle starts fresh.
		radiusOverlay = null;
	}

	public void setCenter(GeoPoint point) {
		if (renderer != null && point != null) {
			renderer.setWorldCenter(MapUtils.geoPointToPoint(point));
		}
	}

	public GeoPoint getMapCenter() {
		return renderer != null ? MapUtils.pointToGeoPoint(renderer.getWorldCenter()) : null;
	}

	public void setZoom(float zoom) {
		if (renderer != null) {
			renderer.setZoomLevel(zoom);
		}
	}

	public float getZoom() {
		return renderer != null ? renderer.getZoomLevel() : 0f;
	}

	/** 地图朝向(度)，手机位置跟踪的模式2使用 */
	void setHeading(float heading) {
		if (renderer != null) {
			renderer.setHeading(heading);
		}
	}

	/** 请求重绘 */
	public void refresh() {
		if (mapView != null) {
			mapView.onNeedsDisplay();
		}
	}

	/** 点是否在当前视口内 */
	public boolean isPointVisible(GeoPoint point) {
		if (renderer == null || point == null) {
			return false;
		}
		PointF p = renderer.world2Screen(MapUtils.geoPointToPoint(point));
		Rect viewport = renderer.getViewport();
		// The coordinates are truncated to int, and Rect.contains excludes the right and bottom
		// edges, so a point exactly on those edges counts as not visible.
		return viewport.contains((int) p.x, (int) p.y);
	}

	/** 显示两个点所在的范围 */
	public void showRange(GeoPoint one, GeoPoint two) {
		List<GeoPoint> points = new ArrayList<GeoPoint>();
		points.add(one);
		points.add(two);
		fitPoints(points);
	}

	public void zoomToPois(List<NIPoiInfo> infos) {
		List<GeoPoint> points = new ArrayList<GeoPoint>();
		for (NIPoiInfo info : infos) {
			points.add(info.getPoint());
		}
		fitPoints(points);
	}

	/** 中心移到各点外接矩形的中心，从最大级别逐级缩小，直到所有点都在视口内 */
	private void fitPoints(List<GeoPoint> points) {
		if (renderer == null || points.isEmpty()) {
			return;
		}
		Rect box = null;
		// The box starts as an empty rectangle at the first point and grows with union. For
		// example, points (10,20) and (30,5) give the box (10,5,30,20) with its center at (20,12).
		for (GeoPoint gp : points) {
			Point p = MapUtils.geoPointToPoint(gp);
			if (box == null) {
				box = new Rect(p.x, p.y, p.x, p.y);
			} else {
				box.union(p.x, p.y);
			}
		}
		renderer.setWorldCenter(new Point(box.centerX(), box.centerY()));
		Vector2DF range = renderer.getZoomLevelRange();
		// The X of the range is the minimum zoom and the Y is the maximum; fitting starts fully
		// zoomed in.
		float zoom = range.getY();
		renderer.setZoomLevel(zoom);
		// Each pass zooms out one level and checks every point again. The loop stops at the
		// minimum level even if some points are still outside.
		while (zoom > range.getX() && !allVisible(points)) {
			zoom -= 1f;
			renderer.setZoomLevel(zoom);
		}
	}

	private boolean allVisible(List<GeoPoint> points) {
		for (GeoPoint p : points) {
			if (!isPointVisible(p)) {
				return false;
			}
		}
		return true;
	}

	/** 逆地理编码info的位置；地址写入info(address和code)后通知编码监听，其它事件也原样通知 */
	public void startGeocode(final NIPoiInfo info) {
		// Cancelling first means only the latest request can report; the POI is also handed to the
		// geocoder as its user data.
		cancelGeocode();
		geocoder = new ReverseGeocoder(new ReverseGeocoder.EventHandler() {
			@Override
			public void onReverseGeoRequest(ReverseGeocoder sender, int event, int error, Object userData) {
				if (event == ReverseGeocoder.Event.succeeded) {
					ReverseGeocoderDetail detail = sender.getResult();
					if (detail != null) {
						// 地图页读address，围栏页读code
						String text = detail.poiAddress != null ? detail.poiAddress : detail.poiName;
						info.setAddress(text);
						info.setCode(text);
					}
				}
				// The listener is called for every event, not just success, so it must check event
				// before reading the address.
				if (geocodeListener != null) {
					geocodeListener.onPoiClick(info, event);
				}
			}
		}, info);
		geocoder.start(MapUtils.geoPointToPoint(info.getPoint()));
	}

	public void cancelGeocode() {
		if (geocoder != null) {
			geocoder.cancel();
			geocoder = null;
		}
	}

	public void setPoiSelectListener(PoiSearchListener2 listener) {
		poiSelectListener = listener;
	}

	public void setTouchListener(PoiDetailListener listener) {
		if (mapView != null) {
			// Without a bound view, the listener is dropped rather than kept for later.
			mapView.setOnMapTouchListener(listener);
		}
	}

	public void setGeocodeListener(PoiClickListener listener) {
		geocodeListener = listener;
	}

	/** 同setGeocodeListener */
	public void setPoiClickListener(PoiClickListener listener) {
		// This writes the same field as setGeocodeListener, so whichever of the two is called last
		// wins.
		geocodeListener = listener;
	}
}
