/*
 * Holds a date string, a message, a status and a pedido id, with plain accessors for each.
 */
package com.cylefen.model.vo;

public class ConfirmaCierreResVO {
	
	private String fecha;
	private String mensaje;
	/**
	 * The field is named status but is reached through getEstatus and setEstatus; the constructor
	 * boxes status_ and pedido_ into Integers.
	 */
	private Integer status;
	private Integer pediId;
	
	public ConfirmaCierreResVO (String fecha_, String mensaje_, int status_, int pedido_){
		setFecha(fecha_);
		setMensaje(mensaje_);
		setEstatus(new Integer(status_));
		setPedidoId(new Integer(pedido_));
	}
	
	public void setFecha(String fecha_){
		fecha = fecha_;
	}
	
	public String getFecha(){
		return fecha;
	}
	
	public void setMensaje(String mensaje_){
		mensaje = mensaje_;
	}
	
	public String getMensaje(){
		return mensaje;
	}
	
	public void setEstatus(Integer status_){
		status = status_;
	}
	
	public Integer getEstatus(){
		return status;
	}
	
	public void setPedidoId(Integer pedido_){
		pediId = pedido_;
	}
	
	public Integer getPedidoId(){
		return pediId;
	}
}
