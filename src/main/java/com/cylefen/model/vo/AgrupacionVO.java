/*
 * Holds a grouping as an id and a description; the constructor boxes the int id into an Integer
 * for getId.
 */
package com.cylefen.model.vo;

/**
 * Bean de Agrupaciones
 */
public class AgrupacionVO {
	private Integer agruId;
	private String agruDes;
	
	public AgrupacionVO(int cat_id_, String cat_name_){
		setId(new Integer(cat_id_));
		setDescripcion(cat_name_);
	}
	
	public void setId(Integer agruId_){
		agruId = agruId_;
	}
	
	public Integer getId(){
		return agruId;
	}
	
	public void setDescripcion(String agruDes_){
		agruDes = agruDes_;
	}
	
	public String getDescripcion(){
		return agruDes;
	}
}
