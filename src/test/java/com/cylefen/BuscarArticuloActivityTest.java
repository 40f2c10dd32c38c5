package com.cylefen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cylefen.model.vo.ArticuloVO;
import com.cylefen.utils.Constantes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;


/** Article search by text and by scanned barcode. */
@RunWith(RobolectricTestRunner.class)
public class BuscarArticuloActivityTest {

	private BuscarArticuloActivity buscar;

	@Before
	public void setUp() {
		Escenario.nuevo();
		// A guest, at the store the start screen offers first near 19.42, -99.15.
		Constantes.savePreference(RuntimeEnvironment.getApplication(), Constantes.SP_NOMBRE_SUCURSAL, "CITY MARKET PILARES");
		buscar = Robolectric.buildActivity(BuscarArticuloActivity.class).setup().get();
	}

	@Test
	public void aTextFindsTheMatchingArticlesAndAScannedCodeOpensItsDetail() throws Exception {
		busca("plátano");
		Escenario.esperar(() -> shadowOf(buscar).peekNextStartedActivity() != null);
		Intent lista = shadowOf(buscar).getNextStartedActivity();
		ArticlesActivity articulos = Robolectric.buildActivity(ArticlesActivity.class, lista).setup().get();
		assertEquals(Arrays.asList("Plátano"), MisListasActivityTest.filas(articulos, R.id.row_article_name));

		buscar.findViewById(R.id.btnEscanear_buscar).performClick();
		Intent scan = shadowOf(buscar).getNextStartedActivity();
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		shadowOf(buscar).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "7501000000080"));
		Escenario.esperar(() -> shadowOf(buscar).peekNextStartedActivity() != null);
		Intent detalle = shadowOf(buscar).getNextStartedActivity();
		assertEquals(DetailArticleActivity.class.getName(), detalle.getComponent().getClassName());
		assertEquals("Pechuga de pollo", ((ArticuloVO) detalle.getSerializableExtra("producto")).getDescripcion());
	}

	@Test
	public void searchAlertsNothingFoundAndNoScannerApp() throws Exception {
		busca("");
		assertEquals(buscar.getString(R.string.alert_write_article_name_or_barcode), Escenario.ultimoMensaje());
		busca("le");
		assertEquals(buscar.getString(R.string.alert_write_at_least_3), Escenario.ultimoMensaje());
		busca("pavo & jamón");
		Escenario.esperaMensaje(buscar.getString(R.string.alert_err_art_not_found));
		assertEquals(null, shadowOf(buscar).getNextStartedActivity());

		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		buscar.findViewById(R.id.btnEscanear_buscar).performClick();
		assertEquals(buscar.getString(R.string.alert_err_no_scanner_app), Escenario.ultimoMensaje());
	}

	private void busca(String texto) {
		((EditText) buscar.findViewById(R.id.etDescripcion_buscar)).setText(texto);
		buscar.findViewById(R.id.btnBuscar_buscar).performClick();
	}
}
