/*
 * Contract for querying data for one postal code string.
 */
package com.cylefen.model.business;

import com.cylefen.model.vo.CodigoPostalResVO;

public interface ServiceConsultaCPBusiness {
	public CodigoPostalResVO consultaCP(String codigoPostal);
}
