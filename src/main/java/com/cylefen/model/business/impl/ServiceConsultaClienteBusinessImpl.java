/*
 * Loads the logged-in client's profile and address from the ConsultaClienteInfoDetDos controller.
 * The client id comes from the local login store through LoginDAOImpl, so context must be set and
 * a user stored before consultaDatosCliente is called. The reply's datosClienteDosVO and
 * dirClienteVO objects are copied into DatosClienteVO and DirClienteVO and wrapped in one
 * ConsultaClienteVO. The result is null when estatus is not 0 or when anything throws, since
 * exceptions are only printed.
 */
package com.cylefen.model.business.impl;

import android.content.Context;

import com.cylefen.connection.Web;
import com.cylefen.model.business.ServiceConsultaClienteBusiness;
import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.model.vo.ConsultaClienteVO;
import com.cylefen.model.vo.DatosClienteVO;
import com.cylefen.model.vo.DirClienteVO;

import org.json.JSONObject;

public class ServiceConsultaClienteBusinessImpl implements
		ServiceConsultaClienteBusiness {

	private Web webService;

	public Context context;

	private LoginDAOImpl login_bd;

	@Override
	public ConsultaClienteVO consultaDatosCliente(){

	  // Stays null unless estatus is 0 and every field below reads without error.
	  ConsultaClienteVO consulta = null;
	  try{

		    login_bd = new LoginDAOImpl();

		    int id = login_bd.seleccionarIdUsuario(context);

			StringBuilder _postData = new StringBuilder();

			_postData.append("clieId="+id);

			webService = new Web();

			String url_paramentros = _postData.toString();
			String url_controlador = "ConsultaClienteInfoDetDos?";

			String crossingJSONString = webService.obtenerJson(url_paramentros, url_controlador);
		    JSONObject json = new JSONObject(crossingJSONString);

		    // Both nested objects are read before the status check, so a reply missing either one
		    // throws and returns null whatever its status.
		    JSONObject datos = json.getJSONObject("datosClienteDosVO");
		    JSONObject dir = json.getJSONObject("dirClienteVO");

		    	int estatus = json.getInt("estatus");

				if(estatus == 0) {

					String EMail = datos.getString("EMail");
					String NLeal = datos.getString("NLeal");
					// A single space is treated as empty; NLeal, apMaterno, telExt, telOfic and
					// numInt are all normalized to an empty string this way.
					if(NLeal.equals(" "))
						NLeal = "";
					String apPaterno = datos.getString("apPaterno");
					String apMaterno = datos.getString("apMaterno");
					if(apMaterno.equals(" "))
						apMaterno = "";
					int clieId = datos.getInt("clieId");
					String nombre = datos.getString("nombre");
					String password = datos.getString("password");
					String telCas = datos.getString("telCas");
					String telExt = datos.getString("telExt");
					if(telExt.equals(" "))
						telExt = "";
					String telOfic = datos.getString("telOfic");
					if(telOfic.equals(" "))
						telOfic = "";
					String lada = datos.getString("ladaTel");
					// The area code is cleared when it holds two literal quote characters, not a
					// single space like the other fields.
					if(lada.equals("\"\""))
						lada = "";

					DatosClienteVO datosCliente = new DatosClienteVO(EMail, NLeal, apPaterno, apMaterno, clieId,
																		 nombre, password, lada, telCas, telExt, telOfic);

					// Sex, phone type and the two opt-in flags are not constructor arguments, so
					// they are set afterwards as ints taken straight from the reply.
					datosCliente.setTipo_sexo(datos.getInt("sexo"));
					datosCliente.setTipo_tel(datos.getInt("celular"));
					datosCliente.setRecibeInfo(datos.getInt("infoArt"));
					datosCliente.setRecibePromos(datos.getInt("infoPromo"));

					String calle = dir.getString("calle");
					String codPos = dir.getString("codPos");
					String colonia = dir.getString("colonia");
					int dircId = dir.getInt("dircId");
					String estado = dir.getString("estado");
					String municipio = dir.getString("municipio");
					String numExt = dir.getString("numExt");
					String numInt = dir.getString("numInt");
					if(numInt.equals(" "))
						numInt = "";
					int zonaId = dir.getInt("zonaId");

					DirClienteVO dirCliente = new DirClienteVO(calle, codPos, colonia, dircId, estado, municipio, numExt, numInt, zonaId);

					consulta = new ConsultaClienteVO(datosCliente, dirCliente);

				}

	  }catch(Exception e){
		  System.out.println(e);
	  }
	  return consulta;
	}
}
