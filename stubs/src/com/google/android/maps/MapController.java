/* Plain stand-in of the maps add-on: remembers the centre and zoom it is sent to. */
package com.google.android.maps;

public class MapController {
	private GeoPoint center;
	private int zoom;

	public void animateTo(GeoPoint point) { center = point; }

	public int setZoom(int zoomLevel) { zoom = zoomLevel; return zoom; }

	public GeoPoint getCenter() { return center; }

	public int getZoom() { return zoom; }
}
