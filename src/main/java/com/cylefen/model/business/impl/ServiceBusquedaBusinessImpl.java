/*
 * Looks up articles on the remote service for the current branch. Both methods read the branch id
 * from SucursalDAOImpl using context, which must be assigned first. Each sends that id with its
 * query through Web.obtenerJson and reads the reply as a JSON array of article objects, turning
 * each element into an ArticuloVO. busquedaArticulos collects every element, while
 * consultaArticulo keeps only one.
 */
package com.cylefen.model.business.impl;

import android.content.Context;

import com.cylefen.connection.Web;
import com.cylefen.model.business.ServiceBusquedaBusiness;
import com.cylefen.model.dao.impl.SucursalDAOImpl;
import com.cylefen.model.vo.ArticuloVO;
import com.cylefen.utils.Constantes;

import java.net.URLEncoder;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceBusquedaBusinessImpl implements ServiceBusquedaBusiness {
	private SucursalDAOImpl suc_bd;
	private Web webService;
	public Context context;
	private String url_img = "http://www.tienda.example/superc/img_art/";

	@Override
	public Vector busquedaArticulos(String busqueda) {
		// Starts empty, so a failure before the loop returns an empty vector rather than null, and
		// a failure inside the loop returns the articles built so far.
		Vector vector_articulos= new Vector();
		try {
			suc_bd = new SucursalDAOImpl();
			int suc = suc_bd.seleccionarSucursalId(context,
					Constantes.nombreSucursal(context));
			StringBuilder _postData = new StringBuilder();
			// The search text is URL-encoded, and the page parameter is always 1 here.
			_postData.append("artEanDesc=" + URLEncoder.encode(busqueda, "UTF-8"));
			_postData.append("&succId=" + suc);
			_postData.append("&paginacion=1");
			webService = new Web();
			String crossingJSONString = webService.obtenerJson(_postData
					.toString(), Web.BUSCA_ARTICULOS);

			JSONArray productos = new JSONArray(crossingJSONString);

			vector_articulos = new Vector();

			for (int i = 0; i < productos.length(); i++) {
				JSONObject articulo = productos.getJSONObject(i);
				// Every search result gets 0 as its last constructor value, where consultaArticulo
				// passes the reply's observaciones.
				Integer imag=new Integer(articulo.getInt("artImg"));
				vector_articulos
						.addElement(new ArticuloVO(
								new Double(articulo.getDouble("artPlin")),
								new Double(articulo.getDouble("artPvta")),
								new Double(articulo.getDouble("artPofe")),
								articulo.getString("artDesc"),
								articulo.getString("unidadVta"), new Integer(
										articulo.getInt("agruId")), articulo
										.getString("artCert"), new Double(
										articulo.getDouble("artEquiv")),
								articulo.getString("artEan"), new Integer(
										articulo.getInt("artGranel")),
								imag, new Integer(articulo
										.getInt("artInven")), new Integer(0)));
			}
			return vector_articulos;
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return vector_articulos;
	}
	@Override
	public ArticuloVO consultaArticulo(String ean) {
		// Stays null when the reply array is empty or the call fails before the first element.
		ArticuloVO producto = null;
		try {
			suc_bd = new SucursalDAOImpl();
			int suc = suc_bd.seleccionarSucursalId(context,
					Constantes.nombreSucursal(context));
			StringBuilder _postData = new StringBuilder();
			_postData.append("artEanDesc=" + ean);
			_postData.append("&succId=" + suc);
			webService = new Web();
			String crossingJSONString = webService.obtenerJson(_postData
					.toString(), Web.CONSULTA_ARTICULO);
			JSONArray productos = new JSONArray(crossingJSONString);
			// Each element overwrites producto, so for a two-element reply the second one is
			// returned.
			for (int i = 0; i < productos.length(); i++) {
				JSONObject articulo = productos.getJSONObject(i);
				Integer imag=new Integer(articulo.getInt("artImg"));
				producto = new ArticuloVO(
								new Double(articulo.getDouble("artPlin")),
								new Double(articulo.getDouble("artPvta")),
								new Double(articulo.getDouble("artPofe")),
								articulo.getString("artDesc"),
								articulo.getString("unidadVta"), new Integer(
										articulo.getInt("agruId")), articulo
										.getString("artCert"), new Double(
										articulo.getDouble("artEquiv")),
								articulo.getString("artEan"), new Integer(
										articulo.getInt("artGranel")),
										imag, new Integer(articulo
										.getInt("artInven")), new Integer(articulo.getInt("observaciones")));
			}
			return producto;
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return producto;
	}

}
