/*
 * Covers StartActivity with and without a known position. With a position, the spinner lists
 * nearby branches and each button starts its screen. Entering as a guest saves the branch and
 * marks start as ready, so the next StartActivity forwards straight to MainActivity and finishes;
 * a logged-in start also forwards. Without a position, only a placeholder entry exists and guest
 * entry is refused with a toast.
 */
package com.cylefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import com.cylefen.utils.Constantes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start and branch choice. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Before
	public void baseNueva() {
		Escenario.nuevo();
	}

	@Test
	public void nearbyBranchEntersAsGuestAndNextStartGoesStraightToMain() {
		// The position must be set before the activity is built because the spinner is filled
		// during setup.
		Escenario.posicion(19.42, -99.15);
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Spinner spinner = (Spinner) start.findViewById(R.id.spinnerColonia);
		assertTrue(spinner.getCount() > 1);
		// CITY MARKET PILARES is the branch selected first for this position.
		assertEquals("CITY MARKET PILARES", spinner.getSelectedItem());

		int[] botones = { R.id.btnEncuentra, R.id.btnPromo, R.id.btnMasSucursales };
		Class<?>[] destinos = { GpsActivity.class, OfertasActivity.class, MasSucursalesActivity.class };
		for (int i = 0; i < botones.length; i++) {
			start.findViewById(botones[i]).performClick();
			assertEquals(destinos[i].getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		}
		shadowOf(start).clickMenuItem(R.id.menu_start_registro);
		assertEquals(RegisterActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		start.findViewById(R.id.btnEntrarUsuario).performClick();
		// The user-entry button starts a login of type 6.
		assertEquals(6, shadowOf(start).getNextStartedActivity().getIntExtra(Constantes.E_TIPO_LOGIN, 0));

		start.findViewById(R.id.btnEntrarInvitado).performClick();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("CITY MARKET PILARES", Constantes.nombreSucursal(start));
		// Guest entry both saves the selected branch name and marks the start screen as ready.
		assertTrue(Constantes.initActivityIsReady(start));

		StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		// The repeated start forwards to MainActivity and finishes itself.
		assertTrue(again.isFinishing());

		Constantes.login(start, "1");
		StartActivity logged = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(),
				shadowOf(logged).getNextStartedActivity().getComponent().getClassName());
		// Only one intent is started, so a logged-in start forwards once.
		assertNull(shadowOf(logged).getNextStartedActivity());
	}

	@Test
	public void withoutPositionTheOnlyEntryIsNoBranchAndContinuingIsRefused() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Spinner spinner = (Spinner) start.findViewById(R.id.spinnerColonia);
		// No position was set in this test, so the spinner holds only the placeholder.
		assertEquals(1, spinner.getCount());
		assertEquals("No hay sucursales cercanas", spinner.getSelectedItem());

		start.findViewById(R.id.btnEntrarInvitado).performClick();
		assertEquals("Debe seleccionar una sucursal para continuar", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(start).getNextStartedActivity());
		// The refused entry saves no branch, leaving the stored name empty.
		assertEquals("", Constantes.nombreSucursal(RuntimeEnvironment.getApplication()));
	}
}
