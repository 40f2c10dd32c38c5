/*
 * Pairs an integer id with a description; the constructor boxes the int id, so getId returns a
 * non-null Integer unless setId stores null.
 */
package com.cylefen.model.vo;

public class ColoniaVO {
	
	private Integer dircId;
	private String descripcion;
	
	public ColoniaVO(int id, String desc){
		setId(new Integer(id));
		setDescripcion(desc);
	}

	public void setId(Integer dircId) {
		this.dircId = dircId;
	}

	public Integer getId() {
		return dircId;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getDescripcion() {
		return descripcion;
	}	
}
