/*
 * Exercises checkout in CierrePedido against the service. Each test logs in a freshly registered
 * customer through sesion(), fills the cart with the DAO, and opens the screen with abrir() once
 * its options have loaded. Spinners are changed only through elegir(), which idles the looper so
 * that dependent spinners refill. Orders are sent with pedir() and the confirm dialog, then
 * checked both in the local tables and in what ServicioTienda recorded for the order number. Other
 * tests cover the missing-date and missing-payment alerts and a screen whose options fail to load.
 */
package com.cylefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.cylefen.connection.Web;
import com.cylefen.model.dao.impl.CarritoDAOImpl;
import com.cylefen.model.dao.impl.ListasDAOImpl;
import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.model.vo.ListaVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import org.json.JSONObject;

import servicio.ServicioTienda;


/** Checkout. */
@RunWith(RobolectricTestRunner.class)
public class CierrePedidoTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void servicio() {
		Escenario.nuevo();
	}

	/** A new customer of MEGA PILARES logged in as LoginActivity does it. */
	static void sesion(Context c) throws Exception {
		// nanoTime puts a different email in each call, so every call registers a new customer.
		String correo = "eva" + System.nanoTime() + "@correo.example";
		// Registration goes straight to the service's RegistraClienteDos call; only the login that
		// follows takes the app's own path.
		new Web().obtenerJson("clieId=0&datosClienteDosVO=[{nombre:Eva,apPaterno:Ruiz,EMail:" + correo
				+ ",password:clave1}]&dirClienteVO=[{calle:Pilares,numExt:1,codPos:03100,dircId:310001}]", "RegistraClienteDos?");
		Escenario.sesion(c, "MEGA PILARES", correo, "clave1");
	}

	static Spinner elegir(android.app.Activity a, int id, int posicion) {
		Spinner s = (Spinner) a.findViewById(id);
		s.setSelection(posicion);
		// The 100 ms idle lets the selection listener run, and any spinner it refills settle,
		// before the caller reads anything.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return s;
	}

	private CierrePedido abrir() throws Exception {
		final CierrePedido cierre = Robolectric.buildActivity(CierrePedido.class).setup().get();
		// The date spinner gets more than one entry only once the options loaded off the main
		// thread are posted back, so this wait marks the screen as ready.
		Escenario.esperar(() -> ((Spinner) cierre.findViewById(R.id.spinnerFecha)).getCount() > 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return cierre;
	}

	private static void pedir(CierrePedido cierre) {
		cierre.findViewById(R.id.btnPedir).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pickupDateSlotAndCardPaymentSendTheOrderWhichComesBackAmongMyOrders() throws Exception {
		sesion(app);
		new CarritoDAOImpl().insertarArticuloCarrito(app, "7501000000042", 2, 0, "Ninguna");
		new CarritoDAOImpl().insertarArticuloCarrito(app, "7501000000080", 1, 1, "Fileteada, grosor: 1 cm");
		// The order number is read before checkout so it can be matched afterwards against the
		// success message, my orders and the service record.
		int pedido = new LoginDAOImpl().seleccionarPedido(app);
		CierrePedido cierre = abrir();
		((EditText) cierre.findViewById(R.id.editTextObservaciones)).setText("Tocar & esperar = 5 min");
		Spinner servicio = (Spinner) cierre.findViewById(R.id.spinnerTipoServicio);
		assertEquals("A domicilio", servicio.getSelectedItem());
		// Home delivery is the default and offers 4 date entries here; switching to service
		// position 1 below gives 6.
		assertEquals(4, ((Spinner) cierre.findViewById(R.id.spinnerFecha)).getCount());
		// Payment type 2 enables the card spinner, whose position 1 is Visa.
		elegir(cierre, R.id.spinnerTipoPago, 2);
		assertEquals("Visa", elegir(cierre, R.id.spinnerTarjeta, 1).getSelectedItem());

		elegir(cierre, R.id.spinnerTipoServicio, 1);
		assertEquals(6, ((Spinner) cierre.findViewById(R.id.spinnerFecha)).getCount());
		elegir(cierre, R.id.spinnerFecha, 2);
		Spinner horario = (Spinner) cierre.findViewById(R.id.spinnerHorario);
		// Choosing a date enables the slot spinner with its first slot selected.
		assertTrue(horario.isEnabled());
		assertEquals("09:00 - 12:00", horario.getSelectedItem());
		elegir(cierre, R.id.spinnerHorario, 3);
		Spinner tarjeta = (Spinner) cierre.findViewById(R.id.spinnerTarjeta);
		// At this point the earlier card choice no longer holds: the card spinner stays disabled
		// until payment type 2 is picked again.
		assertFalse(tarjeta.isEnabled());
		elegir(cierre, R.id.spinnerTipoPago, 2);
		assertTrue(tarjeta.isEnabled());
		assertEquals("Visa", elegir(cierre, R.id.spinnerTarjeta, 1).getSelectedItem());

		// Pedir first asks for confirmation; the order goes out only on the positive button, and
		// the success alert carries the order number after its text.
		pedir(cierre);
		assertEquals(cierre.getString(R.string.alert_cerrar_pedido_confirm), Escenario.ultimoMensaje());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		final String exito = cierre.getString(R.string.alert_sucess_pedido);
		Escenario.esperar(() -> Escenario.ultimoMensaje().startsWith(exito));
		assertTrue(Escenario.ultimoMensaje().contains(exito + pedido));

		// A sent order empties the cart, appears among the lists of type 1 and is replaced by a
		// new order number.
		assertEquals(0, new CarritoDAOImpl().seleccionarCarritoCount(app));
		boolean entreMisPedidos = false;
		for (Object l : new ListasDAOImpl().seleccionarListas(app, 1))
			entreMisPedidos |= ((ListaVO) l).getListId() == pedido;
		assertTrue(entreMisPedidos);
		assertTrue(new LoginDAOImpl().seleccionarPedido(app) != pedido);
		JSONObject registrado = ServicioTienda.pedido(pedido);
		// The note contains & and =, the separators of the request parameters, so this checks that
		// it reaches the service intact; detalle entry 1 is the second cart article.
		assertEquals("Tocar & esperar = 5 min", registrado.getString("observaciones"));
		assertEquals("Fileteada, grosor: 1 cm", registrado.getJSONArray("detalle").getJSONObject(1).getString("observaciones"));

		// Accepting the success alert finishes the screen with result code 6.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cierre.isFinishing());
		assertEquals(6, shadowOf(cierre).getResultCode());
	}

	@Test
	public void afterADateChangeOrAServiceSwitchTheOrderHasTheSlotShown() throws Exception {
		sesion(app);
		new CarritoDAOImpl().insertarArticuloCarrito(app, "7501000000042", 1, 0, "Ninguna");
		int pedido = new LoginDAOImpl().seleccionarPedido(app);
		CierrePedido cierre = abrir();
		// Date, payment and service are switched back and forth so that the order must carry the
		// slot left on screen at the end, 15:00 - 18:00.
		elegir(cierre, R.id.spinnerFecha, 1);
		elegir(cierre, R.id.spinnerTipoPago, 2);
		elegir(cierre, R.id.spinnerTipoServicio, 1);
		elegir(cierre, R.id.spinnerFecha, 1);
		elegir(cierre, R.id.spinnerFecha, 0);
		elegir(cierre, R.id.spinnerFecha, 1);
		Spinner horario = elegir(cierre, R.id.spinnerHorario, 2);
		assertEquals("15:00 - 18:00", horario.getSelectedItem());
		elegir(cierre, R.id.spinnerFecha, 2);
		elegir(cierre, R.id.spinnerTipoPago, 2);
		assertTrue(elegir(cierre, R.id.spinnerTarjeta, 1).isEnabled());

		pedir(cierre);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		final String exito = cierre.getString(R.string.alert_sucess_pedido);
		Escenario.esperar(() -> Escenario.ultimoMensaje().startsWith(exito));
		JSONObject registrado = ServicioTienda.pedido(pedido);
		// Service position 1 is recorded as "tienda", and the recorded slot equals the one
		// selected on screen.
		assertEquals("tienda", registrado.getString("servicio"));
		assertEquals(horario.getSelectedItem(), registrado.getString("horario"));
	}

	@Test
	public void withoutDateOrPaymentTypeTheOrderIsNotSent() throws Exception {
		sesion(app);
		CierrePedido cierre = abrir();
		pedir(cierre);
		// The date is checked before the payment type: with neither chosen, only the date alert
		// shows.
		assertEquals(cierre.getString(R.string.alert_select_fecha), Escenario.ultimoMensaje());
		elegir(cierre, R.id.spinnerFecha, 1);
		pedir(cierre);
		assertEquals(cierre.getString(R.string.alert_select_forma_pago), Escenario.ultimoMensaje());
	}

	@Test
	public void whenTheOptionsDoNotLoadTheMenuSendsNothing() throws Exception {
		String sinCliente = "Error, no se encontraron los datos del cliente";
		CierrePedido cierre = Robolectric.buildActivity(CierrePedido.class).setup().get();
		// Without sesion() there is no customer, so loading the options ends in this alert.
		Escenario.esperaMensaje(sinCliente);
		shadowOf(cierre).clickMenuItem(R.id.menu_settings);
		// After the settings item is clicked the latest alert is still the load error, so the menu
		// raised no new dialog.
		assertEquals(sinCliente, Escenario.ultimoMensaje());
	}
}
