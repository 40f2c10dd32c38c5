/*
 * Contract pairing a no-result branch query with a version query.
 */
package com.cylefen.model.business;

import com.cylefen.model.vo.ConsultaVersionVO;

public interface ServiceGeolocalizacionBusiness{
	public void consultaSucursales();
	public ConsultaVersionVO consultaVersion();
}
