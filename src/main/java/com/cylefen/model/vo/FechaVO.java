/*
 * Pairs a date description with a raw Vector of schedule entries; the constructor routes both
 * through the setters, which keep the Vector reference as given, so later changes by the caller
 * show through.
 */
package com.cylefen.model.vo;

import java.util.Vector;

public class FechaVO {

	private String fechaDes;
	private Vector listaHorarioVO;
	
	public FechaVO(String _fecha, Vector _horarios){
		setFechaDes(_fecha);
		setListaHorarioVO(_horarios);
	}
	public void setFechaDes(String fechaDes) {
		this.fechaDes = fechaDes;
	}
	public String getFechaDes() {
		return fechaDes;
	}
	public void setListaHorarioVO(Vector listaHorarioVO) {
		this.listaHorarioVO = listaHorarioVO;
	}
	public Vector getListaHorarioVO() {
		return listaHorarioVO;
	}
}
