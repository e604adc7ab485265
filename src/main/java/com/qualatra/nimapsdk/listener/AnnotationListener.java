/*
 * Callback for taps on map annotations: one method for a single annotation, the other for several
 * at once.
 */
package com.qualatra.nimapsdk.listener;

import com.ellaza.map.Annotation;

/**
 * 地图标注点击监听。
 */
public interface AnnotationListener {
	void onAnnotationsSelected(Annotation[] annotations);

	void onAnnotationSelected(Annotation annotation);
}
