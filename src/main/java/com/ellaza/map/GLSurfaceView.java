/*
 * A map GL view that adds nothing to the platform GLSurfaceView it extends.
 */
package com.ellaza.map;

import android.content.Context;

/**
 * 地图使用的GL绘制视图，即系统的GLSurfaceView(渲染线程、Renderer接口和按需绘制)。
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView {

	public GLSurfaceView(Context context) {
		super(context);
	}
}
