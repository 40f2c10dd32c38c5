package com.cylefen.model.vo;

/**
 * Relacion de Articulos con Agrupaciones
 */
public class ArtiAgruVO {
	private Integer agruId;
	private String artEan;
	
	/**
	 * agruId_ becomes the group id returned by getPasilloId, and artEan_ becomes the EAN.
	 */
	public ArtiAgruVO(int agruId_, String artEan_){
		setPasilloId(new Integer(agruId_));
		setEan(artEan_);
	}
	
	public void setPasilloId(Integer agruId_){
		agruId = agruId_;
	}
	
	public Integer getPasilloId(){
		return agruId;
	}
	
	public void setEan(String artEan_){
		artEan = artEan_;
	}
	
	public String getEan(){
		return artEan;
	}
}
