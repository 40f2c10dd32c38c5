/*
 * Queries the postal-code and branch services through Web.obtenerJson and turns the JSON replies
 * into value objects. consultaCP sends a URL-encoded codigoPostal parameter and returns a
 * CodigoPostalResVO with the colonias, state, municipality, message and status.
 * obtenerSucursalesCP returns the succId strings for a numeric postal code. The public context
 * field must be set before consultaCP meets the no-colonias message, since it loads the localized
 * text. Exceptions are only printed, so callers get null or a list instead of an error.
 */
package com.cylefen.model.business.impl;

import android.content.Context;

import com.cylefen.R;
import com.cylefen.connection.Web;
import com.cylefen.model.business.ServiceConsultaCPBusiness;
import com.cylefen.model.vo.CodigoPostalResVO;
import com.cylefen.model.vo.ColoniaVO;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceConsultaCPBusinessImpl implements
		ServiceConsultaCPBusiness {

	private Web webService;

	@Override
	public CodigoPostalResVO consultaCP(String cp){
	  // Stays null if the request, parsing or any key lookup throws, so callers must check for
	  // null.
	  CodigoPostalResVO CodigoPostalVO = null;
	  try{

			StringBuilder _postData = new StringBuilder();


			// The postal code is URL-encoded as UTF-8 so spaces or symbols cannot break the query
			// string.
			_postData.append("codigoPostal="+URLEncoder.encode(cp, "UTF-8"));

			webService = new Web();

			String url_paramentros = _postData.toString();
			String url_controlador = "ConsultaCodigoPostal?";
			String crossingJSONString = webService.obtenerJson(url_paramentros, url_controlador);
		    JSONObject json = new JSONObject(crossingJSONString);

		    	String mensaje = json.getString("mensaje");
		    	int estatus =  json.getInt("estatus");


				// Only this exact server message is swapped for the localized string; any other
				// message passes through unchanged.
				if(mensaje.equals("No existen colonias para el código postal")){
		    		mensaje= context.getString(R.string.alert_err_colonias_not_found);
		    	}

				// Only estatus 0 carries the colonia list, zonaId, municipio and estado; a missing
				// key there throws and the method returns null.
				if(estatus == 0) {
					JSONArray colonias = json.getJSONArray("listaColoniaVO");
					int zonaId = json.getInt("zonaId");
					String municipio = json.getString("municipio");
					String estado = json.getString("estado");

					Vector cols = new Vector();
					for(int i = 0; i < colonias.length(); i++){
						JSONObject col = colonias.getJSONObject(i);
						cols.addElement(new ColoniaVO(col.getInt("dircId"),col.getString("descripcion")));
					}

					CodigoPostalVO = new CodigoPostalResVO(cols, estado, municipio, mensaje, estatus, zonaId);

				}else{
					// A non-zero status still yields an object, with an empty colonia list, blank
					// texts and zonaId 0, so the caller can show mensaje.
					CodigoPostalVO = new CodigoPostalResVO(  new Vector(),
															 "",
															 "",
															 mensaje,
														     estatus,
														     0);
				}

	  }catch(Exception e){
		  System.out.println(e.toString());
	  }
	  return CodigoPostalVO;
	}

	public Context context;

	/**
	 * res is created before the try, so a failure returns an empty or partly filled list rather
	 * than null.
	 */
	public ArrayList<String> obtenerSucursalesCP (int cp){
		ArrayList<String> res = new ArrayList<String>();
		try{
			String parametros = "codPos="+Integer.toString(cp);

			webService = new Web();
			String url_paramentros = parametros;
			String url_controlador = "ConsultaSuccServCp?";
			String crossingJSONString = webService.obtenerJson(url_paramentros, url_controlador);
		    JSONObject json = new JSONObject(crossingJSONString);

		    JSONArray sucursales = json.getJSONArray("listaInfoSucursalVO");
		    for(int i = 0; i < sucursales.length(); i++){
		    	res.add(sucursales.getJSONObject(i).getString("succId"));
		    }

		}catch(Exception e){
			System.out.println(e.toString());
		}
		return res;
	}
}
