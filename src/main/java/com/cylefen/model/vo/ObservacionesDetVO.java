/*
 * Binds a raw Vector of observations to a grouping id, which lives in agruId but is read and
 * written through setPasilloId and getPasilloId.
 */
package com.cylefen.model.vo;

import java.util.Vector;

public class ObservacionesDetVO {

	private Integer agruId;
	private Vector listaObservaciones;

	public ObservacionesDetVO(int agrupacion, Vector obvs){
		setPasilloId(new Integer(agrupacion));
		setListaObservaciones(obvs);
	}

	public void setPasilloId(Integer agruId) { this.agruId = agruId; }
	public Integer getPasilloId() {	return agruId; }

	public void setListaObservaciones(Vector listaObservaciones) { this.listaObservaciones = listaObservaciones; }
	public Vector getListaObservaciones() {	return listaObservaciones; }
}
