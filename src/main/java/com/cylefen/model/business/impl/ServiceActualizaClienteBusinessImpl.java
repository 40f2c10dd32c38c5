package com.cylefen.model.business.impl;

import android.content.Context;

import com.cylefen.R;
import com.cylefen.connection.Web;
import com.cylefen.model.business.ServiceActualizaClienteBusiness;
import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.model.vo.DatosClienteVO;
import com.cylefen.model.vo.DirClienteVO;
import com.cylefen.model.vo.RespuestaResVO;

import org.json.JSONObject;

/**
 * Clase que sirve para actualizar la información del cliente
 * Implementa el método actualizaCliente
 * */
public class ServiceActualizaClienteBusinessImpl implements
		ServiceActualizaClienteBusiness {
			
private LoginDAOImpl login_bd; 
private Web webService;
public Context context;
	@Override
	public RespuestaResVO actualizaCliente(DatosClienteVO datCliente, DirClienteVO direcCliente) {
		DatosClienteVO datosCliente=datCliente;
		DirClienteVO dirCliente=direcCliente;
		String mensaje="";
		int estatus;
		RespuestaResVO resp=null;
		String postData="";
	try {
			login_bd = new LoginDAOImpl();
			int id_usuario = login_bd.seleccionarIdUsuario(context);
			Integer zona=dirCliente.getZonaId();
			Integer dirc=dirCliente.getDircId();
			String datos="";
			String dir="";
			//Se arma el arreglo con los datos del cliente
		datos=	"[{clieId:" + id_usuario +",nombre:" + datosCliente.getNombre();
		datos+=",apPaterno:" + datosCliente.getApPaterno()+",apMaterno:" + datosCliente.getApMaterno();
		datos+=",EMail:" + datosCliente.getEMail()+",ladaTel:" + datosCliente.getLada()+",telCas:" + 
		datosCliente.getTelCasa();
		datos+=",telOfic:" + datosCliente.getTelOficina()+",telExt:" + datosCliente.getTelExt();
		datos+=",password:" + datosCliente.getPassword()+",NLeal:" + datosCliente.getNLeal()+",sexo:" + 
		datosCliente.getTipo_sexo();
		datos+=",infoArt:" + datosCliente.getRecibeInfo()+",infoPromo:" + 
		datosCliente.getRecibePromos()+",celular:" + datosCliente.getTipo_tel()+"}]";
		
		dir=  "[{calle:" + dirCliente.getCalle()+",numExt:" + dirCliente.getNumExt();
		dir+=",numInt:" + dirCliente.getNumInt()+",codPos:" + dirCliente.getCP();
		dir+=",colonia:" + dirCliente.getColonia()+",municipio:" + dirCliente.getMunicipio();
		dir+=",estado:" + dirCliente.getEstado()+",zonaId:" + zona.intValue()+",dircId:" + dirc.intValue()+"}]";
		//construcción del POST
		postData="clieId="+id_usuario;
		postData+="&datosClienteDosVO="+datos;
		postData+="&dirClienteVO="+dir;
		
		webService = new Web();
		String crossingJSONString = webService.obtenerJson(postData.toString(),Web.ACTUALIZA_CLIENTE);
		JSONObject json=new JSONObject(crossingJSONString);
		mensaje= json.getString("mensaje");
		if(mensaje.equals("OK")){
			mensaje=context.getString(R.string.alert_actualiza_cliente);
		}
		estatus= json.getInt("estatus");
		resp=new RespuestaResVO(estatus,mensaje,0);
		
	}catch (Exception e) {
		 System.out.println("e");
	}
	return resp;
	}


}
