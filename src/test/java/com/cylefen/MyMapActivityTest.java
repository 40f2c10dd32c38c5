/*
 * Tests the store map hosted by GpsActivity: one pin per stored branch titled by store type, the
 * message shown on tapping a pin, and recentring on a GPS fix. The second test checks that an
 * emptied branch table is filled again from the service. pines waits until a pin overlay with
 * items exists, and pin and tienda find entries by store name.
 */
package com.cylefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.cylefen.bd.ConectaBD;
import com.cylefen.model.dao.impl.GeolocalizacionDAOImpl;
import com.cylefen.model.vo.SucursalGeoLocVO;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Vector;


/** Store map. */
@RunWith(RobolectricTestRunner.class)
public class MyMapActivityTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * The reset and the fixed position run after each test as well as before it, so the branch and
	 * version tables emptied here are restored when the class finishes.
	 */
	@Before
	@After
	public void baseNueva() {
		Escenario.nuevo();
		Escenario.posicion(19.42, -99.15);
	}

	private static MyMapActivity abrirMapa() {
		GpsActivity gps = Robolectric.buildActivity(GpsActivity.class).setup().get();
		// The map activity is reached through the MyMapFragment found in GpsActivity's layout.
		return (MyMapActivity) ((MyMapFragment) gps.getSupportFragmentManager().findFragmentById(R.id.frgGps)).getHostedActivity();
	}

	private static mapPinsCollection pines(final MyMapActivity mapa) throws Exception {
		final mapPinsCollection[] pines = new mapPinsCollection[1];
		Escenario.esperar(() -> {
			// A copy of the overlay list is iterated, so overlays added during the loop cannot
			// break it. The last non-empty pin collection found wins.
			for (Overlay o : new ArrayList<Overlay>(mapa.myMap.getOverlays()))
				if (o instanceof mapPinsCollection && ((mapPinsCollection) o).size() > 0)
					pines[0] = (mapPinsCollection) o;
			return pines[0] != null;
		});
		return pines[0];
	}

	private static OverlayItem pin(mapPinsCollection pines, String tienda) {
		for (int i = 0; i < pines.size(); i++)
			if (pines.createItem(i).getSnippet().startsWith(tienda + "\n"))
				return pines.createItem(i);
		return null;
	}

	private static SucursalGeoLocVO tienda(Vector tiendas, String nombre) {
		for (Object t : tiendas)
			if (((SucursalGeoLocVO) t).getSucursal().equals(nombre))
				return (SucursalGeoLocVO) t;
		return null;
	}

	@Test
	public void onePinPerSeededStoreByTypeTapShowsTheStoreAndFixMovesMap() throws Exception {
		MyMapActivity mapa = abrirMapa();
		mapPinsCollection pines = pines(mapa);
		assertEquals(new GeolocalizacionDAOImpl().seleccionarSucursales(ctx).size(), pines.size());
		// The pin title is the string resource for the store type, sumesa or mega, not the store
		// name.
		assertEquals(mapa.getString(R.string.sumesa), pin(pines, "SUMESA CENTENARIO").getTitle());
		OverlayItem pilares = pin(pines, "MEGA PILARES");
		assertEquals(mapa.getString(R.string.mega), pilares.getTitle());

		assertTrue(pines.onTap(pilares.getPoint(), mapa.myMap));
		// The message joins name, address, hours and phones with newlines. This store's phone part
		// is empty.
		assertEquals("MEGA PILARES\nDirección: PILARES  541 DEL VALLE MEXICO BENITO JUAREZ DISTRITO FEDERAL 03100"
				+ "\nHorario: 700-2200\nTeléfonos: ", Escenario.ultimoMensaje());

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(19.5);
		fix.setLongitude(-99.25);
		shadowOf((LocationManager) mapa.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		// GeoPoint holds microdegrees: 19.5 × 1e6 gives 19500000 and -99.25 × 1e6 gives -99250000.
		assertEquals(new GeoPoint(19500000, -99250000), mapa.myMap.getController().getCenter());
	}

	@Test
	public void emptyStoreTableIsDownloadedAndLandsWhereTheSeededStoresDo() throws Exception {
		GeolocalizacionDAOImpl geo = new GeolocalizacionDAOImpl();
		// The seeded row is kept before the table is emptied so the downloaded coordinates can be
		// compared against it.
		SucursalGeoLocVO sembrada = tienda(geo.seleccionarSucursales(ctx), "MEGA PILARES");
		geo.limpiarSucursales(ctx);

		mapPinsCollection pines = pines(abrirMapa());
		assertEquals(geo.seleccionarSucursales(ctx).size(), pines.size());
		// The nearby query uses the same coordinates that baseNueva set as the position.
		SucursalGeoLocVO descargada = tienda(geo.seleccionarSucursalesCercanasLaComer(ctx, 19.42, -99.15), "MEGA PILARES");
		// A tolerance of 1e-6 degrees allows for rounding between the seeded and downloaded
		// values.
		assertEquals(sembrada.getLatitud(), descargada.getLatitud(), 1e-6);
		assertEquals(sembrada.getLongitud(), descargada.getLongitud(), 1e-6);
		assertEquals("55 5000 0105", descargada.getTelefono());

		// Emptied again with an older stored version than the service's: downloaded again. The
		// database is held open so the map's own query cannot close it under the download thread.
		geo.limpiarSucursales(ctx);
		geo.limpiarVersiones(ctx);
		geo.insertarVersion(ctx, "1");
		SQLiteDatabase abierta = ConectaBD.getInstance(ctx).getDatabase();
		abierta.acquireReference();
		pines = pines(abrirMapa());
		// The reference is released only after the pins have appeared, which is when the download
		// has finished.
		abierta.releaseReference();
		assertEquals(geo.seleccionarSucursales(ctx).size(), pines.size());
	}
}
