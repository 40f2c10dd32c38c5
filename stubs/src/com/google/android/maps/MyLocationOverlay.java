/*
 * Plain stand-in of the maps add-on: the user's-position layer. It gets no fix of its own, so
 * the first-fix task never runs; the app's own LocationListener moves the map.
 */
package com.google.android.maps;

import android.content.Context;

public class MyLocationOverlay extends Overlay {
	public MyLocationOverlay(Context context, MapView mapView) { }

	public boolean runOnFirstFix(Runnable runnable) { return false; }

	public GeoPoint getMyLocation() { return null; }

	public boolean enableMyLocation() { return false; }

	public void disableMyLocation() { }
}
