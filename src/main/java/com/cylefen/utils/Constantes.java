/*
 * Gathers the app's shared constants: database names, intent extra keys, preference keys, activity
 * request and result codes, the web service base path and operation names, and user-facing Spanish
 * messages. The static helpers store string flags in the "MyPreferences" SharedPreferences file
 * and check network connectivity. Every preference helper uses that same file name, so values
 * written by login or savePreference are the ones that isLogged, initActivityIsReady and
 * nombreSucursal read back. Login state and init readiness are stored as the string "1" for true.
 */
package com.cylefen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constantes {
	
	// Atributos Base de Datos
	private static String DB_PATH = "/data/data/com.cylefen/databases/";
		
	private static String DB_NAME = "lacomer.db";	
	// FIN - Atributos Base de Datos
	
	// Bases de datos
	public static final String DATABASE_NAME = "lacomerdb";
	public static final int DATABASE_VERSION = 1;
	
	// Constantes
	public static final String E_TIPO_PROFILE_FRAGMENT = "tipo_profile";
	public static final String E_TIPO_LOGIN = "tipo_login";
	public static final String E_TIPO_CAMBIO_SUC = "tipo_cambio_suc";
	
	// Preferences
	public static final String SP_IS_LOGGED = "is_logged";
	public static final String SP_INIT_ACTIVITY = "init_activity";
	public static final String SP_NOMBRE_SUCURSAL = "nombreSuc";
	// FIN preferences
	
	// Request Code
	public static final int SUB_ACTIVITY_REQUEST_CODE = 100;
	public static final int SUB_ACTIVITY_RESPONSE_CODE = 200;
	public static final int SUB_ACTIVITY_CANCEL_CODE = 300;
	public static final int SUB_ACTIVITY_ERROR_CODE = 400;
	public static final int SUB_ACTIVITY_OK_CODE = 500;
	
	// Urls de servicios
	public static final String PROTOCOLO_CONEXION   = "https";
	public static final String DOMINIO_CONEXION = "www.tienda.example";

	
	public static final String PROYECTO_CONEXION    = "WSSTiendaMovilJson";
	/**
	 * Concatenates protocol, "://", domain, "/", project and a trailing "/", so an operation name
	 * can be appended directly; changing any part changes every service address built from this
	 * base.
	 */
	public static final String RUTA_WS = Constantes.PROTOCOLO_CONEXION + "://" + DOMINIO_CONEXION + "/" + PROYECTO_CONEXION + "/";
	
	public static final String VERSION								   = "1.4";
	public static final String URL_IMG 								   = "http://www.tienda.example/superc/img_art/";
	
	public static final String SERVICIO_CONEXION_CAMBIOSUCURSAL        = "CambioSucursal";
	public static final String SERVICIO_CONEXION_BUSCAARTICULO         = "BuscaArticulo";
	public static final String SERVICIO_CONEXION_CONSULTAARTICULO   	 = "ConsultaArticulo";

	public static final String SERVICIO_CONEXION_CONSULTAOBSERVACIONESARTICULO = "ConsultaObservArticulo";
	
	public static final String SERVICIO_CONEXION_ACTUALIZACARRITO      = "ActualizaCarrito";
	public static final String SERVICIO_CONEXION_ACTUALIZACLIENTE      = "ActualizaClienteDos";
	public static final String SERVICIO_CONEXION_CIERREPEDIDO 		     = "CierrePedido"; 

	public static final String SERVICIO_CONEXION_CONSULTACLIENTEINFODET= "ConsultaClienteInfoDetDos";
	public static final String SERVICIO_CONEXION_CONSULTASUCURSALGEOLOCALIZACION = "ConsultaSucursalGeolocalizacion";
	public static final String SERVICIO_CONEXION_CONSULTACLIENTESLISTAS = "ConsultaClienteListasyGeneraPedido";
	public static final String SERVICIO_CONEXION_AGREGATICKLISTCAR      = "AgregaTickListCar";
	
	public static final String SERVICIO_CONEXION_CONSULTAVERSION 			 = "ConsultaVersion";
	public static final String SERVICIO_CONEXION_CONSULTAVERSIONGEOLOCALIZACION    = "ConsultaVersionGeolocalizacion";
	public static final String SERVICIO_CONEXION_REGISTRACLIENTE        = "RegistraClienteDos";
	public static final String SERVICIO_CONEXION_RECUPERACLAVE          = "RecuperaClave";
	public static final String SERVICIO_CONEXION_LOGINCLIENTE           = "LoginCliente";
	public static final String SERVICIO_CONEXION_CONSULTADIRECSUC		 = "ConsultaDirecSuc";
	public static final String SERVICIO_CONEXION_CONSULTAFECHAHORATIPOPAGOCIERREPEDIDO       = "ConsultaFechaHoraTipoPagoCierrePedido";
	public static final String SERVICIO_CONEXION_CONSULTACODIGOPOSTAL   = "ConsultaCodigoPostal";
	
    // Mensajes de despliegue
    public static final String STRING_RETURN_OK                    = "OK";
    public static final String STRING_RETURN_ERROR                 = "ERROR";
    public static final String STRING_RETURN_NET                   = "NET";


    public static final String STRING_ALERTA                       = "Alerta";
	public static final String STRING_SELECCIONE_OPCION			= "Seleccione una opción";

    public static final String STRING_LOGIN_CONTRASENA_VACIO       = "Por favor ingresa una contraseña.";
    public static final String STRING_LOGIN_EMAIL_VACIO            = "Por favor ingresa un correo electrónico válido.";
    public static final String STRING_LOGIN_INICIO_SESION           = "Iniciando sesión...";

    public static final String STRING_EMAIL_SUB_ENVIO_ERROR        = "Error, no existe un cliente asociado al " +
    																  "correo electrónico proporcionado, favor de verificarlo o comunícate a Tienda Ejemplo en tu casa\n\n01-800-0-00-00-00";
    public static final String STRING_EMAIL_ENVIO_ERROR            = "Error, no existe una cuenta asociada a este cliente";
    public static final String STRING_SALIR						   = "Salir";

    public static final String STRING_NETWORK_ERROR				   = "La aplicación requiere una conexión activa a internet";


    public static final String STRING_OLVPASS_EMAIL_VACIO          = "Por favor ingresa un correo electrónico válido.";

    public static final String STRING_EMAIL_ENVIANDO               = "Enviando mail...";
    public static final String STRING_EMAIL_ENVIADO                = "Se envió la contraseña a tu correo electrónico, favor de verificarlo.";

    //URLS
    public static final String DOMINIO_URL_IMG_COMERCIAL_MEXICANA = "http://www.tienda.example/superc/img_art/";

    /**
     * Only the exact string "1" counts as logged in; a missing key returns the default
     * placeholder, so the result is false until login stores "1".
     */
    public static boolean isLogged(Context c)
    {
    	// Mode 0 is MODE_PRIVATE, so the preferences file is readable only by this app.
    	SharedPreferences settings = c.getSharedPreferences("MyPreferences", 0);    	
    	String isLogged = settings.getString(Constantes.SP_IS_LOGGED, "valorpordefecto");
    	if (isLogged.equals("1"))
    		return true;
    	else
    		return false;
    }
    
    /**
     * Uses the same rule as isLogged, applied to the init-activity flag: only a stored "1" returns
     * true.
     */
    public static boolean initActivityIsReady(Context c)
    {
    	SharedPreferences settings = c.getSharedPreferences("MyPreferences", 0);    	
    	String isReady = settings.getString(Constantes.SP_INIT_ACTIVITY, "valorpordefecto");
    	if (isReady.equals("1"))
    		return true;
    	else
    		return false;
    }
    
    /**
     * Stores s as given, so pass "1" to mark the user logged in; any other value, such as "0",
     * reads back as logged out. commit writes synchronously before returning.
     */
    public static void login(Context c, String s){  	
    	SharedPreferences settings = c.getSharedPreferences("MyPreferences", 0);    	
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putString(Constantes.SP_IS_LOGGED, s);
        editor.commit(); 	
    }    
    
    /**
     * A generic string writer into the same preferences file; use the SP_ constants as keys so the
     * matching readers find the value.
     */
    public static void savePreference(Context c, String key, String value){  	
    	SharedPreferences settings = c.getSharedPreferences("MyPreferences", 0);    	
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putString(key, value);
        editor.commit(); 	
    }
    
    /**
     * Returns an empty string when no branch name has been saved yet.
     */
    public static String nombreSucursal (Context c) {   	
    	SharedPreferences settings = c.getSharedPreferences("MyPreferences", 0);    	
    	String nombreSuc = settings.getString(Constantes.SP_NOMBRE_SUCURSAL ,"");
    	return nombreSuc;
    }
    
    /**
     * Returns true when the active network is connected or still connecting, so a link that is
     * mid-connection already counts as online; with no active network, getActiveNetworkInfo
     * returns null and the method returns false.
     */
    public static boolean isOnline(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
