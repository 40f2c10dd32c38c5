/*
 * Contract for querying version information with no arguments.
 */
package com.cylefen.model.business;

import com.cylefen.model.vo.ConsultaVersionVO;

public interface ServiceConsultaVersionBusiness {
	public ConsultaVersionVO consultaVersion();

}
