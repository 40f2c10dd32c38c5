/*
 * Contract for applying a list or ticket action and returning the response.
 */
package com.cylefen.model.business;

import com.cylefen.model.vo.RespuestaResVO;

public interface ServiceAgregaListaTicketCarritoBusiness {
	public RespuestaResVO agregaTicket(String nombreLista, int listaId, int tipoAccion,String noTicket);
}
