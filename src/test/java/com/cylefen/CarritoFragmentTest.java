/*
 * Drives the cart screen of MainActivity under Robolectric: each test resets the service and local
 * database, fills the cart tables directly through the DAOs, opens the cart with carrito() and
 * reads rows and total back through fila() and view ids. One test covers a filled cart: its rows,
 * subtotals and total, a row click, Pagar without a session, and the reload after Seguir
 * comprando. The other test covers the placeholder shown for an empty cart.
 */
package com.cylefen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylefen.model.business.impl.ServiceBusquedaBusinessImpl;
import com.cylefen.model.dao.impl.ArticulosDAOImpl;
import com.cylefen.model.dao.impl.CarritoDAOImpl;
import com.cylefen.utils.Constantes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Vector;


/** The cart in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class CarritoFragmentTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Escenario.nuevo restarts the service and closes the database helper singleton, so no
		// cart rows carry over from another test.
		Escenario.nuevo();
		Constantes.savePreference(app, Constantes.SP_NOMBRE_SUCURSAL, "MEGA PILARES");
	}

	@Test
	public void rowsSubtotalsAndTotalThenPagarWithoutSessionOpensLogin() {
		// In the cart as the detail screen leaves them: apples by weight (kg), ground beef by count (pieces).
		ServiceBusquedaBusinessImpl ws = new ServiceBusquedaBusinessImpl();
		ws.context = app;
		Vector articulos = new Vector();
		articulos.add(ws.consultaArticulo("7501000000011")); // 45.90 per kg
		articulos.add(ws.consultaArticulo("7501000000073")); // 159.00 per kg, a piece is 0.5 kg
		// The article rows are stored first so the cart rows below, which name only a code, have a
		// name and price to show; the unit argument 2 shows as Kg and 1 as pzas in the rows
		// asserted below.
		new ArticulosDAOImpl().insertarArticulos(app, articulos);
		new CarritoDAOImpl().insertarArticuloCarrito(app, "7501000000011", 0.5, 2, "Ninguna");
		new CarritoDAOImpl().insertarArticuloCarrito(app, "7501000000073", 3, 1, "Molida una vez");

		MainActivity main = carrito();
		ListView lista = (ListView) main.findViewById(android.R.id.list);
		assertEquals(2, lista.getAdapter().getCount());
		// Beef, though inserted second, comes first: 3 pieces × 0.5 kg × 159.00 = 238.50, apples
		// 0.5 kg × 45.90 = 22.95, and the total is 238.50 + 22.95 = 261.45.
		assertEquals("Carne molida de res 3 pzas $238.50", fila(lista, 0));
		assertEquals("Manzana roja 0.5 Kg $22.95", fila(lista, 1));
		assertEquals("$261.45", ((TextView) main.findViewById(R.id.lbTotal)).getText().toString());

		// Clicking row 0 opens the detail screen for that article; Pagar is tried afterwards on
		// the same screen.
		lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
		assertEquals(DetailArticleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.btnPagar).performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// With no session Pagar opens LoginActivity instead of checkout, carrying login type 5 in
		// the extra.
		assertEquals(5, login.getIntExtra(Constantes.E_TIPO_LOGIN, 0));

		// Seguir comprando: back from the search (where the cart was emptied) the cart reloads.
		main.findViewById(R.id.btnSeguirComprando).performClick();
		Intent seguir = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(BuscarArticuloActivity.class.getName(), seguir.getComponent().getClassName());
		// Emptying the table here, without the screen knowing, lets the checks below tell a reload
		// apart from a screen that kept its old rows.
		new CarritoDAOImpl().limpiarCarrito(app);
		// Even a RESULT_CANCELED answer is enough for the screen to reload, and the cart now shows
		// the placeholder and $0.00.
		shadowOf(main).receiveResult(seguir, Activity.RESULT_CANCELED, null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.dummyViewLoaded).getVisibility());
		assertEquals("$0.00", ((TextView) main.findViewById(R.id.lbTotal)).getText().toString());
	}

	@Test
	public void anEmptyCartShowsThePlaceholder() {
		// No cart rows are inserted, so the freshly reset database yields an empty cart.
		MainActivity main = carrito();
		View dummy = main.findViewById(R.id.dummyViewLoaded);
		assertEquals(View.VISIBLE, dummy.getVisibility());
		assertEquals(main.getString(R.string.no_carrito), ((TextView) dummy.findViewById(R.id.tvDummy)).getText().toString());
		assertEquals("$0.00", ((TextView) main.findViewById(R.id.lbTotal)).getText().toString());
	}

	private MainActivity carrito() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The cart is reached through btnCarrito; idling the main looper lets the fragment and its
		// posted work finish before any view is looked up.
		main.findViewById(R.id.btnCarrito).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static String fila(ListView lista, int i) {
		// A new row view is built for position i with a null convertView, and its name, quantity
		// and subtotal are joined with spaces, e.g. "Manzana roja 0.5 Kg $22.95".
		View v = lista.getAdapter().getView(i, null, lista);
		return ((TextView) v.findViewById(R.id.name)).getText() + " " + ((TextView) v.findViewById(R.id.qty)).getText() + " "
				+ ((TextView) v.findViewById(R.id.subtotal)).getText();
	}
}
