/*
 * Fetches version data and the geolocated branch list, and stores the branches in the local
 * database through GeolocalizacionDAOImpl. consultaVersion reads bandActualiza and version from
 * ConsultaVersion. consultaSucursales parses each branch's id, name, coordinates, address, postal
 * code, hours, phone and type, then replaces the stored table. The public context field must be
 * set before consultaSucursales runs.
 */
package com.cylefen.model.business.impl;

import android.content.Context;

import com.cylefen.connection.Web;
import com.cylefen.model.business.ServiceGeolocalizacionBusiness;
import com.cylefen.model.dao.impl.GeolocalizacionDAOImpl;
import com.cylefen.model.vo.ConsultaVersionVO;
import com.cylefen.model.vo.SucursalGeoLocVO;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceGeolocalizacionBusinessImpl implements
		ServiceGeolocalizacionBusiness {

	private Web webService;
	public Context context;

	@Override
	public ConsultaVersionVO consultaVersion(){
			ConsultaVersionVO res = null;
			try{
				StringBuilder _postData = new StringBuilder();

				webService = new Web();

				String url_controlador = "ConsultaVersion?";

				String crossingJSONString = webService.obtenerJson(_postData.toString(), url_controlador);
			    JSONObject json = new JSONObject(crossingJSONString);




		    	int bandera = json.getInt("bandActualiza");
		    	String version = json.getString("version");

		    	res = new ConsultaVersionVO(new Integer(bandera), version);

			   }catch(Exception e){
			    	System.out.println(e.toString());
			    }

			return res;

	}

	@Override
	public void consultaSucursales() {
			try{
				StringBuilder _postData = new StringBuilder();

				webService = new Web();

				String url_controlador = "ConsultaSucursalGeolocalizacionDos?";

				String crossingJSONString = webService.obtenerJson(_postData.toString(), url_controlador);
			    JSONArray arreglo_json = new JSONArray(crossingJSONString);

			    Vector sucursales = new Vector();
			    for (int i = 0; i < arreglo_json.length(); i++) {
					JSONObject json = arreglo_json.getJSONObject(i);

					// the name comes as "(id) name"
					String sucursal = json.getString("sucursal");
					// The id is the text between the first character and the first ')'; for "(12)
					// Centro" it is 12, and the name skips the two digits plus two characters,
					// leaving "Centro" after trim.
					int sucursalId = Integer.parseInt(sucursal.substring(1, sucursal.indexOf(')')));
					sucursal = sucursal.substring((String.valueOf(sucursalId).length() + 2)).trim();

					double latitud = json.getDouble("latitud");
					double longitud = json.getDouble("longitud");


					// the postal code is the last word of the address
					String direccion = json.getString("direccion");
					// Takes everything after the last space; an address with no space is used
					// whole, since lastIndexOf returns -1 and the substring starts at 0.
					String cp = direccion.substring(direccion.lastIndexOf(' ')+1, direccion.length());

					String horario = json.getString("horario");
					String telefono = json.getString("telefono");

					// A phone that holds the literal text "null" is stored as an empty string.
					if(telefono.equals("null"))
						telefono = "";

					int tipoSucursal = json.getInt("tipoSucursal");
					int servicioComer = json.getInt("servicioLacomer");

					sucursales.addElement(new SucursalGeoLocVO(sucursalId,
							                                   sucursal,
							                                   latitud,
							                                   longitud,
							                                   direccion,
							                                   horario,
							                                   telefono,
							                                   tipoSucursal,
							                                   cp,
							                                   servicioComer));
				}
			    // The table is cleared and refilled only after every branch has parsed; a bad
			    // entry stops the method before the clear, so the old rows stay.
			    GeolocalizacionDAOImpl geoBD = new GeolocalizacionDAOImpl();
			    geoBD.limpiarSucursales(context);
			    geoBD.insertarSucursales(context, sucursales);

			   }catch(Exception e){
			    	System.out.println(e.toString());
			    }
	}
}
