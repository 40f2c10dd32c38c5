/*
 * Pairs a schedule description with an id; the constructor boxes the primitive id into an Integer,
 * which the setter can later replace, including with null.
 */
package com.cylefen.model.vo;

public class HorarioVO {

	private String horcDes;
	private Integer horcId;
	
	public HorarioVO(int _id,String _desc){
		setHorarioDes(_desc);
		setHorarioId(new Integer(_id));
	}
	public void setHorarioDes(String horcDes) {
		this.horcDes = horcDes;
	}
	public String getHorarioDes() {
		return horcDes;
	}
	public void setHorarioId(Integer horcId) {
		this.horcId = horcId;
	}
	public Integer getHorarioId() {
		return horcId;
	}
}
