/*
 * Calls the DAO for the customer's extra data directly on the seeded database and reads every
 * stored field back as one string through leer(). It also checks that the database helper's
 * upgrade leaves that data cleared.
 */
package com.cylefen;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cylefen.bd.ConectaBD;
import com.cylefen.model.dao.impl.InfoClienteDAOImpl;
import com.cylefen.model.vo.InfoAdClienteVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The customer's extra data (public calls, no screen). */
@RunWith(RobolectricTestRunner.class)
public class InfoClienteDAOImplTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Resetting after the test as well as before keeps the rows written here from reaching later
	 * tests.
	 */
	@Before
	@After
	public void baseNueva() {
		Escenario.nuevo();
	}

	private static String leer(InfoAdClienteVO d) {
		return d.getDatosId() + "|" + d.getSexo() + "|" + d.getTipoTelefono() + "|" + d.getLadaOficina() + "|"
				+ d.getPromociones() + "|" + d.getProdcutos();
	}

	@Test
	public void extraDataInsertedReadChangedAndCleared() {
		InfoClienteDAOImpl dao = new InfoClienteDAOImpl();
		dao.insertarInfo(ctx, new InfoAdClienteVO(7, "Femenino", "Casa", "55", 1, 0));
		// The id passed, 7, is not kept: the row reads back with id 1.
		assertEquals("1|Femenino|Casa|55|1|0", leer(dao.seleccionaInfoAdicional(ctx)));

		dao.modificarInfo(ctx, new InfoAdClienteVO(1, "Masculino", "Celular", "33", 0, 1), 1);
		assertEquals("1|Masculino|Celular|33|0|1", leer(dao.seleccionaInfoAdicional(ctx)));

		dao.limpiarInfo(ctx);
		// Clearing keeps the row with id 1 but empties its texts and zeroes both flags.
		assertEquals("1||||0|0", leer(dao.seleccionaInfoAdicional(ctx)));
	}

	@Test
	public void upgradeRebuildsTheTablesWithoutTheExtraData() {
		InfoClienteDAOImpl dao = new InfoClienteDAOImpl();
		dao.insertarInfo(ctx, new InfoAdClienteVO(1, "Femenino", "Casa", "55", 1, 0));
		ConectaBD bd = ConectaBD.getInstance(ctx);
		// Upgrading from version 1 to 2 leaves the same cleared row as limpiarInfo does.
		bd.onUpgrade(bd.getDatabase(), 1, 2);
		assertEquals("1||||0|0", leer(dao.seleccionaInfoAdicional(ctx)));
	}
}
