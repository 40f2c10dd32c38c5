package com.cylefen.model.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.cylefen.bd.ConectaBD;
import com.cylefen.model.dao.GeolocalizacionDAO;
import com.cylefen.model.vo.SucursalGeoLocVO;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Implementacion de la interface que contiene la funcionalidad de la base de datos relacionada a las geolocalizaciones.
 *
 * @see com.cylefen.model.dao.GeolocalizacionDAO
 *
 */

public class GeolocalizacionDAOImpl implements GeolocalizacionDAO {

	/**
	 * Variable que recibe la conexion de la base de datos
	 */
	private ConectaBD conn;

	/**
	 * Variable que hace referencia a la base de datos
	 */
	private SQLiteDatabase d;

	/**
	 * Metodo que nos dice si existe o no datos de Las Sucursales.
	 * 
	 * @param actividad Es la actividad desde donde se hace el llamado.
	 * @return true cuando hay datos almacenados en la base de datos, false cuando no hay datos.
	 */
	@Override
	public boolean existeGeolocalizacion(Context actividad) {
		// Returns false both when tbl_versiones has no rows and when any step throws. A row whose
		// geolocalizacion value is NULL still counts as existing.
		boolean geo = false;

		try {
			// Conexión a base de datos
			conn = ConectaBD.getInstance(actividad);
			d = conn.getDatabase();

			// Consulta
			String query = "SELECT geolocalizacion FROM tbl_versiones";
			Cursor c = d.rawQuery(query, null);
			/* Si existe el dato, se regresa verdadero. */
			if (c.moveToNext()) {
				geo = true;
			}

			// Cerrando la base de datos
			c.close();
			d.close();
		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
			
			// d is a field, so if this call failed before getDatabase returned it still holds the
			// previous call's database, or null on the first call. A failure to close here is only
			// logged.
			try{
				d.close();
			}catch(Exception ex){
				System.err.println(ex.getMessage());
			}
		}

		// Se regresa el resultado.
		return geo;
	}

	/**
	 * Inserta una nueva version de cierta tabla.
	 * 
	 * @param actividad
	 *            Es la actividad desde donde se hace el llamado.
	 *                
	 * @param version
	 *            Es el numero de la version que se va a insertar.
	 */
	@Override
	public void insertarVersion(Context actividad, String version) {
		// Appends a row instead of replacing one. seleccionarVersionGeolocalizacion keeps the last
		// row it reads, so older rows stay unless limpiarVersiones runs. Errors are only printed
		// and the caller gets no signal.
		try {
			// Conexión a base de datos
			conn = ConectaBD.getInstance(actividad);
			d = conn.getDatabase();

			// Sentencia de insersión
			SQLiteStatement st = d.compileStatement("INSERT INTO tbl_versiones(geolocalizacion) VALUES (?)");
			st.bindString(1, version);

			// Ejecución de la sentencia
			st.execute();
			st.close();

			// Cerrando la base de datos
			d.close();
		} catch (Exception e) {
			System.out.println(e.toString());
			
			try{
				d.close();
			}catch(Exception ex){
				System.err.println(ex.getMessage());
			}
		}
	}

	/**
	 * Toma la version de las sucursales que se tenga actualmente
	 * 
	 * @param actividad
	 *            Es la actividad desde donde se hace el llamado.
	 *                
	 * @return version de las sucursales
	 */
	@Override
	public int seleccionarVersionGeolocalizacion(Context actividad) {
		// 0 is also what callers get when the table is empty or the query fails, so it cannot be
		// told apart from a stored version 0.
		int geo = 0;

		try {
			// Conexión a base de datos
			conn = ConectaBD.getInstance(actividad);
			d = conn.getDatabase();
			
			// Consulta
			String query = "SELECT geolocalizacion FROM tbl_versiones";
			Cursor c = d.rawQuery(query, null);
			if (c.moveToFirst()) {
				// Recorremos el cursor
				do {
					// Each row overwrites geo. With several rows the last one returned wins, and
					// the query has no ORDER BY.
					geo = c.getInt(0);
				} while (c.moveToNext());
			}
			
			// Cerrando la base de datos
			c.close();
			d.close();
		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
			
			try{
				d.close();
			}catch(Exception ex){
				System.err.println(ex.getMessage());
			}
		}

		// Se regresa los resultados de la busqueda.
		return geo;
	}

