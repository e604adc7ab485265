/*
 * Pairs a Geometry with a Symbol; getID widens the identity hash code to long, and GraphicsOverlay
 * uses that value as its removal key.
 */
package com.qualatra.sdk.mapapi.map;

public class Graphic {

	private Geometry mGeometry;
	private Symbol mSymbol;

	public Graphic(Geometry geo, Symbol symbol) {
		mGeometry = geo;
		mSymbol = symbol;
	}

	public Geometry getGeometry() {
		return mGeometry;
	}

	public Symbol getSymbol() {
		return mSymbol;
	}
	
	public long getID()
	{
		return this.hashCode();
	}
}
