/*
 * Contract for requesting password recovery for an email address.
 */
package com.cylefen.model.business;

import com.cylefen.model.vo.RespuestaResVO;

public interface ServiceRecuperaClaveBusiness {
	public RespuestaResVO recuperaClave(String correo);
}
