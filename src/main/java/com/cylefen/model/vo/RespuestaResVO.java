/*
 * Carries a response status and message, optionally with a client id; both constructors box their
 * ints into Integers.
 */
package com.cylefen.model.vo;

public class RespuestaResVO {

	private Integer clieId;
	private Integer estatus;
	private String mensaje;

	public RespuestaResVO(int _estatus, String _mensaje,int _id){
		setEstatus(new Integer(_estatus));
		setMensaje(_mensaje);
		setClieId(new Integer(_id));
	}

	/**
	 * Leaves clieId null, so getClieId must be checked for null before unboxing.
	 */
	public RespuestaResVO(int _estatus, String _mensaje){
		setEstatus(new Integer(_estatus));
		setMensaje(_mensaje);
	}

	public void setEstatus(Integer estatus) { this.estatus = estatus; }
	public Integer getEstatus() { return estatus; }

	public void setMensaje(String mensaje) { this.mensaje = mensaje; }
	public String getMensaje() { return mensaje; }

	public void setClieId(Integer clieId) { this.clieId = clieId; }
	public Integer getClieId() { return clieId; }

}
