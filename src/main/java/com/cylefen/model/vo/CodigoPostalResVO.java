/*
 * Holds a lookup result: a Vector of colonias, estado and municipio strings, a message, a status
 * and a zona id.
 */
package com.cylefen.model.vo;

import java.util.Vector;

public class CodigoPostalResVO {
	
	private Vector colonias;
	private String estado;
	private String municipio;
	private String mensaje;
	private Integer estatus;
	private Integer zonaId;
	
	/**
	 * Boxes the two ints, putting status into estatus and zona_id into zonaId, and stores cols by
	 * reference without copying it.
	 */
	public CodigoPostalResVO (Vector cols, String est, String mun, String msj, int status, int zona_id){
		setColonias(cols);
		setEstado(est);
		setMunicipio(mun);
		setMensaje(msj);
		setEstatus(new Integer(status)); 
		setZonaId(new Integer(zona_id));
	}
	
	public void setColonias(Vector colonias){
		this.colonias = colonias;
	}
	
	public Vector getColonias(){
		return colonias;
	}
	
	public void setEstado(String estado){
		this.estado = estado;
	}
	
	public String getEstado(){
		return estado;
	}
	
	public void setMunicipio(String municipio){
		this.municipio = municipio;
	}
	
	public String getMunicipio(){
		return municipio;
	}
	
	public void setMensaje(String mensaje){
		this.mensaje = mensaje;
	}
	
	public String getMensaje(){
		return mensaje;
	}

	public void setEstatus(Integer estatus){
		this.estatus = estatus;
	}
	
	public Integer getEstatus(){
		return estatus;
	}

	public void setZonaId(Integer zonaId) {
		this.zonaId = zonaId;
	}

	public Integer getZonaId() {
		return zonaId;
	}
	

}
