/*
 * Calls ServiceCambioSucursalBusinessImpl.cambiarSucursal directly, with no screen. Before the
 * call it seeds a logged-in user, branch 16, an old aisle, an old list and a cart article.
 * Afterwards it checks that the stored lists and aisles are the new branch's and that the cart and
 * list articles exist. setContext must be called before cambiarSucursal.
 */
package com.cylefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cylefen.model.business.impl.ServiceCambioSucursalBusinessImpl;
import com.cylefen.model.dao.impl.ArticulosDAOImpl;
import com.cylefen.model.dao.impl.CarritoDAOImpl;
import com.cylefen.model.dao.impl.ListasDAOImpl;
import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.model.dao.impl.SucursalDAOImpl;
import com.cylefen.model.vo.AgrupacionVO;
import com.cylefen.model.vo.ArtiAgruVO;
import com.cylefen.model.vo.InfoSucursalVO;
import com.cylefen.model.vo.ListaVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;


/** Moving the order to another branch (public call, no screen). */
@RunWith(RobolectricTestRunner.class)
public class ServiceCambioSucursalBusinessImplTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	@After
	public void baseNueva() {
		Escenario.nuevo();
	}

	@Test
	public void cartIsSentAndTheNewBranchAislesArticlesAndListsReplaceTheOld() {
		new LoginDAOImpl().insertarUsuario(ctx, 1001, "Laura", "cliente@tienda.example", "secreto1");
		// The login record for user 1001 makes the seeded user the active session.
		new LoginDAOImpl().insertarLogin(ctx, 1001, 5, 1, 0, "", 1);
		// Branch 16 is the target passed as the second argument of cambiarSucursal.
		new SucursalDAOImpl().insertarSucursales(ctx, new Vector<InfoSucursalVO>(Arrays.asList(new InfoSucursalVO(16, "MEGA MIXCOAC", 49.0))));
		ListasDAOImpl listas = new ListasDAOImpl();
		listas.insertarPasillos(ctx, new Vector<AgrupacionVO>(Arrays.asList(new AgrupacionVO(99, "Pasillo viejo"))));
		listas.insertarListas(ctx, new Vector<ListaVO>(Arrays.asList(new ListaVO(1, "Lista vieja", 0,
				new Vector<ArtiAgruVO>(Arrays.asList(new ArtiAgruVO(99, "7501000000011")))))));
		// The note contains "&", which must reach the service intact when the cart is sent.
		new CarritoDAOImpl().insertarArticuloCarrito(ctx, "7501000000127", 2, 1, "Sin grasa & en charola");

		ServiceCambioSucursalBusinessImpl cambio = new ServiceCambioSucursalBusinessImpl();
		cambio.setContext(ctx);
		// A status of 0 is taken as success.
		assertEquals(0, cambio.cambiarSucursal(1, 16).getEstatus().intValue());

		ArrayList<ListaVO> nuevas = listas.seleccionarListas(ctx, 0);
		assertEquals(1, nuevas.size());
		assertEquals("Desayunos", nuevas.get(0).getListDes());
		ArrayList<AgrupacionVO> pasillos = listas.seleccionarPasillos(ctx);
		// Only the two new aisles remain, in this order, so the old aisle 99 has been removed.
		assertEquals(2, pasillos.size());
		assertEquals("Abarrotes", pasillos.get(0).getDescripcion());
		assertEquals("Lácteos", pasillos.get(1).getDescripcion());
		assertTrue(new ArticulosDAOImpl().existeArticulo(ctx, "7501000000059"));
		// The cart article's barcode is present in the article table after the move.
		assertTrue(new ArticulosDAOImpl().existeArticulo(ctx, "7501000000127"));
	}
}