	/**
	 * Almacena las sucursales recibidas
	 * 
	 * @param actividad
	 *            Es la actividad desde donde se hace el llamado.
	 *                
	 * @param datos
	 *            Es laos datos que se van a almacenar
	 */
	@Override
	public void insertarSucursales(Context actividad, Vector datos) {
		// No transaction is used, so an exception on any element stops the loop and leaves the
		// rows already inserted in place. A non-SucursalGeoLocVO element or a null datos ends the
		// same way.
		try {
			// Conexión a base de datos
			conn = ConectaBD.getInstance(actividad);
			d = conn.getDatabase();

			// Ciclo para recorrer la informacion recibida, e insertar
			for (int i = 0; i < datos.size(); i++) {
				// Tomando la informacion
				SucursalGeoLocVO sucursal = (SucursalGeoLocVO) datos
						.elementAt(i);
				
				// Sentencia de insercion
				SQLiteStatement st = d
						.compileStatement("INSERT INTO tbl_geolocalizaciones(sucursal_id, sucursal, latitud, longitud, direccion, horario, telefono, tipo_sucursal, cp, servicio_la_comer) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
				st.bindLong(1, sucursal.getSucursalId());
				// bindString throws on null, so a null name, address, schedule, phone or cp aborts
				// the batch at that element.
				st.bindString(2, sucursal.getSucursal());
				// Coordinates are stored multiplied by 1E6, e.g. 19.4326 becomes 19432600.0. Every
				// read divides by 1E6 again, and the near-search box uses this scale.
				st.bindDouble(3, sucursal.getLatitud() * 1E6);
				st.bindDouble(4, sucursal.getLongitud() * 1E6);
				st.bindString(5, sucursal.getDireccion());
				st.bindString(6, sucursal.getHorario());
				st.bindString(7, sucursal.getTelefono());
				st.bindLong(8, sucursal.getTipoSucursal());
				st.bindString(9, sucursal.getCp());
				st.bindLong(10, sucursal.getServicioLaComer());
				
				st.execute();
				st.close();
			}
			d.close();

		} catch (Exception e) {
			System.out.println(e.toString());
			
			try{
				d.close();
			}catch(Exception ex){
				System.err.println(ex.getMessage());
			}
		}
	}

	/**
	 * Se toma todas las sucursales que se tengan almacenadas
	 * 
	 * @param actividad
	 *            Es la actividad desde donde se hace el llamado.
	 *                
	 * @return Todas las sucursales almacenadas en la base de datos
	 */
	@Override
	public Vector seleccionarSucursales(Context actividad) {
		Vector sucursales = new Vector();

		try {
			// Conexión a base de datos
			conn = ConectaBD.getInstance(actividad);
			d = conn.getDatabase();

			// Consulta
			String query = "SELECT sucursal_id, sucursal, latitud, longitud, direccion, horario, telefono, tipo_sucursal, cp, servicio_la_comer FROM tbl_geolocalizaciones WHERE latitud <> 0 AND longitud <> 0 ORDER BY sucursal ASC";
			Cursor c = d.rawQuery(query, null);
			if (c.moveToFirst()) {
				// Recorremos el cursor agregando los datos a un arreglo.
				do {
					// Every read in this class passes the columns in this same order (longitud
					// column third, latitud column fourth). Keep them in step with the
					// SucursalGeoLocVO constructor.
					sucursales.addElement(new SucursalGeoLocVO(c.getInt(0),
							c.getString(1), c.getDouble(3) / 1E6, c
							.getDouble(2) / 1E6, c.getString(4), c
							.getString(5), c.getString(6), c.getInt(7), c.getString(8), c.getInt(9)));
				} while (c.moveToNext());
			}
			
			// Cerrando la base de datos
			c.close();
			d.close();
		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
			
			try{
				d.close();
			}catch(Exception ex){
				System.err.println(ex.getMessage());
			}
		}

		// Se regresa el arreglo con las sucursales
		return sucursales;
	}
	
	/**
	 * Se toma todas las sucursales que se tengan almacenadas y que tengan servicio la comer. 
	 * 
	 * @param actividad
	 *            Es la actividad desde donde se hace el llamado.
	 *                
	 * @return Sucursales almacenadas en la base de datos con servicio la comer.
	 */
	@Override
	public Vector seleccionarSucursalesLaComer(Context actividad) {
		Vector sucursales = new Vector();

		try {
			// Conexión a base de datos
			conn = ConectaBD.getInstance(actividad);
			d = conn.getDatabase();

			// Consulta
			String query = "SELECT sucursal_id, sucursal, latitud, longitud, direccion, horario, telefono, tipo_sucursal, cp, servicio_la_comer FROM tbl_geolocalizaciones WHERE latitud <> 0 AND longitud <> 0 AND servicio_la_comer = 1 ORDER BY sucursal ASC";
			Cursor c = d.rawQuery(query, null);
			if (c.moveToFirst()) {
				// Recorremos el cursor agregando los datos a un arreglo.
				do {
					sucursales.addElement(new SucursalGeoLocVO(c.getInt(0),
							c.getString(1), c.getDouble(3) / 1E6, c
							.getDouble(2) / 1E6, c.getString(4), c
							.getString(5), c.getString(6), c.getInt(7), c.getString(8), c.getInt(9)));
				} while (c.moveToNext());
			}
			
			// Cerrando la base de datos
			c.close();
			d.close();
		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
			
			try{
				d.close();
			}catch(Exception ex){
				System.err.println(ex.getMessage());
			}
		}

		// Se regresa el arreglo con las sucursales
		return sucursales;
	}

	/**
	 * Se toma todas las sucursales que se tengan almacenadas y que coincidan con un codigo postal.
	 * 
	 * @param actividad
	 *            Es la actividad desde donde se hace el llamado.
	 *                
	 * @param cpSucursal
	 *            Es el codigo postal.
	 * @return Todas las sucursales con un codigo postal almacenadas en la
	 *         base de datos.
	 */
	@Override
	public Vector seleccionarSucursalesCP(Context actividad, String cpSucursal) {
		Vector sucursales = new Vector();
		
		try {
			// Conexión a base de datos
			conn = ConectaBD.getInstance(actividad);
			d = conn.getDatabase();
			
			// Consulta
			String query = "SELECT sucursal_id, sucursal, latitud, longitud, direccion, horario, telefono, tipo_sucursal, cp, servicio_la_comer FROM tbl_geolocalizaciones WHERE cp LIKE ? ORDER BY longitud DESC";
			Cursor c = d.rawQuery(query, new String[] { cpSucursal + "%" });
			if (c.moveToFirst()) {
				// Recorremos el cursor agregando los datos a un arreglo.
				do {
					sucursales.addElement(new SucursalGeoLocVO(c.getInt(0), c
							.getString(1), c.getDouble(3) / 1E6, c
							.getDouble(2) / 1E6, c.getString(4), c.getString(5),
							c.getString(6), c.getInt(7), c.getString(8), c.getInt(9)));
				} while (c.moveToNext());
			}
			
			// Cerrando la base de datos
			c.close();
			d.close();
		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
			
			try{
				d.close();
			}catch(Exception ex){
				System.err.println(ex.getMessage());
			}
		}

		// Se regresa el arreglo con las sucursales
		return sucursales;
	}
	
	/**
	 * Se toma todas las sucursales que se tengan almacenadas y que coincidan con un codigo postal y tengan servicio la comer.
	 * 
	 * @param actividad
	 *            Es la actividad desde donde se hace el llamado.
	 *                
	 * @param cpSucursal
	 *            Es el codigo postal.
	 * @return Todas las sucursales con un codigo postal y servicio la comer, almacenadas en la
	 *         base de datos.
	 */
	@Override
	public Vector seleccionarSucursalesCPLaComer(Context actividad, String cpSucursal) {
		Vector sucursales = new Vector();
		
		try {
			// Conexión a base de datos
			conn = ConectaBD.getInstance(actividad);
			d = conn.getDatabase();
			
			// Consulta
			String query = "SELECT sucursal_id, sucursal, latitud, longitud, direccion, horario, telefono, tipo_sucursal, cp, servicio_la_comer FROM tbl_geolocalizaciones WHERE cp LIKE ? AND servicio_la_comer = 1 ORDER BY longitud DESC";
			Cursor c = d.rawQuery(query, new String[] { cpSucursal + "%" });
			if (c.moveToFirst()) {
				// Recorremos el cursor agregando los datos a un arreglo.
				do {
					sucursales.addElement(new SucursalGeoLocVO(c.getInt(0), c
							.getString(1), c.getDouble(3) / 1E6, c
							.getDouble(2) / 1E6, c.getString(4), c.getString(5),
							c.getString(6), c.getInt(7), c.getString(8), c.getInt(9)));
				} while (c.moveToNext());
			}
			
			// Cerrando la base de datos
			c.close();
			d.close();
		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
			
			try{
				d.close();
			}catch(Exception ex){
				System.err.println(ex.getMessage());
			}
		}

		// Se regresa el arreglo con las sucursales
		return sucursales;
	}
	
	/**
	 * Se toman todas las sucursales que se tengan almacenadas y que coincidan con una lista de id de sucursales y tengan servicio la comer. 
	 * 
	 * @param actividad
	 *            Es la actividad desde donde se hace el llamado.
	 *                
	 * @param cpSucursales
	 *            Es la lista de id de las sucursales.
	 * @return Sucursales con id almacenadas en la base de datos y con servicio la comer.
	 */
	public Vector seleccionarSucursalesCPSLaComer(Context actividad,
			ArrayList cpSucursales) {
		Vector sucursales = new Vector();

		try {
			// Conexión a base de datos
			conn = ConectaBD.getInstance(actividad);
			d = conn.getDatabase();

			// For ids [3, 7] this appends " AND (sucursal_id = 3 or sucursal_id = 7)". The
			// parentheses keep the or-list from escaping the service condition. An empty list adds
			// no id filter, so every branch with the service is returned.
			StringBuilder query = new StringBuilder();
			query.append("SELECT sucursal_id, sucursal, latitud, longitud, direccion, horario, telefono, tipo_sucursal, cp, servicio_la_comer FROM tbl_geolocalizaciones WHERE servicio_la_comer = 1");

			// Recorremos los id de sucursales que se tienen para hacer la consulta
			for (int i = 0; i < cpSucursales.size(); i++) {
				if (i == 0) {
					query.append(" AND (");
				}

				// Each id enters the SQL through its string form, so elements must print as plain
				// numbers.
				query.append("sucursal_id = " + cpSucursales.get(i));

				if (i == cpSucursales.size() - 1) {
					query.append(")");
				} else {
					query.append(" or ");
				}
			}

			// Se define el orden de la consulta
			query.append(" ORDER BY longitud DESC");

			Cursor c = d.rawQuery(query.toString(), null);
			if (c.moveToFirst()) {
				// Recorremos el cursor agregando los datos a un arreglo.
				do {
					sucursales.addElement(new SucursalGeoLocVO(c.getInt(0), c
							.getString(1), c.getDouble(3) / 1E6, c
							.getDouble(2) / 1E6, c.getString(4), c.getString(5),
							c.getString(6), c.getInt(7), c.getString(8), c.getInt(9)));
				} while (c.moveToNext());
			}

			// Cerrando la base de datos
			c.close();
			d.close();
		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();

			try {
				d.close();
			} catch (Exception ex) {
				System.err.println(ex.getMessage());
			}
		}

		// Se regresa el arreglo con las sucursales
		return sucursales;
	}

	/**
	 * Se toman todas las sucursales cercanas de acuerdo a una longitud y una latitud.
	 * 
	 * @param actividad
	 *            Es la actividad desde donde se hace el llamado.
	 *                
	 * @param latitudActual
	 *            Latitud de referencia para encontrar las sucursales cercanas.
	 * @param longitudActual
	 *            Longitud de referencia para encontrar las sucursales cercanas.
	 * @return Todas las sucursales cercanas de unas coordenadas especificas.
	 */
	@Override
	public Vector seleccionarSucursalesCercanas(Context actividad,
			double latitudActual, double longitudActual) {
		Vector sucursales = new Vector();

		try {
			// Conexión a base de datos
			conn = ConectaBD.getInstance(actividad);
			d = conn.getDatabase();
		
			// Magnificando la longitud y la latitud
			double latitud = latitudActual * 1E6;
			double longitud = longitudActual * 1E6;
			// 50000 in the 1E6 scale is 0.05 degrees: for 19.4 the bounds are 19350000.0 and
			// 19450000.0. This is a square box, not a distance, so rows near its corners are
			// farther away than rows near its edges.
			double delta = 50000.0;

			// Definiendo las longitudes
			String cadLongitudMin = String.valueOf(latitud - delta);
			String cadLongitudMax = String.valueOf(latitud + delta);
			String cadLatitudMin = String.valueOf(longitud - delta);
			String cadLatitudMax = String.valueOf(longitud + delta);

			// Definiendo la consulta
			String query = "SELECT sucursal_id, sucursal, latitud, longitud, direccion, horario, telefono, tipo_sucursal, cp, servicio_la_comer FROM tbl_geolocalizaciones WHERE latitud >= "
					+ cadLatitudMin
					+ " AND latitud <= "
					+ cadLatitudMax
					+ " AND longitud >= "
					+ cadLongitudMin
					+ " AND longitud <= "
					+ cadLongitudMax + " ORDER BY sucursal ASC";
			// Se realiza la consulta
			Cursor c = d.rawQuery(query, null);
			// Si tenemos un dato
			if (c.moveToFirst()) {
				// Recorremos el cursor agregando los datos a un arreglo.
				do {
					sucursales.addElement(new SucursalGeoLocVO(c.getInt(0), c
							.getString(1), c.getDouble(3) / 1E6, c
							.getDouble(2) / 1E6, c.getString(4), c.getString(5),
							c.getString(6), c.getInt(7), c.getString(8), c.getInt(9)));
				} while (c.moveToNext());
			}
			
			// Cerrando la base de datos
			c.close();
			d.close();
		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
			
			try{
				d.close();
			}catch(Exception ex){
				System.err.println(ex.getMessage());
			}
		}

		// Se regresa el arreglo con las sucursales
		return sucursales;
	}
	
	/**
	 * Se toman todas las sucursales cercanas de acuerdo a una longitud y una latitud y que tengan servicio la comer.
	 * 
	 * @param actividad
	 *            Es la actividad desde donde se hace el llamado.
	 *                
	 * @param latitudActual
	 *            Latitud de referencia para encontrar las sucursales cercanas.
	 * @param longitudActual
	 *            Longitud de referencia para encontrar las sucursales cercanas.
	 * @return Todas las sucursales cercanas de unas coordenadas especificas con servicio la comer.
	 */
	@Override
	public Vector seleccionarSucursalesCercanasLaComer(Context actividad,
			double latitudActual, double longitudActual) {
		Vector sucursales = new Vector();

		try {
			// Conexión a base de datos
			conn = ConectaBD.getInstance(actividad);
			d = conn.getDatabase();
		
			// Magnificando la longitud y la latitud
			double latitud = latitudActual * 1E6;
			double longitud = longitudActual * 1E6;
			double delta = 50000.0;

			// Definiendo las longitudes
			String cadLongitudMin = String.valueOf(latitud - delta);
			String cadLongitudMax = String.valueOf(latitud + delta);
			String cadLatitudMin = String.valueOf(longitud - delta);
			String cadLatitudMax = String.valueOf(longitud + delta);

			// Definiendo la consulta
			String query = "SELECT sucursal_id, sucursal, latitud, longitud, direccion, horario, telefono, tipo_sucursal, cp, servicio_la_comer FROM tbl_geolocalizaciones WHERE latitud >= "
					+ cadLatitudMin
					+ " AND latitud <= "
					+ cadLatitudMax
					+ " AND longitud >= "
					+ cadLongitudMin
					+ " AND longitud <= "
					+ cadLongitudMax + " AND servicio_la_comer = 1 ORDER BY sucursal ASC";
			// Se realiza la consulta
			Cursor c = d.rawQuery(query, null);
			// Si tenemos un dato
			if (c.moveToFirst()) {
				// Recorremos el cursor agregando los datos a un arreglo.
				do {
					sucursales.addElement(new SucursalGeoLocVO(c.getInt(0), c
							.getString(1), c.getDouble(3) / 1E6, c
							.getDouble(2) / 1E6, c.getString(4), c.getString(5),
							c.getString(6), c.getInt(7), c.getString(8), c.getInt(9)));
				} while (c.moveToNext());
			}
			
			// Cerrando la base de datos
			c.close();
			d.close();
		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
			
			try{
				d.close();
			}catch(Exception ex){
				System.err.println(ex.getMessage());
			}
		}

		// Se regresa el arreglo con las sucursales
		return sucursales;
	}
	
	/**
	 * Borra todas las sucursales almacenadas en la base de datos.
	 * 
	 * @param actividad
	 *            Es la actividad desde donde se hace el llamado.
	 */
	@Override
	public void limpiarSucursales(Context actividad) {
		// Deletes every row with no condition. SQLite accepts the single-quoted table name as an
		// identifier. An error is discarded and the table may be left as it was.
		try {
			// Conexión a base de datos
			conn = ConectaBD.getInstance(actividad);
			d = conn.getDatabase();

			// Definiendo la sentencia de borrado
			String query = "DELETE FROM 'tbl_geolocalizaciones'";
			SQLiteStatement st = d.compileStatement(query);

			// Ejecutamos la sentencia
			st.execute();
			st.close();
			// Cerrando la base de datos
			d.close();
		} catch (Exception e) {
			e.toString();
			
			try{
				d.close();
			}catch(Exception ex){
				System.err.println(ex.getMessage());
			}
		}
		
	}

	/**
	 * Borra todas las versiones las sucursales que estan almacenadas en la base de datos.
	 * 
	 * @param actividad
	 *            Es la actividad desde donde se hace el llamado.
	 */
	@Override
	public void limpiarVersiones(Context actividad) {
		// After this existeGeolocalizacion returns false and seleccionarVersionGeolocalizacion
		// returns 0.
		try {
			// Conexión a base de datos
			conn = ConectaBD.getInstance(actividad);
			d = conn.getDatabase();

			// Definiendo la sentencia de borrado
			String query = "DELETE FROM 'tbl_versiones'";
			SQLiteStatement st = d.compileStatement(query);

			// Ejecutamos la sentencia
			st.execute();
			st.close();
			// Cerrando la base de datos
			d.close();
		} catch (Exception e) {
			e.toString();
			
			try{
				d.close();
			}catch(Exception ex){
				System.err.println(ex.getMessage());
			}
		}
	}
}
