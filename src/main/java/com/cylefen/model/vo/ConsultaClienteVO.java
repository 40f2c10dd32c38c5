/*
 * Pairs a DatosClienteVO with a DirClienteVO and stores both references as given, so either may be
 * null and neither is copied.
 */
package com.cylefen.model.vo;

public class ConsultaClienteVO {

	
	private DatosClienteVO datosCliente;
	private DirClienteVO dirCliente;

	public ConsultaClienteVO(DatosClienteVO _datos, DirClienteVO _dir){
		setDatosCliente(_datos);
		setDirCliente(_dir);
	}
	
	public void setDatosCliente(DatosClienteVO datosCliente){
		this.datosCliente = datosCliente;
	}
	
	public DatosClienteVO getDatosCliente(){
		return datosCliente;
	}

	public void setDirCliente(DirClienteVO dirCliente) {
		this.dirCliente = dirCliente;
	}

	public DirClienteVO getDirCliente() {
		return dirCliente;
	}
}
