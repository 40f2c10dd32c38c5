package com.cylefen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Muestra una oferta en grande
 */

public class DetalleOfertaActivity extends Activity {
	
	/** The offer to show, set by OfertasFragment before it starts this screen. */
	static Bitmap imgSrc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_detalle_oferta);
		
		FrameLayout layout_ofertas = (FrameLayout)findViewById(R.id.frame_ofertas);
		
		ImageView image = new ImageView(getApplicationContext());
	    image.setImageBitmap(imgSrc);
	    // FIT_XY stretches the image to fill the frame and ignores its aspect ratio.
	    image.setScaleType(ImageView.ScaleType.FIT_XY);
	    layout_ofertas.addView(image);
				
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

}//Clase
