package com.cylefen.model.business;

import com.cylefen.model.vo.CierrePedidoResVO;
import com.cylefen.model.vo.ConfirmaCierreResVO;

public interface ServiceCierreBusiness {
	public CierrePedidoResVO consultaFechaHora();
	public ConfirmaCierreResVO cierrePedido(int tipoFecha, String fechaEnt, String horaEnt, int tipoTarjeta, int tipoAccionPedido);
}
