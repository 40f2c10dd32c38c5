/*
 * Contract for requesting lists for a service type and branch, returning an int.
 */
package com.cylefen.model.business;

public interface ServiceConsultaListasBusiness {
	public int pedirListas(int tipo_servicio, int sucursal);

}
