package com.cylefen.model.vo;

public class DirClienteVO {
	private String calle;
	private String codPos;
	private String colonia;
	private Integer dircId;
	private String estado;
	private String municipio;
	private String numExt;
	private String numInt;
	private Integer zonaId;

	public DirClienteVO(String calle, String codPos, String colonia, int dircId, String estado,
			String municipio, String numExt, String numInt, int zonaId){
		this.calle = calle;
		this.codPos = codPos;
		this.colonia = colonia;
		this.dircId = new Integer(dircId);
		this.estado = estado;
		this.municipio = municipio;
		this.numExt = numExt;
		this.numInt = numInt;
		this.zonaId = new Integer(zonaId);
	}
	public String getCalle() { return calle; }
	public String getCP() { return codPos; }
	public String getColonia() { return colonia; }
	public Integer getDircId() { return dircId; }
	public String getEstado() { return estado; }
	public String getMunicipio() { return municipio; }
	public String getNumExt() { return numExt; }
	public String getNumInt() { return numInt; }
	public Integer getZonaId() { return zonaId; }
}
