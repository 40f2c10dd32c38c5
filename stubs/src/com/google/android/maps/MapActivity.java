/*
 * Plain stand-in of the Google Maps add-on (com.google.android.maps), which no registry serves.
 * It keeps overlays and the point and zoom the map is sent to, and draws no map.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
