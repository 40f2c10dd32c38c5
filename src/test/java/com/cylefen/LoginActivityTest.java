/*
 * Tests login and password recovery against the service. entra() opens LoginActivity with
 * tipo_login 6, types the email and password and presses the button. The outcome is read from the
 * alerts, from the started activity and from the DAOs that the login fills. A right login stores
 * the user, email, session flag, lists and orders, then opens MainActivity; the refusals are
 * checked in the order the screen validates them. One test calls Web directly to check how request
 * parameters are split.
 */
package com.cylefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.cylefen.connection.Web;
import com.cylefen.model.dao.impl.ListasDAOImpl;
import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.model.vo.ListaVO;
import com.cylefen.utils.Constantes;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;


/** Login and password recovery against the replacement service. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void servicio() {
		Escenario.nuevo();
	}

	private static void escribe(Activity a, int id, String texto) {
		((EditText) a.findViewById(id)).setText(texto);
	}

	private LoginActivity entra(String correo, String clave) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class,
				new Intent(app, LoginActivity.class).putExtra("tipo_login", 6)).setup().get();
		escribe(a, R.id.EditTextName, correo);
		escribe(a, R.id.EditTextPassword, clave);
		a.findViewById(R.id.btnLogin).performClick();
		return a;
	}

	private static List<String> nombres(ArrayList<ListaVO> listas) {
		List<String> r = new ArrayList<String>();
		for (ListaVO l : listas)
			r.add(l.getListDes());
		return r;
	}

	@Test
	public void rightLoginStoresUserSessionListsAndOpensMain() throws Exception {
		Constantes.savePreference(app, Constantes.SP_NOMBRE_SUCURSAL, "MEGA PILARES");
		final LoginActivity a = entra("cliente@tienda.example", "secreto1");
		// The wait lets the login's background work post back until the screen finishes.
		Escenario.esperar(() -> a.isFinishing());

		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(Constantes.isLogged(app));
		assertEquals("Laura", new LoginDAOImpl().seleccionarUsuario(app).getNombre());
		assertEquals("cliente@tienda.example", new LoginDAOImpl().selecionarCorreo(app));
		List<String> listas = nombres(new ListasDAOImpl().seleccionarListas(app, 0));
		// Lists of type 0 come back by name in this order, and orders are found among the lists of
		// type 1.
		assertEquals("[Despensa semanal, Parrillada]", listas.toString());
		assertTrue(nombres(new ListasDAOImpl().seleccionarListas(app, 1)).contains("Pedido 9001"));
	}

	@Test
	public void aParameterKeepsAnEmptyValueAndEveryEqualsSign() throws Exception {
		// An empty value (artEanDesc=) is still sent as a parameter, and the search answers with
		// an empty array.
		assertEquals("[]", new Web().obtenerJson("artEanDesc=&succId=363&paginacion=1", Web.BUSCA_ARTICULOS));
		// Only the first = splits name from value, so the password sent is "secreto1=x", and the
		// service answers estatus 2, not the 0 a correct login gets in Escenario.sesion.
		String respuesta = new Web().obtenerJson("usuario=cliente@tienda.example&password=secreto1=x", Web.LOGIN);
		assertEquals(2, new JSONObject(respuesta).getInt("estatus"));
	}

	@Test
	public void forgotPasswordSendsItForTheTypedEmail() throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class,
				new Intent(app, LoginActivity.class).putExtra("tipo_login", 6)).setup().get();
		escribe(a, R.id.EditTextName, "cliente@tienda.example");
		// The typed email is handed to the recovery screen in the started intent.
		a.findViewById(R.id.btnForgotPassword).performClick();

		Intent next = shadowOf(a).getNextStartedActivity();
		RecuperaPasswordActivity r = Robolectric.buildActivity(RecuperaPasswordActivity.class, next).setup().get();
		assertEquals("cliente@tienda.example",
				((EditText) r.findViewById(R.id.editTextRecuperaEmail)).getText().toString());
		r.findViewById(R.id.btnRecuperarAceptar).performClick();
		Escenario.esperaMensaje(app.getString(R.string.alert_sucess_recovery));
	}

	@Test
	public void validationWrongPasswordUpdateAndUnknownEmailAreRefused() throws Exception {
		entra("", "");
		// An empty email is reported before the password, and the password before the email
		// format.
		assertEquals(app.getString(R.string.alert_write_mail), Escenario.ultimoMensaje());
		entra("cliente@tienda.example", "");
		assertEquals(app.getString(R.string.alert_write_pass), Escenario.ultimoMensaje());
		entra("cliente", "secreto1");
		assertEquals(app.getString(R.string.alert_email_invalid), Escenario.ultimoMensaje());

		// A well-formed but wrong password reaches the service, and its error text is shown.
		entra("cliente@tienda.example", "otra");
		Escenario.esperaMensaje("Error, la contraseña es incorrecta");

		LoginActivity a;
		// With tienda.version set to 1.5 the login is answered with the update-required alert; the
		// property is cleared in finally so later tests run without it.
		System.setProperty("tienda.version", "1.5");
		try {
			a = entra("cliente@tienda.example", "secreto1");
			Escenario.esperaMensaje(app.getString(R.string.alert_actualizacion_necesaria));
		} finally {
			System.clearProperty("tienda.version");
		}
		// After that alert no session is stored and the screen stays open.
		assertFalse(Constantes.isLogged(app));
		assertFalse(a.isFinishing());

		RecuperaPasswordActivity r = Robolectric.buildActivity(RecuperaPasswordActivity.class,
				new Intent(app, RecuperaPasswordActivity.class).putExtra("email", "nadie@tienda.example")).setup().get();
		// An email the service does not know is refused with the not-found alert.
		r.findViewById(R.id.btnRecuperarAceptar).performClick();
		Escenario.esperaMensaje(app.getString(R.string.alert_err_email_not_found));
	}
}
