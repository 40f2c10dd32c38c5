/*
 * Contract for signing in with an email and password, returning a response.
 */
package com.cylefen.model.business;

import com.cylefen.model.vo.RespuestaResVO;

public interface ServiceLoginBusiness {
	public RespuestaResVO login(String correo, String password);
	

}
