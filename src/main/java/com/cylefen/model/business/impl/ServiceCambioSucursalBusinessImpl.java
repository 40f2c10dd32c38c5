/*
 * Switches the current order to another branch through the CambioSucursal web service, then
 * rebuilds the local catalog from the reply. cambiarSucursal reads the order number, user id and
 * branch description from local DAOs, turns the cart into a hand-built array string and posts it
 * with the branch data. When the reply's estatus is 0 it clears the stored lists, inserts aisles,
 * articles and lists, then stores any returned cart articles not yet held locally. Every DAO call
 * and string lookup uses the shared context field, so setContext must be called first. Any
 * exception is printed and yields null.
 */
package com.cylefen.model.business.impl;

import android.content.Context;

import com.cylefen.R;
import com.cylefen.connection.Web;
import com.cylefen.model.business.ServiceCambioSucursalBusiness;
import com.cylefen.model.dao.impl.ArticulosDAOImpl;
import com.cylefen.model.dao.impl.CarritoDAOImpl;
import com.cylefen.model.dao.impl.ListasDAOImpl;
import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.model.dao.impl.SucursalDAOImpl;
import com.cylefen.model.vo.AgrupacionVO;
import com.cylefen.model.vo.ArtiAgruVO;
import com.cylefen.model.vo.ArticuloVO;
import com.cylefen.model.vo.CarritoArticuloVO;
import com.cylefen.model.vo.ListaVO;
import com.cylefen.model.vo.RespuestaResVO;

