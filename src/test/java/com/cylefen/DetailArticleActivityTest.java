/*
 * Tests the article detail screen for a bulk article sold by the piece or by weight, opened
 * through abrir() with the article the search service returns. Clicks on the count and weight
 * buttons are checked against each other. Agregar is then checked to insert, update or delete the
 * cart row, which is read back through enCarrito() as quantity, unit and observation. Each new
 * screen opened for the same article starts from what the cart already holds, and a second test
 * repeats the weight path under a locale that writes decimals with a comma.
 */
package com.cylefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.cylefen.model.business.impl.ServiceBusquedaBusinessImpl;
import com.cylefen.model.dao.impl.CarritoDAOImpl;
import com.cylefen.model.vo.ArticuloVO;
import com.cylefen.utils.Constantes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;


/** Article detail, count and weight, add to the cart. */
@RunWith(RobolectricTestRunner.class)
public class DetailArticleActivityTest {

	private static final String CARNE = "7501000000073"; // bulk, equivalence 0.5 kg, three observations

	private final Application app = RuntimeEnvironment.getApplication();
	private final CarritoDAOImpl carrito = new CarritoDAOImpl();

	@Before
	public void setUp() {
		Escenario.nuevo();
		Constantes.savePreference(app, Constantes.SP_NOMBRE_SUCURSAL, "MEGA PILARES");
	}

	@Test
	public void bulkWeightFollowsCountAndAgregarAddsUpdatesAndRemoves() throws Exception {
		DetailArticleActivity d = abrir();
		assertEquals("Carne molida de res", texto(d, R.id.tvNombreProducto_detalle));
		assertEquals("$159.00", texto(d, R.id.tvPrecioProducto_detalle));
		// Count and weight move together at 0.5 kg per piece, so 2 pieces show 1 kg.
		d.findViewById(R.id.btnPlus_detalle).performClick();
		d.findViewById(R.id.btnPlus_detalle).performClick();
		assertEquals("2 / 1", texto(d, R.id.editTextCantidad_detalle) + " / " + texto(d, R.id.editTextPesoProducto_detalle));
		// Each weight click adds 0.25 kg, 1 → 1.25 → 1.5, and the count follows as 1.5 / 0.5 = 3.
		d.findViewById(R.id.btnPlusPeso_detalle).performClick();
		d.findViewById(R.id.btnPlusPeso_detalle).performClick();
		assertEquals("3 / 1.5", texto(d, R.id.editTextCantidad_detalle) + " / " + texto(d, R.id.editTextPesoProducto_detalle));
		((Spinner) d.findViewById(R.id.spinnerObservaciones_detalle)).setSelection(1);
		d.findViewById(R.id.btnAgregarCarrito_detalle).performClick();
		assertEquals(d.getString(R.string.alert_sucess_article_to_cart), Escenario.ultimoMensaje());
		// After a weight change the row is stored by weight as 1.5 with unit 2; after the count
		// change below it is stored as 2.0 with unit 1.
		assertEquals("1.5 2 Molida dos veces", enCarrito());

		// A second screen starts from the cart row: 3 pieces and observation position 1.
		DetailArticleActivity otra = abrir();
		assertEquals("3", texto(otra, R.id.editTextCantidad_detalle));
		assertEquals(1, ((Spinner) otra.findViewById(R.id.spinnerObservaciones_detalle)).getSelectedItemPosition());
		// One count step down gives 2 pieces and 1 kg, and Agregar on an existing row reports an
		// update.
		otra.findViewById(R.id.btnMin_detalle).performClick();
		assertEquals("1", texto(otra, R.id.editTextPesoProducto_detalle));
		otra.findViewById(R.id.btnAgregarCarrito_detalle).performClick();
		assertEquals(d.getString(R.string.alert_sucess_update_to_cart), Escenario.ultimoMensaje());
		assertEquals("2.0 1 Molida dos veces", enCarrito());

		DetailArticleActivity cero = abrir();
		// Two count steps down from 2 reach 0, and Agregar with a zero count deletes the row.
		cero.findViewById(R.id.btnMin_detalle).performClick();
		cero.findViewById(R.id.btnMin_detalle).performClick();
		cero.findViewById(R.id.btnAgregarCarrito_detalle).performClick();
		assertEquals(d.getString(R.string.alert_sucess_delete_of_cart), Escenario.ultimoMensaje());
		assertFalse(carrito.existeArticuloCarrito(app, CARNE));
	}

	@Test
	public void withACommaLocaleAWeightUnderOnePieceIsAddedAndAClearedWeightRemovesIt() throws Exception {
		Locale antes = Locale.getDefault();
		// The German locale formats decimals with a comma, while the weight field below still
		// shows "0.25".
		Locale.setDefault(Locale.GERMANY);
		try {
			DetailArticleActivity d = abrir();
			// Weight goes 0 → 0.25 → 0.5 → 0.25; 0.25 kg is under one 0.5 kg piece, so the count
			// shows 0, yet the article is still added.
			d.findViewById(R.id.btnPlusPeso_detalle).performClick();
			d.findViewById(R.id.btnPlusPeso_detalle).performClick();
			d.findViewById(R.id.btnMinPeso_detalle).performClick();
			assertEquals("0 / 0.25", texto(d, R.id.editTextCantidad_detalle) + " / " + texto(d, R.id.editTextPesoProducto_detalle));
			d.findViewById(R.id.btnAgregarCarrito_detalle).performClick();
			assertEquals(d.getString(R.string.alert_sucess_article_to_cart), Escenario.ultimoMensaje());
			// No observation was picked, and the stored one is Molida una vez.
			assertEquals("0.25 2 Molida una vez", enCarrito());

			DetailArticleActivity otra = abrir();
			((EditText) otra.findViewById(R.id.editTextPesoProducto_detalle)).setText("");
			// Agregar with an empty weight field removes the row.
			otra.findViewById(R.id.btnAgregarCarrito_detalle).performClick();
			assertEquals(d.getString(R.string.alert_sucess_delete_of_cart), Escenario.ultimoMensaje());
			assertFalse(carrito.existeArticuloCarrito(app, CARNE));
		} finally {
			// The default locale is process-wide, so it is restored even when an assertion fails.
			Locale.setDefault(antes);
		}
	}

	/** Opens the detail as the search does, once the service's observations have arrived. */
	private DetailArticleActivity abrir() throws Exception {
		ServiceBusquedaBusinessImpl ws = new ServiceBusquedaBusinessImpl();
		ws.context = app;
		ArticuloVO carne = ws.consultaArticulo(CARNE);
		Intent intent = new Intent(app, DetailArticleActivity.class).putExtra("producto", carne);
		final DetailArticleActivity d = Robolectric.buildActivity(DetailArticleActivity.class, intent).setup().get();
		// Waiting until progressDialog stops showing lets the main looper run the posted result
		// before the test touches the screen.
		Escenario.esperar(() -> !d.progressDialog.isShowing());
		return d;
	}

	private String enCarrito() {
		// Quantity is a double, so it prints as 1.5 or 2.0.
		return carrito.seleccionarCantidadArticulo(app, CARNE) + " " + carrito.seleccionarUnidadArticulo(app, CARNE) + " "
				+ carrito.seleccionarObservacionArticulo(app, CARNE);
	}

	private static String texto(android.app.Activity a, int id) {
		return ((android.widget.TextView) a.findViewById(id)).getText().toString();
	}
}
