/*
 * Describes a branch by id, description and service cost; the constructor boxes the int id and
 * stores the Double cost as passed, so a null cost stays null.
 */
package com.cylefen.model.vo;

public class InfoSucursalVO {

	private String succDesc;
	private Integer succId;
	private Double costServ;

	public InfoSucursalVO(int id, String desc, Double costo){
		setSuccId(new Integer(id));
		setSuccDesc(desc);
		setCostServ(costo);
	}
	public void setSuccDesc(String succDesc) { this.succDesc = succDesc; }
	public String getSuccDesc() { return succDesc; }

	public void setSuccId(Integer succId) { this.succId = succId; }
	public Integer getSuccId() { return succId; }

	public void setCostServ(Double costServ) { this.costServ = costServ; }
	public Double getCostServ() { return costServ; }
}
