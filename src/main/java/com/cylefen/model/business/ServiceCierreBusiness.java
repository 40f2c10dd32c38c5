/*
 * Contract for two steps: consultaFechaHora queries delivery and payment options, and cierrePedido
 * sends the chosen hour, date, notes and payment values.
 */
package com.cylefen.model.business;

import com.cylefen.model.vo.CierrePedidoResVO;
import com.cylefen.model.vo.ConfirmaCierreResVO;

public interface ServiceCierreBusiness {
	public CierrePedidoResVO consultaFechaHora();
	public ConfirmaCierreResVO cierrePedido(int hora, String observaciones, String fecha_entrega, int tipo_pago, int tipo_tar);
}
