/*
 * Holds one cart line as an EAN, a quantity, an observaciones string and an integer unit.
 */
package com.cylefen.model.vo;

public class CarritoArticuloVO {

	private String artEan;
	private Double cantidad;
	private String observaciones;
	private Integer unidad;
	
	/**
	 * Boxes the primitive cant and unit into Double and Integer, so their getters return non-null
	 * values for objects built here unless a setter later stores null.
	 */
	public CarritoArticuloVO(String id, double cant, String observacion, int unit){
		setEan(id);
		setCantidad(new Double(cant));
		setObservaciones(observacion);
		setUnidad( new Integer(unit));
	}

	public void setEan(String artEan) {
		this.artEan = artEan;
	}

	public String getEan() {
		return artEan;
	}

	public void setCantidad(Double cantidad) {
		this.cantidad = cantidad;
	}

	public Double getCantidad() {
		return cantidad;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setUnidad(Integer unidad) {
		this.unidad = unidad;
	}

	public Integer getUnidad() {
		return unidad;
	}
}
