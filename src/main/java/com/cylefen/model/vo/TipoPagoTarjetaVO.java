/*
 * Pairs a card payment type description with an id; the constructor takes the description before
 * the int id, which it boxes into an Integer.
 */
package com.cylefen.model.vo;

public class TipoPagoTarjetaVO {

	private String tipoTarDes;
	private Integer tipTarId;
	
	public TipoPagoTarjetaVO(String _desc, int _id){
		setTipotarDes(_desc);
		setTipTarId(new Integer(_id));
	}
	
	public void setTipotarDes(String tipotarDes) {
		this.tipoTarDes = tipotarDes;
	}
	public String getTipotarDes() {
		return tipoTarDes;
	}
	public void setTipTarId(Integer tipTarId) {
		this.tipTarId = tipTarId;
	}
	public Integer getTipTarId() {
		return tipTarId;
	}
}
