/*
 * Talks to the order-closing web services: three methods ask for available dates, hour slots and
 * payment types, and cierrePedido submits the final closing. Each method reads customer and order
 * data through LoginDAOImpl and CarritoDAOImpl using the public context field, which callers must
 * set beforehand. It then builds a form string, sends it with Web.obtenerJson under a service
 * name, and maps the JSON reply into value objects. The three query methods send the same service
 * name and parse the same reply shape. They differ only in where the branch and the clieTipDir
 * value come from. Any exception is printed and the method returns null.
 */
package com.cylefen.model.business.impl;

import android.content.Context;

import com.cylefen.R;
import com.cylefen.connection.Web;
import com.cylefen.model.business.ServiceCierreBusiness;
import com.cylefen.model.dao.impl.CarritoDAOImpl;
import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.model.dao.impl.SucursalDAOImpl;
import com.cylefen.model.vo.CarritoArticuloVO;
import com.cylefen.model.vo.CierrePedidoResVO;
import com.cylefen.model.vo.ConfirmaCierreResVO;
import com.cylefen.model.vo.FechaVO;
import com.cylefen.model.vo.HorarioVO;
import com.cylefen.model.vo.TipoPagoTarjetaVO;
import com.cylefen.model.vo.TipoPagoVO;

import java.net.URLEncoder;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceCierreBusinessImpl implements ServiceCierreBusiness {
	//Conexion a WS
	private Web webService;
	/**
	 * Public and without a setter in this class, so callers assign it directly before calling any
	 * method.
	 */
	public Context context;
	
	//Conexion a base de datos
	private LoginDAOImpl login_bd;
	/**
	 * Like the other DAO fields, these are created anew inside each method, so no state is kept
	 * between calls.
	 */
	private SucursalDAOImpl suc_bd;
	private CarritoDAOImpl car_bd;

	/**
     * Realiza los consumos al catalogo de cierrePedido 
     *
     * @return  {ConfirmaCierreResVO} Respuesta del servicio cierrePedido
     */
	@Override
	public ConfirmaCierreResVO cierrePedido(int hora,String observaciones, String fecha_entrega,int tipo_pago, int tipo_tar){
		// Stays null if any step throws, so callers must handle a null result.
		ConfirmaCierreResVO cierre = null;
		
		try{
			login_bd = new LoginDAOImpl();
			car_bd = new CarritoDAOImpl();
			
			
			/*************************************
			 *** Consultar datos del pedido *****
			 ************************************/
			int cliente = login_bd.seleccionarIdUsuario(context);
			int pedido = login_bd.seleccionarPedido(context);			
			String fecha = login_bd.seleccionarFecha(context);
			
			//Cadena para enviar la lista de carrito
			String carritoArticuloVO_cad = "[";
			// The cart string is built in the same {artEan,cantidad,unidad,observaciones} format
			// as the branch-change request; an empty cart gives "[]".
			Vector carrito = car_bd.seleccionarCarrito(context);
			
			//Se ingresa el carrito en una cadena
			for(int i=0; i<carrito.size(); i++){
				CarritoArticuloVO prod = (CarritoArticuloVO) carrito.elementAt(i);
				Double cant = prod.getCantidad();
				Integer unid = prod.getUnidad();
				
				carritoArticuloVO_cad = carritoArticuloVO_cad+"{artEan:"+prod.getEan()+",cantidad:"+cant.doubleValue()+",unidad:"+unid.intValue()+",observaciones:"+JSONObject.quote(prod.getObservaciones())+"}";
				if(i != (carrito.size()-1 )){
					carritoArticuloVO_cad = carritoArticuloVO_cad+",";
				}
			}
			carritoArticuloVO_cad = carritoArticuloVO_cad+"]";
			
			String observacionesFinal;
			
			// A null observaciones throws here and the method returns null. An empty one is
			// replaced by the fixed text so the server always gets a value.
			if (observaciones.equals("")){
				observacionesFinal = "Ninguna Observacion";
			}else{
				observacionesFinal = observaciones;
			}
			
			// The parameters are concatenated in this fixed order into a single form for
			// CierrePedido.
			String clienteParte = "idCliente="+cliente;
			String pedidoParte = "&idPedido="+pedido;
			// The stored date is sent as read, without URL encoding; only the observations and the
			// cart are encoded.
			String fechaParte = "&fecha="+fecha;
			String horarioParte = "&horcId="+hora;
			String observacionesParte = "&observaciones="+URLEncoder.encode(observacionesFinal, "UTF-8");
			String tipoPagoParte="&tipoId="+tipo_pago;
			String tipoTarParte="&tipoTar="+tipo_tar;
			String carritoParte="&carritoArticuloVO="+URLEncoder.encode(carritoArticuloVO_cad, "UTF-8");
			

			/*************************************
			 *** Conexion al web services ********
			 ************************************/
			webService = new Web();			
			String crossingJSONString = webService.obtenerJson(
					clienteParte+
					pedidoParte+
					fechaParte+
					horarioParte+
					observacionesParte+
					tipoPagoParte+
					tipoTarParte+
					carritoParte, "CierrePedido?");
				
			/*************************************
			 *** Objeto Json
			 ************************************/
			JSONObject json = new JSONObject(crossingJSONString);
			String mensaje = json.getString("mensaje");
			
			// This reply uses the key "status", while the query methods read "estatus".
			int status = json.getInt("status");
			
			//Confirmacion de hora de entrega (Si la hora se pasa)
			if(mensaje.equals("La hora de cierre del pedido no es valida")) mensaje = context.getString(R.string.alert_err_no_horario);
			
			//Si el pedido se cerro correctamente
			if(status == 0){
				// Read only on success; a missing pediId or fecha throws and leaves cierre null.
				int pediId = json.getInt("pediId");
				String _fecha = json.getString("fecha");
				
				// The message shows the locally stored order number, not the returned pediId,
				// followed by the caller's fecha_entrega. For example, order 57 gives the success
				// text, then "57", a blank line, and the delivery label with that date.
				mensaje = context.getString(R.string.alert_sucess_pedido)+pedido+"\n\nFecha programada: "+fecha_entrega;		
				
				cierre = new ConfirmaCierreResVO(_fecha, mensaje, status, pediId);	
			}else{
				// On failure the date is empty and the id is 0, and the message is the server's
				// text or its localized "no valid hour" replacement.
				cierre = new ConfirmaCierreResVO("", mensaje, status, 0);	
			}		
		}catch(Exception e){
			System.out.println(e.toString());
		}
		return cierre;
	}
	
	/**
     * Realiza los consumos al catalogo de consultaFechaHoraTipoPago 
     *
     * @return  {CierrePedidoResVO} Respuesta del servicio consultarFechaHoraTipoPago
     */
	@Override
	public CierrePedidoResVO consultaFechaHora(){
		CierrePedidoResVO cierre = null;
		
		try{
			login_bd = new LoginDAOImpl();
			suc_bd = new SucursalDAOImpl();
			car_bd = new CarritoDAOImpl();		
						
			// Unlike the Domicilio and Tienda variants, this one takes the branch and service type
			// from local storage.
			int cliente = login_bd.seleccionarIdUsuario(context);
			int sucursal = suc_bd.seleccionarSucursal(context);
			int pedido = login_bd.seleccionarPedido(context);
			int tipo_servicio = login_bd.seleccionarTipoServicio(context);
			// numArt is the cart item count as given by seleccionarCarritoCount.
			int cantidad= car_bd.seleccionarCarritoCount(context);
			
			String clienteParte="clieId="+cliente;
			String pedidoParte="&pediId="+pedido;
			String tipoServicioParte="&clieTipDir="+tipo_servicio;
			String sucursalParte="&succId="+sucursal;
			String cantidadParte="&numArt="+cantidad;
			
			//Conexion al web services
			webService = new Web();			
			String crossingJSONString = webService.obtenerJson(
					clienteParte+
					pedidoParte+
					tipoServicioParte+
					sucursalParte+
					cantidadParte, "ConsultaFechaHoraTipoPagoCierrePedido?");	
			
			//Objeto Json
			JSONObject json = new JSONObject(crossingJSONString);
			String fecha = json.getString("fecha");
			String mensaje = json.getString("mensaje");
			
			// Only estatus 0 leads to parsing the lists; otherwise the fixed-shape failure result
			// is built.
			int estatus = json.getInt("estatus");
			
			if(estatus == 0){
				
				JSONArray listaTipoPago = json.getJSONArray("listaTipoPagoVO");
				Vector arregloTipoPago = new Vector();
				for(int i=0; i<listaTipoPago.length(); i++){
					
					JSONObject tipoPago = listaTipoPago.getJSONObject(i);
					
					
					String tipoDes = tipoPago.getString("tipoDes");
					int tipoId = tipoPago.getInt("tipoId");
					
					JSONArray listaTipoPagoTarjeta = null;
					
					// isNull is true both for a missing key and for a JSON null, and either case
					// leads to a null card vector.
					if(!tipoPago.isNull("listaTipoPagoTarjetaVO")){
						listaTipoPagoTarjeta = tipoPago.getJSONArray("listaTipoPagoTarjetaVO");
					}
					
					Vector arregloTipoPagoTarjeta = new Vector();
					
					// A payment type without cards gets a null vector rather than an empty one, so
					// consumers must check for null. A present but empty array still yields an
					// empty vector.
					if(listaTipoPagoTarjeta != null){
						for(int j=0; j<listaTipoPagoTarjeta.length(); j++){
							JSONObject tipoPagoTarjeta = listaTipoPagoTarjeta.getJSONObject(j);
								
							int tipTarId = tipoPagoTarjeta.getInt("tipTarId");					
							String tipotarDes = tipoPagoTarjeta.getString("tipotarDes");
							
							arregloTipoPagoTarjeta.addElement(new TipoPagoTarjetaVO(tipotarDes, tipTarId));
						}
					}else{
						arregloTipoPagoTarjeta = null;
					}
					
					arregloTipoPago.addElement(new TipoPagoVO(tipoDes, tipoId, arregloTipoPagoTarjeta));
				}
				
				// Each date holds its own hour slots. cierrePedido sends its hora argument under
				// the same horcId name.
				JSONArray listaFechaVO = json.getJSONArray("listaFechaVO");
				Vector arregloFecha = new Vector();
				for(int i=0; i<listaFechaVO.length(); i++){
					
					JSONObject fecha_json=listaFechaVO.getJSONObject(i);
									
					String fechaDes = fecha_json.getString("fechaDes");
					JSONArray listaHorarioVO = fecha_json.getJSONArray("listaHorarioVO");					
					Vector arregloHorarioVO = new Vector();
					
					for(int j=0; j<listaHorarioVO.length(); j++){
						JSONObject horario = listaHorarioVO.getJSONObject(j);
						
						String horcDes = horario.getString("horcDes");
						int horcId = horario.getInt("horcId");
						
						arregloHorarioVO.addElement(new HorarioVO(horcId, horcDes));
					}
					
					arregloFecha.addElement(new FechaVO(fechaDes, arregloHorarioVO));
				}
				
				// On success both vectors are filled; on failure they are null and only the date,
				// status and message are set.
				cierre = new CierrePedidoResVO(fecha, estatus, arregloFecha, arregloTipoPago, mensaje);	
			}else{
				// The failure path still needs fecha and mensaje in the reply, since both are read
				// before estatus is checked.
				cierre = new CierrePedidoResVO(fecha, estatus, null, null, mensaje);			
			}
		}catch(Exception e){
			System.out.println(e.toString());	
		}
		return cierre;
	}
	
	/**
     * Realiza los consumos al catalogo de consultaFechaHoraTipoPago para servicio a domicilio
     *
     * @return  {CierrePedidoResVO} Respuesta del servicio consultarFechaHoraTipoPago
     */
	public CierrePedidoResVO consultaFechaHoraDomicilio(int sucId){
		// Same flow as consultaFechaHora, but the branch comes from the argument and the service
		// type is fixed.
		CierrePedidoResVO cierre = null;
		
		try{
			login_bd = new LoginDAOImpl();
			suc_bd = new SucursalDAOImpl();
			car_bd = new CarritoDAOImpl();		
						
			int cliente = login_bd.seleccionarIdUsuario(context);
			int pedido = login_bd.seleccionarPedido(context);
			int cantidad= car_bd.seleccionarCarritoCount(context);
			
			String clienteParte="clieId="+cliente;
			String pedidoParte="&pediId="+pedido;
			// clieTipDir is always 1 here, whatever the stored service type is.
			String tipoServicioParte="&clieTipDir="+1;
			// String.valueOf gives the same text that plain concatenation would.
			String sucursalParte="&succId="+String.valueOf(sucId);
			String cantidadParte="&numArt="+cantidad;
			
			//Conexion al web services
			webService = new Web();			
			String crossingJSONString = webService.obtenerJson(
					clienteParte+
					pedidoParte+
					tipoServicioParte+
					sucursalParte+
					cantidadParte, "ConsultaFechaHoraTipoPagoCierrePedido?");
		
			//Objeto Json
			JSONObject json = new JSONObject(crossingJSONString);
			String fecha = json.getString("fecha");
			String mensaje = json.getString("mensaje");
			int estatus = json.getInt("estatus");
			
			if(estatus == 0){
				
				JSONArray listaTipoPago = json.getJSONArray("listaTipoPagoVO");
				Vector arregloTipoPago = new Vector();
				for(int i=0; i<listaTipoPago.length(); i++){
					
					JSONObject tipoPago = listaTipoPago.getJSONObject(i);
					
					
					String tipoDes = tipoPago.getString("tipoDes");
					int tipoId = tipoPago.getInt("tipoId");
					
					JSONArray listaTipoPagoTarjeta = null;
					
					// A missing or null card list is handled as in consultaFechaHora: the card
					// vector ends up null.
					if(!tipoPago.isNull("listaTipoPagoTarjetaVO")){
						listaTipoPagoTarjeta = tipoPago.getJSONArray("listaTipoPagoTarjetaVO");
					}
					
					Vector arregloTipoPagoTarjeta = new Vector();
					
					if(listaTipoPagoTarjeta != null){
						for(int j=0; j<listaTipoPagoTarjeta.length(); j++){
							JSONObject tipoPagoTarjeta = listaTipoPagoTarjeta.getJSONObject(j);
								
							int tipTarId = tipoPagoTarjeta.getInt("tipTarId");					
							String tipotarDes = tipoPagoTarjeta.getString("tipotarDes");
							
							arregloTipoPagoTarjeta.addElement(new TipoPagoTarjetaVO(tipotarDes, tipTarId));
						}
					}else{
						arregloTipoPagoTarjeta = null;
					}
					
					arregloTipoPago.addElement(new TipoPagoVO(tipoDes, tipoId, arregloTipoPagoTarjeta));
				}
				
				JSONArray listaFechaVO = json.getJSONArray("listaFechaVO");
				Vector arregloFecha = new Vector();
				for(int i=0; i<listaFechaVO.length(); i++){
					
					JSONObject fecha_json=listaFechaVO.getJSONObject(i);
									
					String fechaDes = fecha_json.getString("fechaDes");
					JSONArray listaHorarioVO = fecha_json.getJSONArray("listaHorarioVO");					
					Vector arregloHorarioVO = new Vector();
					
					for(int j=0; j<listaHorarioVO.length(); j++){
						JSONObject horario = listaHorarioVO.getJSONObject(j);
						
						String horcDes = horario.getString("horcDes");
						int horcId = horario.getInt("horcId");
						
						arregloHorarioVO.addElement(new HorarioVO(horcId, horcDes));
					}
					
					arregloFecha.addElement(new FechaVO(fechaDes, arregloHorarioVO));
				}
				
				// Same result shape as consultaFechaHora, so callers can treat the three query
				// methods alike.
				cierre = new CierrePedidoResVO(fecha, estatus, arregloFecha, arregloTipoPago, mensaje);	
			}else{
				cierre = new CierrePedidoResVO(fecha, estatus, null, null, mensaje);			
			}
		}catch(Exception e){
			// The exception is only printed; the null result is the caller's only sign of failure.
			System.out.println(e.toString());	
		}
		return cierre;
	}
		
	/**
     * Realiza los consumos al catalogo de consultaFechaHoraTipoPago para recoger en tienda
     *
     * @return  {CierrePedidoResVO} Respuesta del servicio consultarFechaHoraTipoPago
     */
	public CierrePedidoResVO consultaFechaHoraTienda(int sucId){
		// Identical to consultaFechaHoraDomicilio except for the fixed service type value.
		CierrePedidoResVO cierre = null;
		
		try{
			login_bd = new LoginDAOImpl();
			suc_bd = new SucursalDAOImpl();
			car_bd = new CarritoDAOImpl();
						
			int cliente = login_bd.seleccionarIdUsuario(context);
			int pedido = login_bd.seleccionarPedido(context);
			int cantidad= car_bd.seleccionarCarritoCount(context);
			
			String clienteParte = "clieId="+cliente;
			String pedidoParte = "&pediId="+pedido;
			// clieTipDir is always 0 here, the value this class uses for store pickup.
			String tipoServicioParte="&clieTipDir="+0;
			String sucursalParte="&succId="+String.valueOf(sucId);
			String cantidadParte="&numArt="+cantidad;
			
			//Conexion al web services
			webService = new Web();			
			String crossingJSONString = webService.obtenerJson(
					clienteParte+
					pedidoParte+
					tipoServicioParte+
					sucursalParte+
					cantidadParte, "ConsultaFechaHoraTipoPagoCierrePedido?");
		
			//Objeto Json
			JSONObject json = new JSONObject(crossingJSONString);
			String fecha = json.getString("fecha");
			String mensaje = json.getString("mensaje");
			int estatus = json.getInt("estatus");
			
			if(estatus == 0){
				JSONArray listaTipoPago = json.getJSONArray("listaTipoPagoVO");
				Vector arregloTipoPago = new Vector();
				for(int i=0; i<listaTipoPago.length(); i++){
					
					JSONObject tipoPago = listaTipoPago.getJSONObject(i);
					
					
					String tipoDes = tipoPago.getString("tipoDes");
					int tipoId = tipoPago.getInt("tipoId");
					
					JSONArray listaTipoPagoTarjeta = null;
					
					// Card lists are optional per payment type; see the null handling below.
					if(!tipoPago.isNull("listaTipoPagoTarjetaVO")){
						listaTipoPagoTarjeta = tipoPago.getJSONArray("listaTipoPagoTarjetaVO");
					}
					
					Vector arregloTipoPagoTarjeta = new Vector();
					
					if(listaTipoPagoTarjeta != null){
						for(int j=0; j<listaTipoPagoTarjeta.length(); j++){
							JSONObject tipoPagoTarjeta = listaTipoPagoTarjeta.getJSONObject(j);
								
							int tipTarId = tipoPagoTarjeta.getInt("tipTarId");					
							String tipotarDes = tipoPagoTarjeta.getString("tipotarDes");
							
							arregloTipoPagoTarjeta.addElement(new TipoPagoTarjetaVO(tipotarDes, tipTarId));
						}
					}else{
						arregloTipoPagoTarjeta = null;
					}
					
					arregloTipoPago.addElement(new TipoPagoVO(tipoDes, tipoId, arregloTipoPagoTarjeta));
				}
				
				JSONArray listaFechaVO = json.getJSONArray("listaFechaVO");
				Vector arregloFecha = new Vector();
				// Dates and their slots are kept in the order the server sends them.
				for(int i=0; i<listaFechaVO.length(); i++){
					
					JSONObject fecha_json=listaFechaVO.getJSONObject(i);
									
					String fechaDes = fecha_json.getString("fechaDes");
					JSONArray listaHorarioVO = fecha_json.getJSONArray("listaHorarioVO");					
					Vector arregloHorarioVO = new Vector();
					
					for(int j=0; j<listaHorarioVO.length(); j++){
						JSONObject horario = listaHorarioVO.getJSONObject(j);
						
						String horcDes = horario.getString("horcDes");
						int horcId = horario.getInt("horcId");
						
						arregloHorarioVO.addElement(new HorarioVO(horcId, horcDes));
					}
					
					arregloFecha.addElement(new FechaVO(fechaDes, arregloHorarioVO));
				}
				
				cierre = new CierrePedidoResVO(fecha, estatus, arregloFecha, arregloTipoPago, mensaje);	
			}else{
				// Both vectors are null on any non-zero estatus.
				cierre = new CierrePedidoResVO(fecha, estatus, null, null, mensaje);			
			}
		}catch(Exception e){
			// Any parse or network error ends here and the method returns null.
			System.out.println(e.toString());	
		}
		return cierre;
	}

}
