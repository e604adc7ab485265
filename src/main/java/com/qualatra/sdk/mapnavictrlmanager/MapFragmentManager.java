/*
 * Keeps one lazily created, process-wide list of MapNaviCtrl instances. add skips controls that
 * are already present, compared by equals. Every method is synchronized, so registration does not
 * interleave with destroy.
 */
package com.qualatra.sdk.mapnavictrlmanager;

import com.qualatra.sdk.mapnavictrl.MapNaviCtrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理各地图视图创建的 MapNaviCtrl; destroy 时全部销毁。
 */
public class MapFragmentManager {

	private static MapFragmentManager sInstance = null;

	private final List<MapNaviCtrl> mCtrls = new ArrayList<MapNaviCtrl>();

	public static synchronized MapFragmentManager getInstance() {
		if (sInstance == null) {
			sInstance = new MapFragmentManager();
		}
		return sInstance;
	}

	public synchronized void add(MapNaviCtrl ctrl) {
		if (!mCtrls.contains(ctrl)) {
			mCtrls.add(ctrl);
		}
	}

	public synchronized void remove(MapNaviCtrl ctrl) {
		mCtrls.remove(ctrl);
	}

	public synchronized void destroy() {
		for (MapNaviCtrl ctrl : mCtrls) {
			ctrl.MapNaviCtrl_Destroy();
		}
		// Cleared after the loop, so a second destroy call does not destroy the same controls
		// again.
		mCtrls.clear();
	}
}
