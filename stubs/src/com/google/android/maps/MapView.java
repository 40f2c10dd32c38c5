/* Plain stand-in of the maps add-on: an empty view that holds its overlays and controller. */
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBuiltInZoomControls(boolean on) { }

	public MapController getController() { return controller; }

	public List<Overlay> getOverlays() { return overlays; }
}
