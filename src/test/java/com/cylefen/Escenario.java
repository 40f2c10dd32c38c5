package com.cylefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.cylefen.bd.ConectaBD;
import com.cylefen.model.business.impl.ServiceConsultaListasBusinessImpl;
import com.cylefen.model.business.impl.ServiceLoginBusinessImpl;
import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.model.dao.impl.SucursalDAOImpl;
import com.cylefen.utils.Constantes;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import servicio.ServicioTienda;

/** Steps the tests share: the device position and waiting for the app's worker threads. */
public final class Escenario {

	private Escenario() {
	}

	/**
	 * The replacement service running, and the app's database helper (a process-wide singleton)
	 * reopened on this test's own files, so each test starts from the seeded tables.
	 */
	public static void nuevo() {
		ServicioTienda.arranca();
		ConectaBD.getInstance(RuntimeEnvironment.getApplication()).close();
	}

	/** Gives the device a last known GPS fix, as the host's location service would. */
	public static void posicion(double latitud, double longitud) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitud);
		location.setLongitude(longitud);
		location.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** Runs the main looper until the condition holds (the app's threads post back to it). */
	public static void esperar(Callable<Boolean> listo) throws Exception {
		long fin = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (listo.call())
				return;
			assertTrue("timed out waiting", System.currentTimeMillis() < fin);
			Thread.sleep(20);
		}
	}

	/** Waits until the latest alert dialog shows this message. */
	public static void esperaMensaje(final String esperado) throws Exception {
		esperar(() -> esperado.equals(ultimoMensaje()));
	}

	/** Logs in at the branch as LoginActivity does: LoginCliente, then the branch's lists and orders. */
	public static void sesion(Context c, String sucursal, String correo, String clave) {
		Constantes.savePreference(c, Constantes.SP_NOMBRE_SUCURSAL, sucursal);
		ServiceLoginBusinessImpl login = new ServiceLoginBusinessImpl();
		login.context = c;
		assertEquals(0, login.login(correo, clave).getEstatus().intValue());
		ServiceConsultaListasBusinessImpl listas = new ServiceConsultaListasBusinessImpl();
		listas.setContext(c);
		listas.pedirListas(new LoginDAOImpl().seleccionarTipoServicio(c), new SucursalDAOImpl().seleccionarSucursalId(c, sucursal));
		Constantes.login(c, "1");
	}

	/** The message of the latest alert dialog shown, or null. */
	public static String ultimoMensaje() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null)
			return null;
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}
}
