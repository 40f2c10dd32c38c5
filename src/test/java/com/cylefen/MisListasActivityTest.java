/*
 * Opens MisListasActivity for a list type passed as the "tipoLista" extra and walks from lists to
 * aisles to article rows, reading each row's text through the list adapter. siguiente turns a row
 * click into the next built activity by reusing the intent the list started, and filas supplies
 * the row texts that siguiente searches.
 */
package com.cylefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** Lists, orders and aisles from the data fetched at login. */
@RunWith(RobolectricTestRunner.class)
public class MisListasActivityTest {

	@Before
	public void setUp() {
		Escenario.nuevo();
	}

	@Test
	public void afterLoginAListOpensItsAislesAndAnAisleItsArticles() {
		// Logged in as LoginActivity does it: LoginCliente, then the lists of the branch.
		Escenario.sesion(RuntimeEnvironment.getApplication(), "MEGA PILARES", "cliente@tienda.example", "secreto1");

		// Type 2 shows the order, type 4 the aisles and type 1 the user's lists. All the row texts
		// come from the data that Escenario.sesion stored.
		assertTrue(filas(abrir(2), R.id.label).contains("Pedido 9001"));
		assertTrue(filas(abrir(4), R.id.label).containsAll(Arrays.asList("Carnes", "Abarrotes")));
		MisListasActivity mis = abrir(1);
		assertEquals("Mis listas", ((TextView) mis.findViewById(R.id.txtTitleBar)).getText().toString());
		MisListasActivity pasillos = siguiente(mis, R.id.label, "Parrillada");
		// assertEquals on lists also fixes the order of the rows, not just their presence.
		assertEquals(Arrays.asList("Carnes", "Frutas y verduras"), filas(pasillos, R.id.label));

		ArticlesActivity carnes = siguiente(pasillos, R.id.label, "Carnes");
		assertEquals(Arrays.asList("Carne molida de res", "Pechuga de pollo"), filas(carnes, R.id.row_article_name));
		assertEquals(Arrays.asList("$159.00", "$119.00"), filas(carnes, R.id.row_article_price));
		ArticlesActivity frutas = siguiente(pasillos, R.id.label, "Frutas y verduras");
		assertEquals(Arrays.asList("No disponible"), filas(frutas, R.id.row_article_price));
	}

	@Test
	public void withoutListsOrOrdersThePlaceholderShows() {
		// Each case holds a tipoLista, its placeholder text and its drawable. No session is stored
		// in this test, so neither lists nor orders exist.
		int[][] casos = { { 1, R.string.no_listas, R.drawable.no_listas }, { 2, R.string.no_pedidos, R.drawable.no_pedidos } };
		for (int[] caso : casos) {
			MisListasActivity mis = abrir(caso[0]);
			View dummy = mis.findViewById(R.id.dummyViewLoaded);
			assertEquals(View.VISIBLE, dummy.getVisibility());
			assertEquals(mis.getString(caso[1]), ((TextView) dummy.findViewById(R.id.tvDummy)).getText().toString());
			ImageView iv = (ImageView) dummy.findViewById(R.id.imageViewDummy);
			assertEquals(caso[2], shadowOf(iv.getDrawable()).getCreatedFromResId());
		}
	}

	static MisListasActivity abrir(int tipoLista) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MisListasActivity.class).putExtra("tipoLista", tipoLista);
		return Robolectric.buildActivity(MisListasActivity.class, intent).setup().get();
	}

	/** The text of view id in every row of the activity's list. */
	static List<String> filas(android.app.ListActivity a, int id) {
		// getView is called with a null convertView, so every position gets a freshly built row
		// and the list never needs to be laid out on screen.
		ListView lv = a.getListView();
		List<String> r = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			r.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString());
		return r;
	}

	/** Clicks the row showing texto and builds the screen it starts. */
	@SuppressWarnings("unchecked")
	static <T extends android.app.Activity> T siguiente(android.app.ListActivity a, int id, String texto) {
		ListView lv = a.getListView();
		int i = filas(a, id).indexOf(texto);
		// fail throws, so a missing text never reaches the click with index -1.
		if (i < 0)
			fail("no row " + texto);
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
		Intent next = shadowOf(a).getNextStartedActivity();
		try {
			// The class named in the started intent is loaded and built with that same intent so
			// its extras arrive. The unchecked cast only fails where the caller uses the result as
			// the wrong type.
			return (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
		} catch (ClassNotFoundException e) {
			// The checked exception becomes an AssertionError, so the test fails without declaring
			// it.
			throw new AssertionError(e);
		}
	}
}
