/*
 * Bundles a response with a date string, an integer status, two Vectors (listaFechaVO and
 * listaTipoPagoVO) and a message.
 */
package com.cylefen.model.vo;

import java.util.Vector;

public class CierrePedidoResVO {
	
	private String fecha;
	private Integer estatus;
	private Vector listaFechaVO;
	private Vector listaTipoPagoVO;
	private String mensaje;
	
	/**
	 * Boxes _estatus and stores both Vectors by reference, so the caller and this object share
	 * them; neither list is copied or checked for null.
	 */
	public CierrePedidoResVO(String _fecha, int _estatus, Vector _listaFechaVO, Vector _listaTipoPagoVO, String _mensaje){
		setFecha(_fecha);
		setEstatus(new Integer(_estatus));
		setListaFechaVO(_listaFechaVO);
		setListaTipoPagoVO(_listaTipoPagoVO);
		setMensaje(_mensaje);
	}
	
	public void setFecha(String _fecha){
		fecha = _fecha;
	}
	
	public String getFecha(){
		return fecha;
	}
	
	public void setEstatus(Integer _estatus){
		estatus = _estatus;
	}
	
	public Integer getEstatus(){
		return estatus;
	}
	
	public void setListaFechaVO(Vector _listaFechaVO){
		listaFechaVO = _listaFechaVO;
	}
	
	public Vector getListaFechaVO(){
		return listaFechaVO;
	}

	public void setListaTipoPagoVO(Vector _listaTipoPagoVO){
		listaTipoPagoVO = _listaTipoPagoVO;
	}
	
	public Vector getListaTipoPagoVO(){
		return listaTipoPagoVO;
	}
	
	public void setMensaje(String _mensaje){
		mensaje = _mensaje;
	}
	
	public String getMensaje(){
		return mensaje;
	}
}
