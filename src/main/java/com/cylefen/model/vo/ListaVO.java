/*
 * Represents a list with an id, a description, a type and a raw Vector of grouped items; the
 * four-argument constructor fills all fields, while the two-argument one leaves type and items
 * null.
 */
package com.cylefen.model.vo;

import java.util.Vector;

public class ListaVO {

	private Integer listId;
	private String listDes;
	private Integer listTipo;
	private Vector listaArtiAgruVO;
	
	public ListaVO(int id, String descripcion, int tipo, Vector lista){
		setListId(new Integer(id));
		setListDes(descripcion);
		setListTipo(new Integer(tipo));
		setListaArtiAgruVO(lista);
	}
	
	/**
	 * Callers built this way must null-check getListTipo before unboxing it and getListaArtiAgruVO
	 * before iterating it.
	 */
	public ListaVO(int id, String descripcion){
		setListId(new Integer(id));
		setListDes(descripcion);
	}
	public void setListId(Integer listId) {
		this.listId = listId;
	}
	public Integer getListId() {
		return listId;
	}
	public void setListDes(String listDes) {
		this.listDes = listDes;
	}
	public String getListDes() {
		return listDes;
	}
	public void setListTipo(Integer listTipo) {
		this.listTipo = listTipo;
	}
	public Integer getListTipo() {
		return listTipo;
	}
	public void setListaArtiAgruVO(Vector listaArtiAgruVO) {
		this.listaArtiAgruVO = listaArtiAgruVO;
	}
	public Vector getListaArtiAgruVO() {
		return listaArtiAgruVO;
	}
	
	
	
}
