/*
 * Drives MainActivity under Robolectric, first as a guest and then with a stored session, checking
 * the home texts, the screen or fragment behind each menu row, bottom-bar button and options item,
 * and the logout flow. Each test builds its own activities after Escenario.nuevo. The helpers only
 * click and read the intents the activity started through Robolectric shadows, so the target
 * screens are never built here; clicking and reading the intent must happen in that order for each
 * check.
 */
package com.cylefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.utils.Constantes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


/** Main screen and home menu; logout. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void baseNueva() {
		Escenario.nuevo();
	}

	/**
	 * The first, created-only activity exists just to give a context for saving the branch
	 * preference. The second is fully set up so its home text is drawn with that branch already
	 * stored.
	 */
	private MainActivity abrirComoInvitado() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
		Constantes.savePreference(main, Constantes.SP_NOMBRE_SUCURSAL, "MEGA PILARES");
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The fragment on show, once the offers (the only one that loads) have drawn their images. */
	private Class<?> mostrado(final MainActivity main) throws Exception {
		// The wait ends when the offers layout is absent, meaning another fragment is showing, or
		// when it has at least one child. The fragment class is therefore read only after the
		// offers fragment has added its images.
		Escenario.esperar(() -> main.findViewById(R.id.layout_ofertas) == null
				|| ((ViewGroup) main.findViewById(R.id.layout_ofertas)).getChildCount() > 0);
		return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getClass();
	}

	private Intent clicFila(MainActivity main, int fila) {
		ListView lista = (ListView) main.findViewById(android.R.id.list);
		// The item is clicked by position. getNextStartedActivity takes the pending started intent
		// off the queue, so each call returns the intent from this click alone.
		shadowOf(lista).performItemClick(fila);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void homeShowsGuestAndBranchAndItsRowsAndBarOpenTheirScreens() throws Exception {
		MainActivity main = abrirComoInvitado();
		assertEquals(main.getString(R.string.inicio_no_sesion), ((TextView) main.findViewById(R.id.tvTitulo)).getText().toString());
		assertEquals("Tu sucursal: MEGA PILARES", ((TextView) main.findViewById(R.id.tvSucursal)).getText().toString());

		// As a guest, row 1 opens LoginActivity with login type 1 and row 3 opens it with type 3.
		// Rows 4, 5, 7 and 8 open search, scan, offers and GPS directly.
		Intent listas = clicFila(main, 1);
		assertEquals(LoginActivity.class.getName(), listas.getComponent().getClassName());
		assertEquals(1, listas.getIntExtra(Constantes.E_TIPO_LOGIN, 0));
		assertEquals(3, clicFila(main, 3).getIntExtra(Constantes.E_TIPO_LOGIN, 0));
		assertEquals(BuscarArticuloActivity.class.getName(), clicFila(main, 4).getComponent().getClassName());
		assertEquals(EscanearArticuloActivity.class.getName(), clicFila(main, 5).getComponent().getClassName());
		assertEquals(OfertasActivity.class.getName(), clicFila(main, 7).getComponent().getClassName());
		assertEquals(GpsActivity.class.getName(), clicFila(main, 8).getComponent().getClassName());

		// Each pair holds a bottom-bar button and the options item expected to show the same
		// fragment, matched by index with fragmentos.
		int[][] entradas = { { R.id.btnCarrito, R.id.menu_item_carrito }, { R.id.btnGps, R.id.menu_item_gps },
				{ R.id.btnOfertas, R.id.menu_item_ofertas }, { R.id.btnHome, R.id.menu_item_home } };
		Class<?>[] fragmentos = { CarritoFragment.class, MyMapFragment.class, OfertasFragment.class, HomeFragment.class };
		for (int i = 0; i < entradas.length; i++) {
			main.findViewById(entradas[i][0]).performClick();
			assertEquals(fragmentos[i], mostrado(main));
			// Switching home first means the menu item has to replace the fragment itself.
			// Otherwise the fragment from the button click would still be on show and the next
			// assert would pass whatever the item did.
			shadowOf(main).clickMenuItem(R.id.menu_item_home);
			shadowOf(main).clickMenuItem(entradas[i][1]);
			assertEquals(fragmentos[i], mostrado(main));
		}

		// The profile button, pressed without a session, starts LoginActivity with type 4 instead
		// of showing a fragment.
		main.findViewById(R.id.btnProfile).performClick();
		Intent perfil = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), perfil.getComponent().getClassName());
		assertEquals(4, perfil.getIntExtra(Constantes.E_TIPO_LOGIN, 0));

		shadowOf(main).clickMenuItem(R.id.menu_item_cambio);
		assertEquals(CambioSucActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// With the login flag set to "1", row 2 opens MisListasActivity with tipoLista 2.
		Constantes.login(main, "1");
		Intent pedidos = clicFila(main, 2);
		assertEquals(MisListasActivity.class.getName(), pedidos.getComponent().getClassName());
		assertEquals(2, pedidos.getIntExtra("tipoLista", 0));
	}

	@Test
	public void logoutAsksThenClearsSessionAndUserAndShowsGuest() {
		MainActivity main = abrirComoInvitado();
		// User 7 and a login record for it are stored and the flag is set. A fresh MainActivity is
		// then built so its title reflects the stored user rather than the guest text of the first
		// build.
		new LoginDAOImpl().insertarUsuario(main, 7, "Ana", "ana@correo.example", "clave1");
		new LoginDAOImpl().insertarLogin(main, 7, 5, 1, 0, "", 1);
		Constantes.login(main, "1");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Ana", ((TextView) main.findViewById(R.id.tvTitulo)).getText().toString());

		main.findViewById(R.id.btnLogout).performClick();
		AlertDialog pregunta = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.alert_cierra_sesion), Escenario.ultimoMensaje());
		// Idling the main looper lets the work posted by the positive button run before the state
		// is checked.
		pregunta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The same activity instance is checked, so the guest title must be redrawn in place. The
		// stored e-mail reads back as an empty string.
		assertFalse(Constantes.isLogged(main));
		assertEquals("", new LoginDAOImpl().selecionarCorreo(main));
		assertEquals(main.getString(R.string.inicio_no_sesion), ((TextView) main.findViewById(R.id.tvTitulo)).getText().toString());
	}
}
