/*
 * Logs a client in through the LoginCliente controller and, on success, stores the user, a login
 * row and the branch list locally. The public context field must be set, since it supplies the
 * localized messages and is passed to the DAO calls. The returned RespuestaResVO carries the
 * server's status and message, or -1 with a no-data message when anything throws.
 */
package com.cylefen.model.business.impl;

import android.content.Context;

import com.cylefen.R;
import com.cylefen.connection.Web;
import com.cylefen.model.business.ServiceLoginBusiness;
import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.model.dao.impl.SucursalDAOImpl;
import com.cylefen.model.vo.InfoSucursalVO;
import com.cylefen.model.vo.RespuestaResVO;

import java.net.URLEncoder;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceLoginBusinessImpl implements
		ServiceLoginBusiness {

	private Web webService;

	private LoginDAOImpl login_bd;

	private SucursalDAOImpl suc_bd;

	public Context context;

	@Override
	public RespuestaResVO login(String usuario, String pass){
	  RespuestaResVO status = null;
	  try{

			StringBuilder _postData = new StringBuilder();

			// Both credentials are URL-encoded as UTF-8 so characters such as & or = cannot split
			// the query.
			_postData.append("usuario="+URLEncoder.encode(usuario, "UTF-8"));
			_postData.append("&password="+URLEncoder.encode(pass, "UTF-8"));


			webService = new Web();
			String url_paramentros = _postData.toString();
			String url_controlador = "LoginCliente?";
			String crossingJSONString = webService.obtenerJson(url_paramentros, url_controlador);
		    JSONObject json = new JSONObject(crossingJSONString);

	    	String mensaje = json.getString("mensaje");
	    	int estatus =  json.getInt("estatus");

			// Only this exact server message is replaced with the localized text.
			if(mensaje.equals("Error, no se encontraron los datos del cliente")){
				mensaje= context.getString(R.string.alert_err_cliente_not_found);
			}

			// The status object is built before the success branch, so a non-zero estatus returns
			// the server's code and message with nothing stored.
			status = new RespuestaResVO(estatus, mensaje);

			if(estatus == 0) {
				JSONArray arregloListaInfoSucursal = json.getJSONArray("listaInfoSucursalVO");
				JSONArray arregloListaInfoDireccion = json.getJSONArray("listaInfoDireccionVO");
				JSONObject infoCliente = json.getJSONObject("infoClienteVO");

				login_bd = new LoginDAOImpl();
				suc_bd = new SucursalDAOImpl();


				// Only the first address is read; the reply must hold at least one, or
				// getJSONObject(0) throws and the catch returns -1.
				JSONObject infoDireccion = arregloListaInfoDireccion.getJSONObject(0);
				int servicioDomicilio = 1;
				// A succId of -1 or 133 turns home service off; any other value leaves it at 1.
				if(infoDireccion.getInt("succId") == -1 || infoDireccion.getInt("succId") == 133)
					servicioDomicilio = 0;

				infoDireccion.getInt("tipDir");

				// The user row is written before the login row and the branches, so a later
				// failure leaves these inserts in place while returning -1.
				login_bd.insertarUsuario(context, infoCliente.getInt("clieId"), infoCliente.getString("clieNom"), usuario, pass);
				login_bd.insertarLogin(context, infoCliente.getInt("clieId"), infoDireccion.getInt("succId"), infoDireccion.getInt("tipDir"), 0, "", servicioDomicilio);

				Vector sucursales = new Vector();
				for(int i = 0; i < arregloListaInfoSucursal.length(); i++){
					JSONObject sucursal = arregloListaInfoSucursal.getJSONObject(i);
					sucursales.addElement(new InfoSucursalVO(sucursal.getInt("succId"),
															  sucursal.getString("succDesc"),
												       new Double( sucursal.getDouble("costServ"))));
				}





				 // Branches are inserted without clearing the table first, unlike the branch sync
				 // in consultaSucursal.
				 suc_bd.insertarSucursales(context, sucursales);

			}

	  }catch(Exception e){
		  System.out.println(e.toString());
		  // Any exception, whether a missing key or a failed insert, becomes status -1 with the
		  // no-data message.
		  status = new RespuestaResVO(-1, context.getString(R.string.alert_no_datos_server));
	  }
	  return status;
	}
}
