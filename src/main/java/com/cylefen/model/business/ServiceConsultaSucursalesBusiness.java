/*
 * Contract for branch queries by user id, as one response or as a Vector.
 */
package com.cylefen.model.business;

import com.cylefen.model.vo.RespuestaResVO;

import java.util.Vector;

public interface ServiceConsultaSucursalesBusiness {
	public RespuestaResVO consultaSucursal(int id_usuario);
	public Vector consultaSucursalDoble(int id_usuario);
}
