/*
 * Covers registration in RegisterActivity and profile editing in MainActivity, both through
 * ProfileFragment's form. formulario fills every field and enters a postal code, codigoPostal
 * waits for the colonia spinner to change, and crear submits and accepts the success alert. The
 * tests pass reserved characters through creation, a fresh login and recovery, save an edited
 * profile while keeping the order, and check three refusals. correoNuevo gives each run an unused
 * e-mail.
 */
package com.cylefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylefen.bd.ConectaBD;
import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.utils.Constantes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


/** Registration (RegisterActivity) and profile edit (MainActivity profile), both through ProfileFragment. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void servicio() {
		Escenario.nuevo();
	}

	private static EditText campo(Activity a, int id) {
		return (EditText) a.findViewById(id);
	}

	private static String colonia(Activity a) {
		// String.valueOf turns an empty selection into "null" instead of throwing.
		return String.valueOf(((Spinner) a.findViewById(R.id.spinnerColonia)).getSelectedItem());
	}

	/** Types a postal code and leaves the field, as the user does; waits for the colonias answer. */
	private static void codigoPostal(final Activity a, String cp) throws Exception {
		// Both values are captured before typing. The wait ends only when the spinner shows
		// something other than the loading text and other than its previous value, which is the
		// answer for the new code.
		final String antes = colonia(a), espera = a.getString(R.string.load_wait_a_sec);
		campo(a, R.id.EditTextCP).requestFocus();
		campo(a, R.id.EditTextCP).setText(cp);
		campo(a, R.id.EditTextStreet).requestFocus();
		Escenario.esperar(() -> !colonia(a).equals(espera) && !colonia(a).equals(antes));
	}

	private RegisterActivity formulario(String correo) throws Exception {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		campo(a, R.id.EditTextName).setText("Ana");
		campo(a, R.id.EditTextApPat).setText("Prueba");
		((Spinner) a.findViewById(R.id.spinnerSexo)).setSelection(2);
		campo(a, R.id.EditTextEmail).setText(correo);
		campo(a, R.id.EditTextPass1).setText("clave1");
		campo(a, R.id.EditTextPhoneHomeLada).setText("55");
		((Spinner) a.findViewById(R.id.spinnerTipoTel)).setSelection(2);
		campo(a, R.id.EditTextPhoneHomeNumber).setText("55550000");
		campo(a, R.id.EditTextStreet).setText("Roble");
		campo(a, R.id.EditTextNumberExt).setText("10");
		((CheckBox) a.findViewById(R.id.chkProductos)).setChecked(true);
		// The postal code goes last, so the colonia spinner is already filled when the form is
		// returned.
		codigoPostal(a, "03100");
		return a;
	}

	/** Creates the account and accepts the success alert. */
	private void crear(RegisterActivity a) throws Exception {
		a.findViewById(R.id.btnModifyProfileFragment).performClick();
		Escenario.esperaMensaje(app.getString(R.string.alert_alta_cliente));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After the alert is accepted and the looper has run, the screen started is MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	private static String correoNuevo() {
		// nanoTime makes each address new. The third test shows that an address already registered
		// is refused.
		return "ana" + System.nanoTime() + "@prueba.example";
	}

	private static String titulo(MainActivity m, int id) {
		return ((TextView) m.findViewById(id)).getText().toString();
	}

	@Test
	public void postalCodeFillsAddressAndCompleteFormCreatesAccountThatLogsIn() throws Exception {
		// The position is set before StartActivity is built so that MEGA MIXCOAC is among the
		// nearby branches and can be selected.
		Escenario.posicion(19.3793, -99.1864);
		StartActivity inicio = Robolectric.buildActivity(StartActivity.class).setup().get();
		Spinner sucursales = (Spinner) inicio.findViewById(R.id.spinnerColonia);
		for (int i = 0; i < sucursales.getCount(); i++)
			if ("MEGA MIXCOAC".equals(sucursales.getItemAtPosition(i)))
				sucursales.setSelection(i);
		shadowOf(inicio).clickMenuItem(R.id.menu_start_registro);
		assertEquals(RegisterActivity.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());

		// Reserved query and literal characters in the e-mail, name and password reach the service whole.
		String correo = "ana&luis+" + correoNuevo();
		RegisterActivity a = formulario(correo);
		campo(a, R.id.EditTextName).setText("Ana, María");
		campo(a, R.id.EditTextPass1).setText("cl&ve=1, {+}");
		// Postal code 03100 resolves to this colonia, municipality and state.
		assertEquals("Del Valle Centro", colonia(a));
		assertEquals("Benito Juárez", campo(a, R.id.EditTextMunicipio).getText().toString());
		assertEquals("Ciudad de México", campo(a, R.id.EditTextEstado).getText().toString());

		crear(a);
		assertTrue(Constantes.isLogged(app));
		assertEquals(correo, new LoginDAOImpl().selecionarCorreo(app));
		// The branch chosen on the start screen is kept for the new account, and an order number
		// above zero is stored.
		assertEquals("Tu sucursal: MEGA MIXCOAC", titulo(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.tvSucursal));
		assertTrue(new LoginDAOImpl().seleccionarPedido(app) > 0);

		Constantes.login(app, "0");
		// Logging out and clearing the database forces the next login to fetch the user from the
		// service, which is why the name read at 542 comes back from the service.
		ConectaBD.getInstance(app).limpiar();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(app, LoginActivity.class).putExtra("tipo_login", 6)).setup().get();
		campo(login, R.id.EditTextName).setText(correo);
		campo(login, R.id.EditTextPassword).setText("cl&ve=1, {+}");
		login.findViewById(R.id.btnLogin).performClick();
		// A successful login finishes LoginActivity, so the wait ends there.
		Escenario.esperar(() -> login.isFinishing());
		assertTrue(Constantes.isLogged(app));
		assertEquals("Ana, María", new LoginDAOImpl().seleccionarUsuario(app).getNombre());

		RecuperaPasswordActivity r = Robolectric.buildActivity(RecuperaPasswordActivity.class,
				new Intent(app, RecuperaPasswordActivity.class).putExtra("email", correo)).setup().get();
		r.findViewById(R.id.btnRecuperarAceptar).performClick();
		Escenario.esperaMensaje(app.getString(R.string.alert_sucess_recovery));
	}

	/** Opens the profile from the bar and waits for its data and colonias. */
	private static void perfil(final MainActivity m) throws Exception {
		m.findViewById(R.id.btnProfile).performClick();
		// The wait covers both the fragment switch and the colonia for the stored postal code, so
		// the form data has loaded.
		Escenario.esperar(() -> m.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ProfileFragment
				&& colonia(m).equals("Del Valle Centro"));
	}

	private static void esperaInicio(final MainActivity m) throws Exception {
		Escenario.esperar(() -> m.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof HomeFragment);
	}

	@Test
	public void changedProfileIsSavedAndUnchangedReturnsHome() throws Exception {
		// No StartActivity runs in this test, so the branch preference is saved directly.
		Constantes.savePreference(app, Constantes.SP_NOMBRE_SUCURSAL, "MEGA MIXCOAC");
		crear(formulario(correoNuevo()));
		int pedido = new LoginDAOImpl().seleccionarPedido(app);
		final MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		perfil(m);
		assertEquals("Roble", campo(m, R.id.EditTextStreet).getText().toString());
		// Saving without changes returns to the home fragment without an alert.
		m.findViewById(R.id.btnModifyProfileFragment).performClick();
		esperaInicio(m);

		perfil(m);
		campo(m, R.id.EditTextStreet).setText("Olmo & Pino, lote {5}");
		campo(m, R.id.EditTextName).setText("Ana Sofía");
		m.findViewById(R.id.btnModifyProfileFragment).performClick();
		Escenario.esperaMensaje(app.getString(R.string.alert_sucess_changes_sucursal));

		m.findViewById(R.id.btnHome).performClick();
		esperaInicio(m);
		assertEquals("Ana Sofía", titulo(m, R.id.tvTitulo));
		assertTrue(pedido > 0);
		// Saving the profile leaves the stored order number unchanged.
		assertEquals(pedido, new LoginDAOImpl().seleccionarPedido(app));
		perfil(m);
		assertEquals("Olmo & Pino, lote {5}", campo(m, R.id.EditTextStreet).getText().toString());
	}

	@Test
	public void missingFieldRegisteredEmailAndUnknownPostalCodeAreRefused() throws Exception {
		RegisterActivity a = formulario("cliente@tienda.example");
		campo(a, R.id.EditTextName).setText("");
		// The options item runs the same check as the button. The missing-name alert is shown at
		// once, so the message is read without waiting.
		shadowOf(a).clickMenuItem(R.id.menu_reg_create);
		assertEquals(app.getString(R.string.alert_write_name), Escenario.ultimoMensaje());

		campo(a, R.id.EditTextName).setText("Ana");
		a.findViewById(R.id.btnModifyProfileFragment).performClick();
		// The address at 589 is already registered, so the service refuses it.
		Escenario.esperaMensaje(app.getString(R.string.alert_err_email_exists));

		codigoPostal(a, "99999");
		// An unknown code puts the error text into the spinner itself. Submitting then shows the
		// same text immediately.
		assertEquals(app.getString(R.string.alert_err_no_cp), colonia(a));
		a.findViewById(R.id.btnModifyProfileFragment).performClick();
		assertEquals(app.getString(R.string.alert_err_no_cp), Escenario.ultimoMensaje());
	}
}
