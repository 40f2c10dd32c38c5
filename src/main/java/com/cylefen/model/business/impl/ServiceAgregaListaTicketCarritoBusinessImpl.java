/*
 * Sends a list or ticket action for the current customer and branch to the AGREGA_TICKET service
 * and mirrors the reply into local storage. The customer id and the branch id come from the login
 * and branch DAOs through context, which must be set with setContext beforehand. When the reply
 * status is 0, action 2 stores the returned in-stock articles in both the article and cart tables.
 * Any other action clears the lists not tied to the cart and stores the returned aisles, in-stock
 * articles and lists. Exceptions are printed, and whatever response was built so far is returned.
 */
package com.cylefen.model.business.impl;

import android.content.Context;

import com.cylefen.connection.Web;
import com.cylefen.model.business.ServiceAgregaListaTicketCarritoBusiness;
import com.cylefen.model.dao.impl.ArticulosDAOImpl;
import com.cylefen.model.dao.impl.CarritoDAOImpl;
import com.cylefen.model.dao.impl.ListasDAOImpl;
import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.model.dao.impl.SucursalDAOImpl;
import com.cylefen.model.vo.AgrupacionVO;
import com.cylefen.model.vo.ArtiAgruVO;
import com.cylefen.model.vo.ArticuloVO;
import com.cylefen.model.vo.ListaVO;
import com.cylefen.model.vo.RespuestaResVO;
import com.cylefen.utils.Constantes;

import java.net.URLEncoder;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Clase que sirve para agregar lista o ticket al carrito de compras
 * se utiliza en las listas y tickets
 * Implementa el métodos agregaTicket
 * */

