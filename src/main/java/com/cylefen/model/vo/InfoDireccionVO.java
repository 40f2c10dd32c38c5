/*
 * Links a branch id to a service cost; the id is boxed from an int, while the cost is taken as a
 * Double and so may be null.
 */
package com.cylefen.model.vo;

public class InfoDireccionVO {
	private Integer succId;
	private Double costServ;

	public InfoDireccionVO(int id, Double costo){
		setSuccId(new Integer(id));
		setCostServ(costo);
	}
	public void setSuccId(Integer succId) { this.succId = succId; }
	public Integer getSuccId() { return succId; }

	public void setCostServ(Double costServ) { this.costServ = costServ; }
	public Double getCostServ() { return costServ; }
}
