/*
 * Parallel arrays: states[i] and ratios[i] describe the same section.
 */
package com.ellaza.navi;

/**
 * 一段路线上的路况分段：各段的路况状态和所占比例，由引擎填写。
 */
public class TmcSections {
	public int[] states;
	public float[] ratios;
}