public class ServiceAgregaListaTicketCarritoBusinessImpl implements
		ServiceAgregaListaTicketCarritoBusiness {

	/**
	 * Passed to every DAO call; it is null until setContext is called.
	 */
	private Context context;
	/**
	 * These DAOs and the Web client are replaced with fresh instances at the start of each call.
	 */
	private LoginDAOImpl login_bd;
	private ListasDAOImpl lista_bd;
	private SucursalDAOImpl suc_bd;
	private CarritoDAOImpl car_bd;
	private ArticulosDAOImpl art_bd;
	
	private Web webService;

	@Override
	public RespuestaResVO agregaTicket(String nombreLista, int listaId, int tipoAccion,String noTicket) {
		String postData = "";
		RespuestaResVO res = null;
		try {
			login_bd = new LoginDAOImpl();
			lista_bd = new ListasDAOImpl();
			art_bd= new ArticulosDAOImpl();
			suc_bd= new SucursalDAOImpl();
			car_bd = new CarritoDAOImpl();
			int id_usuario = login_bd.seleccionarIdUsuario(context);
			// The branch id is looked up by the branch name that Constantes gives for this
			// context.
			int id_sucursal = suc_bd.seleccionarSucursalId(context,
							Constantes.nombreSucursal(context));
			StringBuilder _postData = new StringBuilder();
			_postData.append("clieId=" + String.valueOf(id_usuario));
			_postData.append("&succId=" + String.valueOf(id_sucursal));
			// Only the list name is URL-encoded; the other values are numbers or the ticket text
			// as given.
			_postData.append("&nombreLista=" + URLEncoder.encode(nombreLista, "UTF-8"));
			_postData.append("&listaId=" + String.valueOf(listaId));
			_postData.append("&tipoAccion=" + String.valueOf(tipoAccion));
			_postData.append("&noTicket=" + noTicket );
			postData = _postData.toString();
			webService = new Web();
			String crossingJSONString = webService.obtenerJson(postData,Web.AGREGA_TICKET);
			JSONObject json = new JSONObject(crossingJSONString);
			String mensaje = json.getString("mensaje");
			int estatus= json.getInt("estatus");
			// The response is built before any local storage, so an error while parsing or saving
			// still returns it with the server's status.
			res=new RespuestaResVO(estatus,mensaje,0);
			// A nonzero status returns the server message and leaves local data untouched.
			if (estatus==0) {
				if(tipoAccion==2){
					
					// Action 2 replies carry actualizaCarritoRes2VO instead of listaResVO, so they
					// are parsed separately.
					JSONObject listaJSON=json.getJSONObject("actualizaCarritoRes2VO");
					JSONArray articulos = listaJSON.getJSONArray("listaArticulo2VO");
					Vector vector_articulos = new Vector();
					for (int i = 0; i < articulos.length(); i++) {
						JSONObject articulo = articulos.getJSONObject(i);
						// Articles whose artInven is not 1 are skipped and reach neither table;
						// for example, three items with artInven 1, 0 and 1 store two.
						if(articulo.getInt("artInven")==1){
						Integer imag=Integer.valueOf(articulo.getInt("artImg"));
						// This constructor form takes the reply's cantidad as its last value,
						// which the list path below does not pass.
						vector_articulos
								.addElement(new ArticuloVO(
										new Double(
												articulo.getDouble("artPlin")),
										new Double(
												articulo.getDouble("artPvta")),
										new Double(
												articulo.getDouble("artPofe")),
										articulo.getString("artDesc"),
										articulo.getString("unidadVta"),
										new Integer(articulo.getInt("agruId")),
										articulo.getString("artCert"),
										new Double(articulo.getDouble("artEquiv")),
										articulo.getString("artEan"),
										new Integer(articulo.getInt("artGranel")),
														imag,
										new Integer(articulo.getInt("artInven")),
										new Integer(0),
										new Double(articulo.getDouble("cantidad"))));
						}
					}
					// The same filtered vector is written to the article table first and then to
					// the cart.
					art_bd.insertarArticulos(context, vector_articulos);
					car_bd.insertarArticulosCarrito(context, vector_articulos);
				}else {
				//---- Se obtienen listas 
				JSONObject listaJSON=json.getJSONObject("listaResVO");
				JSONArray pasillos = listaJSON.getJSONArray("listaAgrupacionVO");
				JSONArray listas = listaJSON.getJSONArray("listaListaVO");
				JSONArray articulos = listaJSON.getJSONArray("listaArticuloVO");
				// Lists not tied to the cart are removed before the reply's aisles, articles and
				// lists are inserted.
				lista_bd.limpiarListasSinCarrito(context);
				//---------Se respaldan pasillos
				Vector vector_pasillos = new Vector();
				for (int i = 0; i < pasillos.length(); i++) {
					JSONObject pasillo = pasillos.getJSONObject(i);
					vector_pasillos
							.addElement(new AgrupacionVO(pasillo
									.getInt("agruId"), pasillo
									.getString("agruDes")));
				}
				lista_bd.insertarPasillos(context, vector_pasillos);
				//--------Se respaldan articulos
				Vector vector_articulos = new Vector();
				for (int i = 0; i < articulos.length(); i++) {
					JSONObject articulo = articulos.getJSONObject(i);
					// This applies the same inventory filter as the action 2 path.
					if(articulo.getInt("artInven")==1){
					Integer imag=new Integer(articulo.getInt("artImg"));
					vector_articulos
							.addElement(new ArticuloVO(
									new Double(articulo.getDouble("artPlin")),
									new Double(articulo.getDouble("artPvta")),
									new Double(articulo.getDouble("artPofe")),
									articulo.getString("artDesc"),
									articulo.getString("unidadVta"),
									new Integer(articulo.getInt("agruId")),
									articulo.getString("artCert"),
									new Double(articulo.getDouble("artEquiv")),
									articulo.getString("artEan"),
									new Integer(articulo.getInt("artGranel")),
									imag,
									new Integer(articulo.getInt("artInven")),
									new Integer(0)));
					}
				}
				art_bd.insertarArticulos(context,
						vector_articulos);
				//-------Se respaldan listas
				Vector vector_listas = new Vector();
				for (int i = 0; i < listas.length(); i++) {
					JSONObject lista = listas.getJSONObject(i);
					// Each list keeps its products as aisle id and EAN pairs, taken without the
					// inventory filter, so a list can name an EAN that was not stored in the
					// article step.
					JSONArray productos_lista = lista.getJSONArray("listaArtiAgruVO");
					Vector vector_productos = new Vector();
					for (int j = 0; j < productos_lista.length(); j++) {
						JSONObject producto = productos_lista.getJSONObject(j);
						vector_productos
								.addElement(new ArtiAgruVO(producto.getInt("agruId"),
										producto.getString("artEan")));
					}
					vector_listas
							.addElement(new ListaVO(lista.getInt("listId"), lista
									.getString("listDes"), lista
									.getInt("listTipo"), vector_productos));
				}
				lista_bd.insertarListas(context, vector_listas);
				}
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return res;
	}

	/**
	 * Accessors for the context that agregaTicket needs for its DAO lookups.
	 */
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
