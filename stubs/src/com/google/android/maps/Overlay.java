/* Plain stand-in of the maps add-on: a layer on the map; a tap on the map reaches onTap. */
package com.google.android.maps;

public abstract class Overlay {
	public boolean onTap(GeoPoint point, MapView mapView) { return false; }
}
