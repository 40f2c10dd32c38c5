/*
 * Contract for fetching the current customer's data with no arguments.
 */
package com.cylefen.model.business;

import com.cylefen.model.vo.ConsultaClienteVO;

public interface ServiceConsultaClienteBusiness {
	public ConsultaClienteVO consultaDatosCliente();
}
