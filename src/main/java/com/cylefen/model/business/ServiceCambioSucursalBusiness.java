/*
 * Contract for switching the service type and branch, returning a response.
 */
package com.cylefen.model.business;

import com.cylefen.model.vo.RespuestaResVO;

public interface ServiceCambioSucursalBusiness {
	public RespuestaResVO cambiarSucursal(int tipo_servicio, int sucursal);
}
