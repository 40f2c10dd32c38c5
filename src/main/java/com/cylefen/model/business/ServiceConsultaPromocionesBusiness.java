/*
 * Contract returning an array of promotions for a given promotion type.
 */
package com.cylefen.model.business;

import com.cylefen.model.vo.PromocionVO;

public interface ServiceConsultaPromocionesBusiness {
	public PromocionVO[] ConsultaPromociones(int promoTipo);
}
