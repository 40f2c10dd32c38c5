/*
 * Holds a client's id and name, plus a date string and a branch id and description that are filled
 * in only through their setters.
 */
package com.cylefen.model.vo;

public class InfoClienteVO {

	private Integer clieId;
	private String clieNom;
	private String fecha;
	private String succDes;
	private Integer succId;

	/**
	 * Leaves every field null, so each getter returns null until the matching setter runs.
	 */
	public InfoClienteVO() { }

	/**
	 * Sets only id and name; fecha, succDes and succId stay null.
	 */
	public InfoClienteVO(int id, String nombre) {
		setClienteId(new Integer(id));
		setNombre(nombre);
	}

	public void setClienteId(Integer clieId) { this.clieId = clieId; }
	public Integer getClienteId() { return clieId; }

	public void setNombre(String clieNom) { this.clieNom = clieNom; }
	public String getNombre() {	return clieNom; }

	public void setFecha(String fecha) { this.fecha = fecha; }
	public String getFecha() { return fecha; }

	public void setSuccDes(String succDes) { this.succDes = succDes; }
	public String getSuccDes() { return succDes; }

	public void setSuccId(Integer succId) { this.succId = succId; }
	public Integer getSuccId() { return succId; }
}
