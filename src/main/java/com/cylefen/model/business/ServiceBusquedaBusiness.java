/*
 * Contract for searching articles by text and fetching one article by EAN.
 */
package com.cylefen.model.business;

import com.cylefen.model.vo.ArticuloVO;

import java.util.Vector;

public interface ServiceBusquedaBusiness {
	public Vector busquedaArticulos(String busqueda);
	public ArticuloVO consultaArticulo(String ean);

}
