/*
 * Asks the ConsultaVersion controller, with an empty parameter string, for the current version and
 * an update flag, and wraps bandActualiza and version in a ConsultaVersionVO.
 */
package com.cylefen.model.business.impl;

import com.cylefen.connection.Web;
import com.cylefen.model.business.ServiceConsultaVersionBusiness;
import com.cylefen.model.vo.ConsultaVersionVO;

import org.json.JSONObject;

public class ServiceConsultaVersionBusinessImpl implements
		ServiceConsultaVersionBusiness {

	private Web webService;



	@Override
	public ConsultaVersionVO consultaVersion(){
	  // Stays null when the request, the parsing or either key fails, so callers must handle a
	  // missing result.
	  ConsultaVersionVO res = null;
	  try{

			StringBuilder _postData = new StringBuilder();

			webService = new Web();

			String url_paramentros = _postData.toString();
			String url_controlador = "ConsultaVersion?";
			String crossingJSONString = webService.obtenerJson(url_paramentros, url_controlador);
		    JSONObject json = new JSONObject(crossingJSONString);




					int bandera = json.getInt("bandActualiza");
					String version = json.getString("version");
					res = new ConsultaVersionVO(new Integer( bandera ), version);









	  }catch(Exception e){
		  System.out.println(e.toString());
	  }
	  return res;
	}
}
