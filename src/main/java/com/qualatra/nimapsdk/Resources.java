/*
 * Gathers the application's generated resource IDs used by the map screen into nested groups for
 * layout, view IDs, drawables and dimensions. Each constant is copied from the app's R class, so
 * the map code reads these IDs through this one class, and a renamed or removed resource breaks
 * compilation here.
 */
package com.qualatra.nimapsdk;

import com.qualatra.gw.R;

/**
 * 地图控件使用的资源ID(资源在应用中)。
 */
public final class Resources {
	public static final class Layout {
		/**
		 * The layout for the map activity; the view IDs below are looked up inside it.
		 */
		public static final int activity_map_main = R.layout.activity_map_main;
	}

	public static final class Id {
		public static final int main_map_view = R.id.main_map_view;
		public static final int main_map_compassview_rly = R.id.main_map_compassview_rly;
		public static final int main_map_scale_view = R.id.main_map_scale_view;
		public static final int main_map_compassview_view = R.id.main_map_compassview_view;
		public static final int main_map_bottom_lly = R.id.main_map_bottom_lly;
	}

	public static final class Drawable {
		public static final int map_icon_31 = R.drawable.map_icon_31;
	}

	public static final class Dimen {
		public static final int common_map_height_15dp = R.dimen.common_map_height_15dp;
		public static final int common_map_height_20dp = R.dimen.common_map_height_20dp;
	}
}
