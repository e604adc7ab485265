/*
 * Copies the dimension resource IDs used by the map scale bar from the application's R class, so
 * the scale code refers to them in one place.
 */
package com.qualatra.nimapsdk;

import com.qualatra.gw.R;

/**
 * 比例尺控件使用的资源ID(资源在应用中)。
 */
public final class Resources2 {
	public static final class Dimen {
		public static final int common_map_scale_width = R.dimen.common_map_scale_width;
		public static final int common_map_scaletext_fontsize = R.dimen.common_map_scaletext_fontsize;
		public static final int common_map_scale_hight = R.dimen.common_map_scale_hight;
		/**
		 * Both common_map_scale_hight and common_map_scale_height are separate resources and each
		 * must exist in R.
		 */
		public static final int common_map_scale_height = R.dimen.common_map_scale_height;
	}
}
