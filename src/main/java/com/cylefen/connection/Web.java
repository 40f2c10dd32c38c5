/*
 * Turns an ampersand-joined key=value string into form parameters, URL-encodes them as UTF-8 and
 * hands them, with the service address, to HTTPConexion, then returns the response text. The
 * service address is the instance field url followed by one of the endpoint suffix constants, each
 * of which ends in '?'. Callers create a Web, build their parameter string and call obtenerJson
 * once per request.
 */
package com.cylefen.connection;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class Web {
	// Se define URL base del servicio
	public String url = "https://www.tienda.example/WSSTiendaMovilJson/";

	public static final String LOGIN = "LoginCliente?";
	public static final String CONSULTA_PROMOCIONES = "ConsultaPromociones?";
	public static final String CONSULTA_SUCURSAL = "ConsultaDirecSuc?";
	public static final String CONSULTA_SUCURSALES_CP = "ConsultaSuccServCp?";
	public static final String CONSULTA_LISTAS = "ConsultaClienteListasyGeneraPedido?";
	public static final String CONSULTA_ARTICULO = "ConsultaArticulo?";
	public static final String CONSULTA_FECHA_HORA = "ConsultaFechaHoraTipoPagoCierrePedido?";
	public static final String CONSULTA_CP = "ConsultaCodigoPostal?";
	public static final String RECUPERA_CLAVE = "RecuperaClave?";
	public static final String REGISTRAR_CLIENTE = "RegistraClienteDos?";
	public static final String CONSULTA_OBSERVACIONES = "ConsultaObservArticulo?";
	public static final String BUSCA_ARTICULOS = "BuscaArticulo?";
	public static final String CONSULTA_CLIENTE = "ConsultaClienteInfoDetDos?";
	public static final String ACTUALIZA_CLIENTE = "ActualizaClienteDos?";
	public static final String CAMBIAR_SUCURSAL = "CambioSucursal?";
	public static final String AGREGA_TICKET = "AgregaTickListCar?";
	public static final String CIERRE_PEDIDO = "CierrePedido?";
	public static final String CONSULTA_GEOLOCALIZACION = "ConsultaSucursalGeolocalizacion?";
	public static final String CONSULTA_GEOLOCALIZACION_DOS = "ConsultaSucursalGeolocalizacionDos?";
	public static final String CONSULTA_VERSION = "ConsultaVersion?";

	public String obtenerJson(String postDataP, String servP)
			throws IOException, URISyntaxException {
		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		// Splits on '&' and then on the first '=' only, so 'a=1&b=x=y&c' yields the pairs (a,1),
		// (b,x=y) and (c, empty value).
		String[] args = postDataP.split("&");
		// A blank string still splits into one empty element; this check keeps that element from
		// becoming a pair with an empty name.
		if (!postDataP.trim().equals("")) {
			for (int i = 0; i < args.length; i++) {
				String[] args2 = args[i].split("=", 2);
				qparams.add(new BasicNameValuePair(args2[0], args2.length > 1 ? args2[1] : ""));
			}
		}
		HTTPConexion oconn = new HTTPConexion(
				url
						+ servP,
						URLEncodedUtils.format(qparams,
								"UTF-8"));
		// connectHTTP must run before getStringJSON, which supplies the returned text.
		oconn.connectHTTP();
		String crossingJSONString = oconn.getStringJSON();
		return crossingJSONString;
	}

}
