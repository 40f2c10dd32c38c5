/*
 * Contract for registering a new customer from personal data and an address, returning a response.
 */
package com.cylefen.model.business;

import com.cylefen.model.vo.DatosClienteVO;
import com.cylefen.model.vo.DirClienteVO;
import com.cylefen.model.vo.RespuestaResVO;

public interface ServiceRegistraClienteBusiness {
	
	public RespuestaResVO registroCliente(DatosClienteVO datCliente, DirClienteVO direcCliente);
	

}
