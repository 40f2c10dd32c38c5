package com.cylefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylefen.model.dao.impl.ListasDAOImpl;
import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.model.vo.ListaVO;
import com.cylefen.utils.Constantes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;


/** Branch change and more branches. */
@RunWith(RobolectricTestRunner.class)
public class CambioSucActivityTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	@After
	public void baseNueva() {
		Escenario.nuevo();
	}

	private static void elegir(Spinner spinner, String sucursal) {
		spinner.setSelection(((ArrayAdapter) spinner.getAdapter()).getPosition(sucursal));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void nearbyBranchAcceptedWithSessionIsSavedListsFetchedAgainMainOpens() throws Exception {
		new LoginDAOImpl().insertarUsuario(ctx, 1001, "Laura", "cliente@tienda.example", "secreto1");
		new LoginDAOImpl().insertarLogin(ctx, 1001, 5, 1, 0, "", 1);
		new ListasDAOImpl().insertarListas(ctx, new Vector<ListaVO>(Arrays.asList(new ListaVO(1, "Vieja", 0, new Vector()))));
		Constantes.login(ctx, "1");
		Constantes.savePreference(ctx, Constantes.SP_NOMBRE_SUCURSAL, "MEGA PILARES");
		Escenario.posicion(19.42, -99.15);
		final CambioSucActivity cambio = Robolectric.buildActivity(CambioSucActivity.class).setup().get();
		assertEquals("Tu sucursal: MEGA PILARES", ((TextView) cambio.findViewById(R.id.textView2)).getText().toString());

		elegir((Spinner) cambio.findViewById(R.id.spinnerSucursal), "MEGA MIXCOAC");
		cambio.findViewById(R.id.btnAceptar).performClick();
		Escenario.esperaMensaje(cambio.getString(R.string.alert_sucess_sucursal));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(cambio).getNextStartedActivity().getComponent().getClassName());
		assertEquals("MEGA MIXCOAC", Constantes.nombreSucursal(ctx));
		ArrayList<ListaVO> listas = new ListasDAOImpl().seleccionarListas(ctx, 0);
		assertEquals(1, listas.size());
		assertEquals("Desayunos", listas.get(0).getListDes());

		// Turned once the lists are in, before the screen shows it: the new screen shows the branch
		// and nothing fails.
		ActivityController<CambioSucActivity> giro = Robolectric.buildActivity(CambioSucActivity.class).setup();
		elegir((Spinner) giro.get().findViewById(R.id.spinnerSucursal), "MEGA PILARES");
		giro.get().findViewById(R.id.btnAceptar).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) // until it posts back
			Thread.sleep(20);
		Thread.sleep(100);
		giro.recreate();
		assertEquals("Tu sucursal: MEGA PILARES", ((TextView) giro.get().findViewById(R.id.textView2)).getText().toString());
	}

	@Test
	public void fiveDigitPostalCodeListsTheBranchesTheServiceNamesAndChosenOneIsSaved() throws Exception {
		MasSucursalesActivity mas = Robolectric.buildActivity(MasSucursalesActivity.class,
				new Intent().putExtra("tipo_cambio_suc", false)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final Spinner spinner = (Spinner) mas.findViewById(R.id.spinnerSucursal);
		((EditText) mas.findViewById(R.id.etCP)).setText("03730");
		Escenario.esperar(() -> spinner.getCount() == 2);
		assertEquals("MEGA MIXCOAC", spinner.getItemAtPosition(1));

		elegir(spinner, "MEGA MIXCOAC");
		mas.findViewById(R.id.btnInivitado).performClick();
		assertEquals("MEGA MIXCOAC", Constantes.nombreSucursal(ctx));
		assertEquals(1, shadowOf(mas).getResultCode());
	}

	@Test
	public void noNearbyBranchAndNoBranchForPostalCodeAreRefused() throws Exception {
		CambioSucActivity cambio = Robolectric.buildActivity(CambioSucActivity.class).setup().get();
		Spinner cercanas = (Spinner) cambio.findViewById(R.id.spinnerSucursal);
		assertEquals(1, cercanas.getCount());
		assertEquals("No hay sucursales cercanas", cercanas.getSelectedItem());
		cambio.findViewById(R.id.btnAceptar).performClick();
		assertEquals("Debe seleccionar una sucursal para continuar", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(cambio).getNextStartedActivity());

		ShadowToast.reset();
		MasSucursalesActivity mas = Robolectric.buildActivity(MasSucursalesActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final Spinner spinner = (Spinner) mas.findViewById(R.id.spinnerSucursal);
		((EditText) mas.findViewById(R.id.etCP)).setText("01010");
		Escenario.esperar(() -> spinner.getCount() == 1);
		assertEquals(mas.getString(R.string.alert_no_sucursal_cp), spinner.getItemAtPosition(0));
		mas.findViewById(R.id.btnInivitado).performClick();
		assertEquals("Debe seleccionar una sucursal para continuar", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		mas.findViewById(R.id.btnRegistrado).performClick();
		assertEquals("Debe seleccionar una sucursal para continuar", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(mas).getNextStartedActivity());
		assertEquals("", Constantes.nombreSucursal(ctx));
	}
}
