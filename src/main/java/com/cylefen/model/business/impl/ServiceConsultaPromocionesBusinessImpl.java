/*
 * Fetches the banners for one promotion type from the ConsultaPromociones controller, whose reply
 * is a bare JSON array. It returns one PromocionVO per element, carrying the requested type and
 * that element's nombreBanner.
 */
package com.cylefen.model.business.impl;

import com.cylefen.connection.Web;
import com.cylefen.model.business.ServiceConsultaPromocionesBusiness;
import com.cylefen.model.vo.PromocionVO;

import org.json.JSONArray;

public class ServiceConsultaPromocionesBusinessImpl implements
		ServiceConsultaPromocionesBusiness {


	private Web webService;


	@Override
	public PromocionVO[] ConsultaPromociones(int promoTipo) {

		// Stays null for an empty array or any failure, so callers see null rather than a
		// zero-length array.
		PromocionVO[] resp = null;


		try{




			String parametros = "promoTipo="+promoTipo;

			webService = new Web();

			String url_paramentros = parametros;
			String url_controlador = "ConsultaPromociones?";

			String crossingJSONString = webService.obtenerJson(url_paramentros, url_controlador);


		    JSONArray jsonArray = new JSONArray(crossingJSONString);



		    if(jsonArray  != null  && jsonArray.length() > 0 ){

		    	resp = new PromocionVO[jsonArray.length()];

		    	for (int j = 0; j < resp.length; j++) {
		    		resp[j]= new PromocionVO();
					resp[j].setPromocionTipo(promoTipo);
					resp[j].setNombreBanner(jsonArray.getJSONObject(j).getString("nombreBanner"));
				}
		    }




	  }catch(Exception e){
		  System.out.println(e.toString());
	  }
	  return resp;
	}

}
