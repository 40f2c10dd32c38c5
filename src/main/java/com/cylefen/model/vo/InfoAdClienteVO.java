/*
 * Carries extra client data: an int id, sex, phone type, office area code and two int counters for
 * promotions and products, all set once by the constructor and changeable afterwards through plain
 * setters.
 */
package com.cylefen.model.vo;

public class InfoAdClienteVO {

	private int datosId;
	private String sexo;
	private String ladaOficina;
	private int promociones;
	private int prodcutos;
	private String tipoTelefono;
	
	/**
	 * Argument order differs from field order: phone type comes third and office area code fourth,
	 * so callers must pass the two Strings in this order, not in declaration order, or the values
	 * swap silently.
	 */
	public InfoAdClienteVO(int id,String sex,String tipoTel,String ladaOfi,int prom,int prod){
		setDatosId(id);
		setSexo(sex);
		setTipoTelefono(tipoTel);
		setLadaOficina(ladaOfi);
		setPromociones(prom);
		setProdcutos(prod);
	}
	public int getDatosId() {
		return datosId;
	}
	public void setDatosId(int datosId) {
		this.datosId = datosId;
	}
	public String getSexo() {
		return sexo;
	}
	public void setSexo(String sexo) {
		this.sexo = sexo;
	}
	public String getLadaOficina() {
		return ladaOficina;
	}
	public void setLadaOficina(String ladaOficina) {
		this.ladaOficina = ladaOficina;
	}
	public int getPromociones() {
		return promociones;
	}
	public void setPromociones(int promociones) {
		this.promociones = promociones;
	}
	public int getProdcutos() {
		return prodcutos;
	}
	public void setProdcutos(int prodcutos) {
		this.prodcutos = prodcutos;
	}

	public String getTipoTelefono() {
		return tipoTelefono;
	}

	public void setTipoTelefono(String tipoTelefono) {
		this.tipoTelefono = tipoTelefono;
	}
}
