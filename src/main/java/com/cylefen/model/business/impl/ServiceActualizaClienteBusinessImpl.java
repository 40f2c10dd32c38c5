/*
 * Updates the logged-in customer's profile and address on the remote service. The customer id
 * comes from LoginDAOImpl through context, which must be assigned first. The personal data and the
 * address are flattened into two bracketed, brace-delimited strings and sent with Web.obtenerJson
 * to ACTUALIZA_CLIENTE. The JSON reply becomes a RespuestaResVO; any exception is printed and null
 * is returned.
 */
package com.cylefen.model.business.impl;

import android.content.Context;

import com.cylefen.R;
import com.cylefen.connection.Web;
import com.cylefen.model.business.ServiceActualizaClienteBusiness;
import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.model.vo.DatosClienteVO;
import com.cylefen.model.vo.DirClienteVO;
import com.cylefen.model.vo.RespuestaResVO;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Clase que sirve para actualizar la información del cliente
 * Implementa el método actualizaCliente
 * */
public class ServiceActualizaClienteBusinessImpl implements
		ServiceActualizaClienteBusiness {
			
private LoginDAOImpl login_bd; 
private Web webService;
/**
 * Used both for the local user lookup and for the localized success text, so it must be set before
 * actualizaCliente runs.
 */
public Context context;
	@Override
	public RespuestaResVO actualizaCliente(DatosClienteVO datCliente, DirClienteVO direcCliente) {
		DatosClienteVO datosCliente=datCliente;
		DirClienteVO dirCliente=direcCliente;
		String mensaje="";
		int estatus;
		// Stays null unless the whole request and parse succeed.
		RespuestaResVO resp=null;
		String postData="";
	try {
			login_bd = new LoginDAOImpl();
			int id_usuario = login_bd.seleccionarIdUsuario(context);
			// Both values are unboxed at the end of the address string, so a null zone or address
			// id throws and the method returns null.
			Integer zona=dirCliente.getZonaId();
			Integer dirc=dirCliente.getDircId();
			String datos="";
			String dir="";
			//Se arma el arreglo con los datos del cliente
		datos=	"[{clieId:" + id_usuario +",nombre:" + URLEncoder.encode(datosCliente.getNombre(), "UTF-8");
		datos+=",apPaterno:" + URLEncoder.encode(datosCliente.getApPaterno(), "UTF-8")+",apMaterno:" + URLEncoder.encode(datosCliente.getApMaterno(), "UTF-8");
		datos+=",EMail:" + URLEncoder.encode(datosCliente.getEMail(), "UTF-8")+",ladaTel:" + URLEncoder.encode(datosCliente.getLada(), "UTF-8")+",telCas:" + 
		URLEncoder.encode(datosCliente.getTelCasa(), "UTF-8");
		datos+=",telOfic:" + URLEncoder.encode(datosCliente.getTelOficina(), "UTF-8")+",telExt:" + URLEncoder.encode(datosCliente.getTelExt(), "UTF-8");
		datos+=",password:" + URLEncoder.encode(datosCliente.getPassword(), "UTF-8")+",NLeal:" + URLEncoder.encode(datosCliente.getNLeal(), "UTF-8")+",sexo:" + 
		datosCliente.getTipo_sexo();
		datos+=",infoArt:" + datosCliente.getRecibeInfo()+",infoPromo:" + 
		datosCliente.getRecibePromos()+",celular:" + datosCliente.getTipo_tel()+"}]";
		
		dir=  "[{calle:" + URLEncoder.encode(dirCliente.getCalle(), "UTF-8")+",numExt:" + URLEncoder.encode(dirCliente.getNumExt(), "UTF-8");
		dir+=",numInt:" + URLEncoder.encode(dirCliente.getNumInt(), "UTF-8")+",codPos:" + URLEncoder.encode(dirCliente.getCP(), "UTF-8");
		dir+=",colonia:" + URLEncoder.encode(dirCliente.getColonia(), "UTF-8")+",municipio:" + URLEncoder.encode(dirCliente.getMunicipio(), "UTF-8");
		dir+=",estado:" + URLEncoder.encode(dirCliente.getEstado(), "UTF-8")+",zonaId:" + zona.intValue()+",dircId:" + dirc.intValue()+"}]";
		//construcción del POST
		postData="clieId="+id_usuario;
		postData+="&datosClienteDosVO="+datos;
		postData+="&dirClienteVO="+dir;
		
		webService = new Web();
		String crossingJSONString = webService.obtenerJson(postData,Web.ACTUALIZA_CLIENTE);
		JSONObject json=new JSONObject(crossingJSONString);
		// A reply without mensaje or estatus throws, and null is returned.
		mensaje= json.getString("mensaje");
		// Only the literal OK reply is replaced by the app's own message; any other server text is
		// passed through to the caller.
		if(mensaje.equals("OK")){
			mensaje=context.getString(R.string.alert_actualiza_cliente);
		}
		estatus= json.getInt("estatus");
		// Callers read the status from here; the third value is always 0 in this method.
		resp=new RespuestaResVO(estatus,mensaje,0);
		
	}catch (Exception e) {
		 System.out.println(e.toString());
	}
	return resp;
	}


}
