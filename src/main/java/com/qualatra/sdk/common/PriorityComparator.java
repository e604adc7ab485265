/*
 * Orders map overlays for click handling, highest first: by clickPriority, read only from the
 * package's own Overlay subtype and 0 for any other, then by getOverlayPriority.
 */
package com.qualatra.sdk.common;

import java.util.Comparator;

/**
 * 覆盖物的点击顺序: clickPriority 高的在前 (如气泡 2 先于 POI 1), 其余覆盖物为 0; 相同时按绘制优先级从高到低。
 */
public class PriorityComparator implements Comparator<com.qualatra.sdk.platform.comapi.map.base.Overlay> {

	@Override
	public int compare(com.qualatra.sdk.platform.comapi.map.base.Overlay a, com.qualatra.sdk.platform.comapi.map.base.Overlay b) {
		// Comparing b to a gives descending order: if a has click priority 2 and b has 0, the
		// result is negative, so a sorts first.
		int c = Integer.compare(clickPriority(b), clickPriority(a));
		return c != 0 ? c : Integer.compare(b.getOverlayPriority(), a.getOverlayPriority());
	}

	private static int clickPriority(com.qualatra.sdk.platform.comapi.map.base.Overlay o) {
		return o instanceof Overlay ? ((Overlay) o).clickPriority : 0;
	}
}
