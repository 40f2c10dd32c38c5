/*
 * Requests the client's lists and an order id from the ConsultaClienteListasyGeneraPedido
 * controller and stores the reply in the local database. pedirListas reads the user id through
 * LoginDAOImpl and sends it with the service type and branch. On estatus 0 it saves aisles, then
 * articles, then lists, and finally updates the login row with branch, service type, order id and
 * date. The context must be supplied through setContext first, as every DAO call uses it. The
 * returned order id is 0 on a non-zero status or any exception.
 */
package com.cylefen.model.business.impl;

import android.content.Context;

import com.cylefen.connection.Web;
import com.cylefen.model.business.ServiceConsultaListasBusiness;
import com.cylefen.model.dao.impl.ArticulosDAOImpl;
import com.cylefen.model.dao.impl.ListasDAOImpl;
import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.model.vo.AgrupacionVO;
import com.cylefen.model.vo.ArtiAgruVO;
import com.cylefen.model.vo.ArticuloVO;
import com.cylefen.model.vo.ListaVO;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceConsultaListasBusinessImpl implements ServiceConsultaListasBusiness {

	private Web webService;

	private LoginDAOImpl login_bd;

	private ListasDAOImpl lista_bd;

	private ArticulosDAOImpl art_bd;

	private Context context;

	@Override
	public int pedirListas(int tipo_servicio, int sucursal){
	  // 0 is the failure value; it is only replaced when estatus is 0.
	  int pedido = 0;
	  try{
		    login_bd = new LoginDAOImpl();
		    lista_bd = new ListasDAOImpl();
		    art_bd = new ArticulosDAOImpl();

			int id_usuario = login_bd.seleccionarIdUsuario(context);

			StringBuilder _postData = new StringBuilder();

			_postData.append("clieId="+id_usuario);
			// The request always sends pediId=0; the id to keep comes back in the reply's pediId.
			_postData.append("&pediId=0");
			_postData.append("&clieTipDir="+tipo_servicio);
			_postData.append("&succId="+sucursal);

			webService = new Web();

			String url_paramentros = _postData.toString();
			String url_controlador = "ConsultaClienteListasyGeneraPedido?";
			String crossingJSONString = webService.obtenerJson(url_paramentros, url_controlador);
		    JSONObject json = new JSONObject(crossingJSONString);

			int estatus =  json.getInt("estatus");
			if(estatus == 0){
				JSONArray pasillos = json.getJSONArray("listaAgrupacionVO");
				JSONArray listas = json.getJSONArray("listaListaVO");
				JSONArray articulos = json.getJSONArray("listaArticuloVO");
				pedido = json.getInt("pediId");
				String fecha = json.getString("fecha");

				Vector vector_pasillos = new Vector();
				for(int i = 0; i < pasillos.length(); i++){
					JSONObject pasillo = pasillos.getJSONObject(i);
					vector_pasillos.addElement(new AgrupacionVO(pasillo.getInt("agruId"),
																pasillo.getString("agruDes")));
				}
				// Each block is written as soon as it is parsed, so an exception in a later block
				// leaves the earlier inserts in place while the method still returns 0.
				lista_bd.insertarPasillos(context, vector_pasillos);

				Vector vector_articulos = new Vector();
				for(int i = 0; i < articulos.length(); i++){
					JSONObject articulo = articulos.getJSONObject(i);

					// Each article takes its prices, description, unit, aisle id, EAN, bulk flag,
					// image and inventory from the reply, plus a final Integer 0 that the reply
					// does not supply.
					Integer imagen = new Integer(articulo.getInt("artImg"));

					vector_articulos.addElement(new ArticuloVO(new Double( articulo.getDouble("artPlin")),
															   new Double( articulo.getDouble("artPvta")),
															   new Double( articulo.getDouble("artPofe")),
																            articulo.getString("artDesc"),
																            articulo.getString("unidadVta"),
														   new Integer(     articulo.getInt("agruId")),
																            articulo.getString("artCert"),
															   new Double(  articulo.getDouble("artEquiv")),
																			articulo.getString("artEan"),
														   new Integer(     articulo.getInt("artGranel")),
																		 imagen,
														   new Integer(     articulo.getInt("artInven")),
																		new Integer(0)));
				}
				art_bd.insertarArticulos(context, vector_articulos);

				Vector vector_listas = new Vector();
				for(int i = 0; i < listas.length(); i++){
					JSONObject lista = listas.getJSONObject(i);
					// Each list holds its products as (agruId, artEan) pairs, so list entries
					// refer to stored articles instead of copying their data.
					JSONArray productos_lista = lista.getJSONArray("listaArtiAgruVO");
					Vector vector_productos = new Vector();

					for(int j = 0; j < productos_lista.length(); j++){
						JSONObject producto = productos_lista.getJSONObject(j);
						vector_productos.addElement(new ArtiAgruVO(producto.getInt("agruId"),
							                                       producto.getString("artEan")));
					}

					vector_listas.addElement(new ListaVO(lista.getInt("listId"),
						                                 lista.getString("listDes"),
						                                 lista.getInt("listTipo"),
						                                 vector_productos));
				}

				lista_bd.insertarListas(context, vector_listas);

				// The login row is updated last, only after all three inserts succeed, recording
				// the branch and service type used together with the order's pediId and fecha.
				login_bd.modificarLogin(context, sucursal, tipo_servicio, pedido, fecha);

			}
	  }catch(Exception e){
		  System.out.println(e.toString());
		  // Resets the order id, so a failure after pediId was read still reports 0.
		  pedido = 0;
	  }
	  return pedido;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
