/*
 * Describes a promotion banner through a type code, a banner name and an optional thumbnail
 * Bitmap, from which getUrl builds the full link.
 */
package com.cylefen.model.vo;

import android.graphics.Bitmap;

public class PromocionVO {	
	public static final String BASE_URL_IMAGE = "http://www.shop.example/catalog/img/";
	public static final String BASE_URL_VIDEO = "http://www.youtube.com/watch?v=";
	int promocionTipo;
	String nombreBanner;
	Bitmap thumbNail;
		
	public int getPromocionTipo() {
		return promocionTipo;
	}
	
	public void setPromocionTipo(int promocionTipo) {
		this.promocionTipo = promocionTipo;
	}
	
	public String getNombreBanner() {
		return nombreBanner;
	}

	public void setNombreBanner(String nombreBanner) {
		this.nombreBanner = nombreBanner;
	}
	
	/**
	 * Type 0 gives the image base plus the name; any other type gives the video base plus the
	 * name, and a null name is appended as the text null.
	 */
	public String getUrl(){
		if(promocionTipo == 0){
			return BASE_URL_IMAGE + nombreBanner;
		}		
		
		return BASE_URL_VIDEO + nombreBanner;
	}	

	public Bitmap getThumbNail() {
		return thumbNail;
	}

	public void setThumbNail(Bitmap thumbNail) {
		this.thumbNail = thumbNail;
	}
}
