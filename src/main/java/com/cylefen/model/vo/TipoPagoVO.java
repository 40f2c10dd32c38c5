/*
 * Describes a payment type by description and id and holds a raw Vector of card payment entries;
 * the element types of that Vector are not checked, and it is stored by reference as passed.
 */
package com.cylefen.model.vo;

import java.util.Vector;

public class TipoPagoVO {

	private String tipoDes;
	private Integer tipoId;
	private Vector listaTipoPagoTarjetaVO;
	
	/**
	 * Takes its arguments as description, then int id, then Vector; the id is boxed, and a null
	 * Vector is stored as null.
	 */
	public TipoPagoVO(String _desc, int _id, Vector _tipos_pago){
		setTipoDes(_desc);
		setTipoId(new Integer(_id));
		setListaTipoPagoTarjetaVO(_tipos_pago);
	}
	
	public void setTipoDes(String tipoDes) {
		this.tipoDes = tipoDes;
	}
	public String getTipoDes() {
		return tipoDes;
	}
	public void setTipoId(Integer tipoId) {
		this.tipoId = tipoId;
	}
	public Integer getTipoId() {
		return tipoId;
	}
	public void setListaTipoPagoTarjetaVO(Vector listaTipoPagoTarjetaVO) {
		this.listaTipoPagoTarjetaVO = listaTipoPagoTarjetaVO;
	}
	public Vector getListaTipoPagoTarjetaVO() {
		return listaTipoPagoTarjetaVO;
	}
	
	
}