import java.net.URLEncoder;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceCambioSucursalBusinessImpl implements ServiceCambioSucursalBusiness {
	private Web webService;
	/**
	 * Stays null until setContext is called, and every DAO call in cambiarSucursal depends on it.
	 */
	private Context context;
	
	/**
	 * Each DAO field, like webService, is created anew at the start of every cambiarSucursal call,
	 * so nothing carries over between calls.
	 */
	private ListasDAOImpl lista_bd;
	private ArticulosDAOImpl art_bd;
	private CarritoDAOImpl car_bd;
	private SucursalDAOImpl suc_bd;
	private LoginDAOImpl login_bd;
	
	/**
	 * Returns null unless the reply parses and estatus is 0, because res is only built inside that
	 * branch.
	 */
	@Override
	public RespuestaResVO cambiarSucursal(int tipo_servicio, int sucursal){
		RespuestaResVO res = null;
		StringBuilder _postData;
		
		try{
			suc_bd = new SucursalDAOImpl();
			lista_bd = new ListasDAOImpl();
			car_bd = new CarritoDAOImpl();
			art_bd = new ArticulosDAOImpl();
			login_bd = new LoginDAOImpl();
			
			int pedido_num = login_bd.seleccionarPedido(context);		
			int usuario = login_bd.seleccionarIdUsuario(context);
			String suc_desc = suc_bd.seleccionarDescripcionSucursal(context, sucursal);
			
			//Cadena para enviar la lista de carrito
			String actualizaCarritoReqVO = "[";
			
			// An empty cart leaves the string as "[]", which is still sent.
			Vector carrito = car_bd.seleccionarCarrito(context);
			for(int i=0; i<carrito.size(); i++){	
				CarritoArticuloVO prod = (CarritoArticuloVO) carrito.elementAt(i);
				Double cant = prod.getCantidad();
				Integer unid = prod.getUnidad();
				
				// Only the observation is quoted. For example, EAN "123", cantidad 1.5,
				// unidad 2 and observaciones "sin" produce
				// {artEan:123,cantidad:1.5,unidad:2,observaciones:"sin"}.
				actualizaCarritoReqVO = actualizaCarritoReqVO+"{artEan:"+prod.getEan()+",cantidad:"+cant.doubleValue()+",unidad:"+unid.intValue()+",observaciones:"+JSONObject.quote(prod.getObservaciones())+"}";
				// The comma goes after every element except the last, so two items give
				// [{...},{...}].
				if(i != (carrito.size()-1 )){
					actualizaCarritoReqVO = actualizaCarritoReqVO+",";
				}
			}	
			actualizaCarritoReqVO = actualizaCarritoReqVO+"]";		
			
			_postData = new StringBuilder();
			_postData.append("pediId="+pedido_num);
			_postData.append("&clienteTipDir="+tipo_servicio);
			_postData.append("&succId="+sucursal);
			_postData.append("&clieId="+usuario);
			// Only the description and the cart string are URL-encoded; the numeric values need no
			// escaping.
			_postData.append("&succDesc="+URLEncoder.encode(suc_desc, "UTF-8"));
			_postData.append("&listaCarritoArticuloVO="+URLEncoder.encode(actualizaCarritoReqVO, "UTF-8"));
			
			//Conexion al web services
			webService = new Web();
			String crossingJSONString = webService.obtenerJson(_postData.toString(), "CambioSucursal?");
				
			//Objeto Json
			JSONObject json = new JSONObject(crossingJSONString);
			String mensaje = json.getString("mensaje");
			int estatus = json.getInt("estatus");
			// Both nested objects are read before estatus is checked, so a reply missing either
			// one throws and the method returns null whatever the status.
			JSONObject listaRes = json.getJSONObject("listaResVO");
			JSONObject actualizaCarritoRes = json.getJSONObject("actualizaCarritoResVO");
			
			// Only the literal "OK" is swapped for the localized success text; any other server
			// message is kept as sent.
			if(mensaje.equals("OK")){
				mensaje = context.getString(R.string.alert_sucess_cambio_suc);
			}
			
			// Any other estatus leaves res null and drops the message.
			if(estatus == 0){//Si hubo cambio de sucursal correctamente
				JSONArray pasillos = listaRes.getJSONArray("listaAgrupacionVO");
				JSONArray listas = listaRes.getJSONArray("listaListaVO");
				JSONArray articulos = listaRes.getJSONArray("listaArticuloVO");
				
				//Borrar Listas, Pasillos y Relaciones LIsta-Articulo
				lista_bd.limpiarListas(context);
				
				/***************************************************************
				 *****************Cargar vector de pasillos*********************
				 ***************************************************************/
				Vector vector_pasillos = new Vector();
				// Aisles are inserted before articles and lists, after limpiarListas has emptied
				// the tables.
				for(int i=0; i<pasillos.length(); i++){
					JSONObject pasillo = pasillos.getJSONObject(i);
					vector_pasillos.addElement(new AgrupacionVO(pasillo.getInt("agruId"), pasillo.getString("agruDes")));
				}
				
				//Insertar pasillos
				lista_bd.insertarPasillos(context, vector_pasillos);			
				
				/***************************************************************
				 ****************Cargar vector de articulos*********************
				 ***************************************************************/
				Vector vector_articulos = new Vector();
				for(int i = 0; i<articulos.length(); i++){				
					JSONObject articulo = articulos.getJSONObject(i);
					
					Integer imagen = new Integer(articulo.getInt("artImg"));
					
					// The last argument is always 0 for articles loaded here.
					vector_articulos.addElement(new ArticuloVO(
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
							imagen, 
							new Integer(articulo.getInt("artInven")), 
							new Integer(0)));
				}
				
				//Insertar articulos
				art_bd.insertarArticulos(context, vector_articulos);
				
				/***************************************************************
				 ******************Cargar vector de listas*********************
				 ***************************************************************/
				Vector vector_listas = new Vector();
				for(int i=0; i<listas.length(); i++){
					JSONObject lista = listas.getJSONObject(i);
					JSONArray productos_lista = lista.getJSONArray("listaArtiAgruVO");
					
					Vector vector_productos = new Vector();
					
					for(int j=0; j<productos_lista.length(); j++){
						JSONObject producto = productos_lista.getJSONObject(j);
						
						vector_productos.addElement(new ArtiAgruVO(producto.getInt("agruId"),producto.getString("artEan")));
					}
					
					// Each list carries its own vector of agruId/artEan pairs, parsed in the inner
					// loop above.
					vector_listas.addElement(new ListaVO(lista.getInt("listId"),lista.getString("listDes"),lista.getInt("listTipo"),vector_productos));
				}
				
				//Insertar listas
				lista_bd.insertarListas(context, vector_listas);
				
				/***************************************************************
				 ******************Guardar informacion de carrito**************
				 ***************************************************************/
				String msj = actualizaCarritoRes.getString("mensaje");
				// The cart section uses the key "status", unlike the top-level "estatus".
				int status = actualizaCarritoRes.getInt("status");
				
				if(status == 0){
					JSONArray productos = actualizaCarritoRes.getJSONArray("listaArticuloVO");
					Vector vector_productos = new Vector();
					
					for(int i=0; i<productos.length(); i++){
						JSONObject producto = productos.getJSONObject(i);
						Integer imagen = new Integer(producto.getInt("artImg"));
						
						//Si el articulo no se encuentra almacenado, este se almacena
						if(!art_bd.existeArticulo(context, producto.getString("artEan"))) vector_productos.addElement(new ArticuloVO(
								new Double(producto.getDouble("artPlin")),
								new Double(producto.getDouble("artPvta")),
								new Double(producto.getDouble("artPofe")),
								producto.getString("artDesc"), 
								producto.getString("unidadVta"), 
								new Integer(producto.getInt("agruId")), 
								producto.getString("artCert"), 
								new Double(producto.getDouble("artEquiv")), 
								producto.getString("artEan"), 
								new Integer(producto.getInt("artGranel")), 
								imagen, 
								new Integer(producto.getInt("artInven")), 
								new Integer(0)));
					}
					
					// A cart "OK" replaces the branch-change text, so the caller sees only the
					// cart-update success message.
					if(msj.equals("OK")){
						mensaje = context.getString(R.string.alert_sucess_carrito_update);
					}
					
					//Insertar Articulos
					art_bd.insertarArticulos(context, vector_productos);
				}
				
				// The third field is always 0 here.
				res = new RespuestaResVO(estatus, mensaje, 0);
			}
		}catch (Exception e) {
			// Steps already done stay done: if parsing fails after limpiarListas, the lists remain
			// cleared and the method still returns null.
			System.out.println(e.toString());
		}
		return res;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Must run before cambiarSucursal.
	 */
	public void setContext(Context context) {
		this.context = context;
	}
}
