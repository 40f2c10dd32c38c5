/*
 * Syncs the client's branches and delivery addresses from the ConsultaDirecSuc controller into the
 * local database. consultaSucursal stores a login row derived from the first address and replaces
 * the branch table and, when addresses came back, the address table. consultaSucursalDoble only
 * refreshes the address table and returns its entries. The public context field must be set before
 * either call, and exceptions are printed rather than thrown.
 */
package com.cylefen.model.business.impl;

import android.content.Context;

import com.cylefen.connection.Web;
import com.cylefen.model.business.ServiceConsultaSucursalesBusiness;
import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.model.dao.impl.SucursalDAOImpl;
import com.cylefen.model.vo.InfoDireccionVO;
import com.cylefen.model.vo.InfoSucursalVO;
import com.cylefen.model.vo.RespuestaResVO;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceConsultaSucursalesBusinessImpl implements
		ServiceConsultaSucursalesBusiness {

	private Web webService;

	private LoginDAOImpl login_bd;

	private SucursalDAOImpl suc_bd;

	public Context context;

	@Override
	public RespuestaResVO consultaSucursal(int id_usuario){
	  RespuestaResVO status = null;
	  try{

			String parametros = "clieId=" + id_usuario;




			webService = new Web();

			String url_paramentros = parametros;
			String url_controlador = "ConsultaDirecSuc?";
			String crossingJSONString = webService.obtenerJson(url_paramentros, url_controlador);
		    JSONObject json = new JSONObject(crossingJSONString);




				// Unlike consultaSucursalDoble, estatus is not checked here; the branch list is
				// required, and if it is absent the whole sync stops.
				JSONArray arregloListaInfoSucursal = json.getJSONArray("listaInfoSucursalVO");
				JSONArray arregloListaInfoDireccion = null;
				// A separate try lets the sync go on without an address list;
				// arregloListaInfoDireccion then stays null.
				try{
					arregloListaInfoDireccion = json.getJSONArray("listaInfoDireccionVO");
				}catch(Exception e){
					// the client may have no registered addresses
				}

				login_bd = new LoginDAOImpl();
				suc_bd = new SucursalDAOImpl();

				JSONObject infoDireccion = null;
				if(arregloListaInfoDireccion != null)
					infoDireccion = arregloListaInfoDireccion.getJSONObject(0);

				// Only the first address decides home service: a missing address or a succId of -1
				// or 133 gives 0, and any other value gives 1.
				int servicioDomicilio = 1;
				if(infoDireccion == null){
					servicioDomicilio = 0;
				}else{
					if(infoDireccion.getInt("succId") == -1 || infoDireccion.getInt("succId") == 133)
						servicioDomicilio = 0;
				}
				// sucId uses the same test, so no address, -1 or 133 all become 133 and any other
				// succId is kept; for example, a first address with succId 57 gives sucId 57 and
				// servicioDomicilio 1. tipDir is always 0 here.
				int sucId = 133, tipDir = 0;
				if(infoDireccion == null){
					sucId = 133;
				}else{
					if(infoDireccion.getInt("succId") == -1 || infoDireccion.getInt("succId") == 133){
						sucId = 133;
					}else{
						sucId = infoDireccion.getInt("succId");
					}
				}

				// The login row is written before the branch list is parsed, so a later failure
				// still leaves it in place.
				login_bd.insertarLogin(context, id_usuario, sucId, tipDir, 0, "", servicioDomicilio);

				Vector sucursales = new Vector();
				for(int i = 0; i < arregloListaInfoSucursal.length(); i++){
					JSONObject sucursal = arregloListaInfoSucursal.getJSONObject(i);
					sucursales.addElement(new InfoSucursalVO(sucursal.getInt("succId"),
															  sucursal.getString("succDesc"),
												       new Double( sucursal.getDouble("costServ"))));
				}

				Vector direcciones = new Vector();
				if(arregloListaInfoDireccion != null){

					for(int i = 0; i < arregloListaInfoDireccion.length(); i++){
						JSONObject direccion = arregloListaInfoDireccion.getJSONObject(i);
						direcciones.addElement(new InfoDireccionVO(direccion.getInt("succId"),
																   new Double( direccion.getDouble("costServ"))));
					}

					// Addresses are cleared and reinserted only when the reply had an address
					// list; otherwise the stored ones are kept.
					suc_bd.limpiarDirecciones(context);
					suc_bd.insertarDirecciones(context, direcciones);
				}

				// Branches are always replaced by a clear followed by an insert, so the table
				// matches the latest reply.
				suc_bd.limpiarSucursales(context);
				suc_bd.insertarSucursales(context, sucursales);



	  }catch(Exception e){
		  System.out.println(e.toString());
	  }
	  return status;

	}

	@Override
	public Vector consultaSucursalDoble(int id_usuario){
	  // Stays null unless estatus is 0, so callers can tell a failed call from an empty address
	  // list.
	  Vector direcciones = null;
	  try{

			String parametros = "clieId=" + id_usuario;


			webService = new Web();

			String url_paramentros = parametros;
			String url_controlador = "ConsultaDirecSuc?";
			String crossingJSONString = webService.obtenerJson(url_paramentros, url_controlador);
		    JSONObject json = new JSONObject(crossingJSONString);
		    int estatus = json.getInt("estatus");
		    if(estatus == 0){
				JSONArray arregloListaInfoDireccion = json.getJSONArray("listaInfoDireccionVO");
				direcciones = new Vector();

				for(int i = 0; i < arregloListaInfoDireccion.length(); i++){
					JSONObject direccion = arregloListaInfoDireccion.getJSONObject(i);
					direcciones.addElement(new InfoDireccionVO(direccion.getInt("succId"),
															   new Double( direccion.getDouble("costServ"))));
				}


				// The address table is replaced only after every entry has parsed, so a bad entry
				// leaves the previous rows intact.
				suc_bd = new SucursalDAOImpl();
				suc_bd.limpiarDirecciones(context);
				suc_bd.insertarDirecciones(context, direcciones);
		    }
	  }catch(Exception e){
		  System.out.println(e.toString());
	  }
	  return direcciones;
	}
}
