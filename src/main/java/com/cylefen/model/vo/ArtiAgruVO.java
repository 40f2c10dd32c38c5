package com.cylefen.model.vo;

/**
 * Relacion de Articulos con Agrupaciones
 */
public class ArtiAgruVO {
	private Integer agruId;
	private String artEan;
	
	/**
	 * cat_id_ becomes the group id returned by getPasilloId, and cat_name_ becomes the EAN.
	 */
	public ArtiAgruVO(int cat_id_, String cat_name_){
		setPasilloId(new Integer(cat_id_));
		setEan(cat_name_);
	}
	
	public void setPasilloId(Integer agruId_){
		agruId = agruId_;
	}
	
	public Integer getPasilloId(){
		return agruId;
	}
	
	public void setEan(String agruDes_){
		artEan = agruDes_;
	}
	
	public String getEan(){
		return artEan;
	}
}
