/*
 * Tests the ticket screen that is reached from the scan screen: ticket() types a code and opens
 * DetalleTicket from the intent the search started, and aceptar() picks an action, presses Aceptar
 * and returns the latest alert. A guest gets only the action that fills the cart, while with a
 * session from CierrePedidoTest.sesion() the screen offers three actions, one of which creates a
 * list from the ticket. Other tests check that a screen destroyed mid-request opens no alert
 * later, and that blank codes, unknown tickets, nameless lists and missing lists are refused.
 */
package com.cylefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.cylefen.model.dao.impl.CarritoDAOImpl;
import com.cylefen.model.dao.impl.ListasDAOImpl;
import com.cylefen.model.vo.ListaVO;
import com.cylefen.utils.Constantes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;


/** Ticket to cart or list (home "Escanear ticket" -> EscanearArticuloActivity -> DetalleTicket). */
@RunWith(RobolectricTestRunner.class)
public class DetalleTicketTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void servicio() {
		Escenario.nuevo();
		Constantes.savePreference(app, Constantes.SP_NOMBRE_SUCURSAL, "MEGA PILARES");
	}

	/** Types the code in the scan screen and, if it opens the ticket, returns that screen. */
	private DetalleTicket ticket(String codigo) {
		EscanearArticuloActivity escanear = Robolectric.buildActivity(EscanearArticuloActivity.class).setup().get();
		((EditText) escanear.findViewById(R.id.etDescripcion_escanear)).setText(codigo);
		escanear.findViewById(R.id.btnBuscar_escanear).performClick();
		android.content.Intent siguiente = shadowOf(escanear).getNextStartedActivity();
		// A blank code starts nothing, so null here means the scan screen refused the code.
		return siguiente == null ? null : Robolectric.buildActivity(DetalleTicket.class, siguiente).setup().get();
	}

	/** Chooses the action and Aceptar; waits for the answer when the app asks the service. */
	private String aceptar(DetalleTicket detalle, int accion, boolean espera) throws Exception {
		CierrePedidoTest.elegir(detalle, R.id.spinner_accion_detalle_escanear, accion);
		// Clearing earlier dialogs keeps ultimoMensaje from returning an alert left over from a
		// previous step.
		ShadowAlertDialog.reset();
		detalle.findViewById(R.id.btnEscanearTicketOk).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The wait ends once theDialog has been created and closed and an alert message exists.
		if (espera)
			Escenario.esperar(() -> detalle.theDialog != null && !detalle.theDialog.isShowing() && Escenario.ultimoMensaje() != null);
		return Escenario.ultimoMensaje();
	}

	@Test
	public void aTicketGoesToTheCartAndWithASessionToANewList() throws Exception {
		DetalleTicket invitado = ticket("2024000001");
		// As a guest the action spinner holds a single entry, the one that sends the ticket to the
		// cart.
		assertEquals(1, ((Spinner) invitado.findViewById(R.id.spinner_accion_detalle_escanear)).getCount());
		assertEquals(invitado.getString(R.string.alert_sucess_ticket_to_cart), aceptar(invitado, 0, true));
		CarritoDAOImpl carrito = new CarritoDAOImpl();
		// The ticket fills three cart rows, two of them with quantities 2.0 and 1.5.
		assertEquals(3, carrito.seleccionarCarritoCount(app));
		assertEquals(2.0, carrito.seleccionarCantidadArticulo(app, "7501000000042"), 0);
		assertEquals(1.5, carrito.seleccionarCantidadArticulo(app, "7501000000011"), 0);

		CierrePedidoTest.sesion(app);
		DetalleTicket detalle = ticket("2024000001");
		assertEquals(3, ((Spinner) detalle.findViewById(R.id.spinner_accion_detalle_escanear)).getCount());
		((EditText) detalle.findViewById(R.id.et_nueva_lista)).setText("Súper & despensa");
		// The list name, with & and an accent, is checked below to come back unchanged from the
		// stored list.
		assertEquals(detalle.getString(R.string.alert_sucess_list_created), aceptar(detalle, 1, true));
		ListaVO lista = (ListaVO) new ListasDAOImpl().seleccionarListas(app, 0).get(0);
		assertEquals("Súper & despensa", lista.getListDes());
		// The new list holds three aisle entries, as many as the cart rows the same ticket
		// produced.
		assertEquals(3, new ListasDAOImpl().seleccionarPasillosListas(app, lista.getListId()).size());
	}

	@Test
	public void leavingTheScreenWhileTheTicketIsSentShowsNoDialogOnIt() throws Exception {
		ActivityController<DetalleTicket> pantalla = Robolectric.buildActivity(DetalleTicket.class,
				new Intent(app, DetalleTicket.class).putExtra("codigo", "2024000001")).setup();
		DetalleTicket detalle = pantalla.get();
		// Aceptar starts the request, and the screen is destroyed before its answer arrives.
		detalle.findViewById(R.id.btnEscanearTicketOk).performClick();
		pantalla.pause().stop().destroy();
		assertFalse(detalle.theDialog.isShowing());
		// The worker posts its answer to the main thread once the service has replied.
		shadowOf(Looper.getMainLooper()).idle();
		// Polls up to 1000 × 20 ms, about 20 s, until the worker posts something to the main
		// looper.
		for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
			Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();
		// The latest dialog is still theDialog, so the late answer opened no alert on the
		// destroyed screen.
		assertEquals(detalle.theDialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void emptyCodeNamelessListNoListsAndUnknownTicketAreRefused() throws Exception {
		// A code made only of whitespace is refused in the scan screen itself.
		assertEquals(null, ticket(" "));
		assertEquals(app.getString(R.string.alert_write_codigo_ticket), Escenario.ultimoMensaje());
		assertEquals("Error, el ticket no existe", aceptar(ticket("999"), 0, true));

		CierrePedidoTest.sesion(app);
		DetalleTicket detalle = ticket("2024000002");
		// A missing list name and the lack of saved lists are refused without a service answer, so
		// espera is false for both.
		assertEquals(app.getString(R.string.alert_write_list_name), aceptar(detalle, 1, false));
		assertEquals(app.getString(R.string.alert_err_no_lists), aceptar(detalle, 2, false));
	}
}
