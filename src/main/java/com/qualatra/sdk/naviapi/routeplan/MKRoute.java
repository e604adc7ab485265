/*
 * Holds a route's start point, end point and list of pass-by points, plus optional drawables for
 * the start, end and pass-by markers. NavigationOverlay reads it and falls back to its own icons
 * when a marker is null.
 */
package com.qualatra.sdk.naviapi.routeplan;

import android.graphics.drawable.Drawable;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKRoute 
{
	private GeoPoint mStartPoint;
    private GeoPoint mEndPoint;
    private ArrayList<GeoPoint> mPassPoint;

	private Drawable mEnMarker;
	private Drawable mStMarker;
	private Drawable mPassMarker;

	/**
	 * Stores the caller's list reference, so later changes to that list show up through
	 * getPassbyPoint.
	 */
	public void customizeRoute(GeoPoint start,GeoPoint end,ArrayList<GeoPoint> passPoint)
	{
		mStartPoint = start;
		mEndPoint = end;
		mPassPoint = passPoint;
	}
	
	public GeoPoint getStartPoint()
	{
		return mStartPoint;
	}
	
	public GeoPoint getEndPoint()
	{
		return mEndPoint;
	}
	
	public ArrayList<GeoPoint> getPassbyPoint()
	{
		return mPassPoint;
	}
	
	public void setStartPoint(GeoPoint point)
	{
		mStartPoint = point;
	}
	
	public void setEndPoint(GeoPoint point)
	{
		mEndPoint = point;
	}
	
	/**
	 * Package-private, unlike the other setters, so only code in this package can set the end
	 * marker.
	 */
	void setEnMarker(Drawable enMarker)
	{
		mEnMarker = enMarker;
	}
	
	public void setStMarker(Drawable stMarker)
	{
		mStMarker = stMarker;
	}
	
	public void setPassbyMarker(Drawable passMarker)
	{
		mPassMarker = passMarker;
	}
	
	public Drawable getEnMarker()
	{
		return mEnMarker;
	}
	
	public Drawable getStMarker()
	{
		return mStMarker;
	}
	
	public Drawable getPassbyMarker()
	{
		return mPassMarker;
	}
}
