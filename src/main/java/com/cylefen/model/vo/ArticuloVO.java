/*
 * Serializable holder for one article: three prices, a description, a sale unit, a group id, Cert,
 * Equivalencia, EAN, and Integer values for inventory, granel, image and observaciones, plus an
 * optional quantity. Both constructors fill every field through the setters, and only the second
 * sets cantidad, which otherwise stays null. The accessors store and return values unchanged, with
 * no conversion or checks, so any field may be null.
 */
package com.cylefen.model.vo;

import java.io.Serializable;

/**
 * Bean de Articulos
 */
public class ArticuloVO implements Serializable {

	/**
	 * Serialized instances are matched against this value; changing it makes objects serialized
	 * earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 5653245125022333251L;
	
	private Integer agruId;
	private String artCert;
	private String artDesc;
	private String artEan;
	private Double artEquiv;
	private Integer artInven;
	private Integer artGranel;
	private Integer artImg;
	private Integer observaciones;
	private Double artPlin;
	private Double artPofe;
	private Double artPvta;
	/**
	 * Set only by the second constructor or by setCantidad; objects built with the first
	 * constructor keep null here.
	 */
	private Double cantidad;
	private String unidadVta;
	
	/**
	 * The argument order differs from the field order: artPlin_ goes to setPrecioLista, artPvta_
	 * to setPrecio and artPofe_ to setPrecioOferta, and agruId_ is stored through setPasilloId.
	 * Because all three prices are Doubles, swapping them still compiles.
	 */
	public ArticuloVO(Double artPlin_, Double artPvta_, Double artPofe_, String artDesc_, String unidadVta_, Integer agruId_, String artCert_,
			Double artEquiv_, String artEan_, Integer artGranel_, Integer artImg_, Integer artInven_, Integer observaciones_){
		setPasilloId(agruId_);
		setCert(artCert_);
		setDescripcion(artDesc_);
		setEan(artEan_);
		setEquivalencia(artEquiv_);
		setInventario(artInven_);
		setPrecioLista(artPlin_);
		setPrecioOferta(artPofe_);
		setPrecio(artPvta_);
		setUnidad(unidadVta_);
		setGranel(artGranel_);
		setImg(artImg_);
		setObservaciones(observaciones_);
	}
	
	/**
	 * Same as the first constructor, plus cant stored as cantidad; callers who need getCantidad to
	 * be non-null must use this one.
	 */
	public ArticuloVO(Double artPlin_, Double artPvta_, Double artPofe_, String artDesc_, String unidadVta_, Integer agruId_, String artCert_,
			Double artEquiv_, String artEan_, Integer artGranel_, Integer artImg_, Integer artInven_, Integer observaciones_, Double cant){
		setPasilloId(agruId_);
		setCert(artCert_);
		setDescripcion(artDesc_);
		setEan(artEan_);
		setEquivalencia(artEquiv_);
		setInventario(artInven_);
		setPrecioLista(artPlin_);
		setPrecioOferta(artPofe_);
		setPrecio(artPvta_);
		setUnidad(unidadVta_);
		setGranel(artGranel_);
		setImg(artImg_);
		setObservaciones(observaciones_);
		setCantidad(cant);
	}
	
	public void setPasilloId(Integer agruId_){
		agruId = agruId_;
	}
	
	public Integer getPasilloId(){
		return agruId;
	}
	
	public void setCert(String artCert_){
		artCert = artCert_;
	}
	
	public String getCert(){
		return artCert;
	}
	
	public void setDescripcion(String artDesc_){
		artDesc = artDesc_;
	}
	
	public String getDescripcion(){
		return artDesc;
	}
	
	public void setEan(String artEan_){
		artEan = artEan_;
	}
	
	public String getEan(){
		return artEan;
	}
	
	public void setEquivalencia(Double artEquiv_){
		artEquiv = artEquiv_;
	}
	
	public Double getEquivalencia(){
		return artEquiv;
	}
	
	public void setInventario(Integer artInven_){
		artInven = artInven_;
	}
	
	public Integer getInventario(){
		return artInven;
	}
	
	public void setPrecioLista(Double artPlin_){
		artPlin = artPlin_;
	}
	
	public Double getPrecioLista(){
		return artPlin;
	}
	
	public void setPrecioOferta(Double artPofe_){
		artPofe = artPofe_;
	}
	
	public Double getPrecioOferta(){
		return artPofe;
	}
	
	public void setPrecio(Double artPvta_){
		artPvta = artPvta_;
	}
	
	public Double getPrecio(){
		return artPvta;
	}
	
	public void setUnidad(String unidadVta_){
		unidadVta = unidadVta_;
	}
	
	public String getUnidad(){
		return unidadVta;
	}
	
	public void setGranel(Integer artGranel_){
		artGranel = artGranel_;
	}
	
	public Integer getGranel(){
		return artGranel;
	}
	
	public void setImg(Integer artImg_){
		artImg = artImg_;
	}
	
	public Integer getImg(){
		return artImg;
	}
	
	public void setObservaciones(Integer observaciones_){
		observaciones = observaciones_;
	}
	
	public Integer getObservaciones(){
		return observaciones;
	}

	public void setCantidad(Double cantidad_){
		cantidad = cantidad_;
	}
	
	public Double getCantidad(){
		return cantidad;
	}


}
