/*
 * Covers the offers screen. With promotions, three images are shown at full screen width, tapping
 * one opens DetalleOfertaActivity with the same bitmap, and the update item reloads them. When the
 * tienda.sinPromociones property is set, accepting the alert closes the offers screen; offline,
 * MainActivity alerts but stays open. The property is cleared after each test.
 */
package com.cylefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


/** Offers. */
@RunWith(RobolectricTestRunner.class)
public class OfertasActivityTest {

	@Before
	public void servicio() {
		Escenario.nuevo();
	}

	@After
	public void conPromociones() {
		// Clearing the property keeps the no-promotions mode set by the second test from reaching
		// later tests in the same JVM.
		System.clearProperty("tienda.sinPromociones");
	}

	@Test
	public void promotionsShownFullWidthTapShowsLargeOneMenuReloads() throws Exception {
		OfertasActivity ofertas = Robolectric.buildActivity(OfertasActivity.class,
				new Intent().putExtra("modoApertura", 1)).setup().get();
		final LinearLayout lista = (LinearLayout) ofertas.findViewById(R.id.layout_ofertas);
		Escenario.esperar(() -> lista.getChildCount() == 3);
		assertEquals("Ofertas", ((TextView) ofertas.findViewById(R.id.txtTitleBar)).getText().toString());
		final ImageView primera = (ImageView) lista.getChildAt(0);
		assertNotNull(((BitmapDrawable) primera.getDrawable()).getBitmap());
		// The image width equals the display width in pixels.
		assertEquals(ofertas.getResources().getDisplayMetrics().widthPixels, primera.getLayoutParams().width);

		primera.performClick();
		DetalleOfertaActivity grande = Robolectric.buildActivity(DetalleOfertaActivity.class,
				shadowOf(ofertas).getNextStartedActivity()).setup().get();
		ImageView imagen = (ImageView) ((FrameLayout) grande.findViewById(R.id.frame_ofertas)).getChildAt(0);
		assertEquals(((BitmapDrawable) primera.getDrawable()).getBitmap(), ((BitmapDrawable) imagen.getDrawable()).getBitmap());

		shadowOf(ofertas).clickMenuItem(R.id.menu_ofertas_update);
		// A reload is detected by the first child becoming a different view object. After it, the
		// count is checked again.
		Escenario.esperar(() -> lista.getChildAt(0) != primera);
		assertEquals(3, lista.getChildCount());
	}

	@Test
	public void noPromotionsOrOfflineAlertsAndOnlyTheOffersScreenCloses() throws Exception {
		System.setProperty("tienda.sinPromociones", "true");
		OfertasActivity ofertas = Robolectric.buildActivity(OfertasActivity.class).setup().get();
		Escenario.esperaMensaje(ofertas.getString(R.string.alert_no_ofertas));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Accepting the no-offers alert finishes the offers screen itself.
		assertTrue(ofertas.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A null active network makes the device look offline when the offers button is pressed.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		main.findViewById(R.id.btnOfertas).performClick();
		Escenario.esperaMensaje(main.getString(R.string.alert_no_internet));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());
	}
}
