/*
 * Plain copy of one satellite's status, filled by GpsTracker for the engine.
 */
package com.ellaza.mapdal;

/**
 * 一颗卫星的状态。
 */
public class MapbarGpsSatellite {
	public int prn;
	public float snr;
	public float azimuth;
	public float elevation;
	public boolean usedInFix;
}
