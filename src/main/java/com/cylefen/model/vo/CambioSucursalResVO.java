/*
 * Carries a response made of an integer status, a Vector of articles and a message. The
 * constructor boxes the status and keeps the caller's Vector reference, so later changes to that
 * Vector show through getListaArticulos.
 */
package com.cylefen.model.vo;

import java.util.Vector;

public class CambioSucursalResVO {
	
	private Integer estatus;
	private Vector listaArticulos ;
	private String mensaje;
	
	public CambioSucursalResVO(int _estatus, Vector _listaArticulos, String _mensaje){
		setEstatus(new Integer(_estatus));
		setListaArticulos(_listaArticulos);
		setMensaje(_mensaje);
	}
	
	public void setEstatus(Integer _estatus){
		estatus = _estatus;
	}
	
	public Integer getEstatus(){
		return estatus;
	}
	
	public void setListaArticulos(Vector _listaArticulos){
		listaArticulos = _listaArticulos;
	}
	
	public Vector getListaArticulos(){
		return listaArticulos;
	}
	
	public void setMensaje(String _mensaje){
		mensaje = _mensaje;
	}
	
	public String getMensaje(){
		return mensaje;
	}
}
