package com.cylefen.model.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.cylefen.bd.ConectaBD;
import com.cylefen.model.dao.InfoClienteDAO;
import com.cylefen.model.vo.InfoAdClienteVO;

/**
 * Implementacion de la interface que contiene la funcionalidad de la base de datos relacionada a la informacion adicional..
 *
 *
 * @see com.cylefen.model.dao.InfoClienteDAO
 */

public class InfoClienteDAOImpl implements InfoClienteDAO {
	
	/**
	 * Variable que recibe la conexion de la base de datos
	 */
	private ConectaBD conn;
	
	/**
	 * Variable que hace referencia a la base de datos
	 */
	private SQLiteDatabase d;
	
	/**
	 * Metodo para guardar los datos en la base
	 * 
	 * @param actividad Es la actividad de donde se hace el llamado
	 * @param datos Es la informacion que vamos a guardar
	 */
	@Override
	public void insertarInfo(Context actividad, InfoAdClienteVO datos) {
		// datos_id is always bound to 1, whatever datos holds. The read and the lookups here use
		// only id 1.
		try {
			// Conexión a base de datos
			conn = ConectaBD.getInstance(actividad);
			d = conn.getDatabase();
	
			// Sentencia
			SQLiteStatement st = d
					.compileStatement("INSERT INTO tbl_datos_ad(datos_id, sexo, tipo_telefono, lada_oficina, promociones, productos) VALUES (?, ?, ?, ?, ?, ?)");
	
			st.bindLong(1, 1);
			// A null string in datos makes bindString throw, and then no row is inserted. The
			// error is only logged.
			st.bindString(2, datos.getSexo());
			st.bindString(3, datos.getTipoTelefono());
			st.bindString(4, datos.getLadaOficina());
			st.bindLong(5, datos.getPromociones());
			st.bindLong(6, datos.getProdcutos());
	
			// Ejecución de la sentencia
			st.execute();
			st.close();
			
			// Cerrando la base de datos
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
	}		

	/**
	 * Toma la informacion adicional que se tenga guardada en la base
	 * 
	 * @param actividad Es la actividad de donde se hace el llamado
	 * @return La informacion adicional guardada, o valores por defecto si no hay
	 */
	@Override
	public InfoAdClienteVO seleccionaInfoAdicional(Context actividad) {
		// These defaults are returned when no row with id 1 exists or the query fails: id 1, empty
		// strings and zero flags.
		InfoAdClienteVO datos = new InfoAdClienteVO(1, "", "", "", 0, 0);

			try {
			// Conexión a base de datos
			conn = ConectaBD.getInstance(actividad);
			d = conn.getDatabase();			

			// Definiendo la consulta
			String query = "SELECT datos_id, sexo, tipo_telefono, lada_oficina, promociones, productos FROM tbl_datos_ad WHERE datos_id = 1";
			
			// Ejecutando la consulta
			Cursor c = d.rawQuery(query, null);
			// The do-while is the only body of this if. With several id-1 rows the last one read
			// wins.
			if (c.moveToFirst()) 
				// Recorremos el cursor asignando los datos a la informacion.
				do {
					datos.setDatosId(c.getInt(0));
					datos.setSexo(c.getString(1));
					datos.setTipoTelefono(c.getString(2));
					datos.setLadaOficina(c.getString(3));
					datos.setPromociones(c.getInt(4));
					datos.setProdcutos(c.getInt(5));
				} while (c.moveToNext());
			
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

		return datos;	
	}

	/**
	 * Modifica la informacion que se tenga guardada en la base
	 * 
	 * @param actividad Es la actividad de donde se hace el llamado
	 * @param datos Es la informacion que vamos a guardar
	 * @param idDato Es el identificador de la informacion
	 */
	@Override
	public void modificarInfo(Context actividad, InfoAdClienteVO datos, int idDato) {
		try{
			// Conexión a base de datos
			conn = ConectaBD.getInstance(actividad);
			d = conn.getDatabase();
		
			// Definiendo la sentencia de actualizacion
			SQLiteStatement st = d.compileStatement("UPDATE tbl_datos_ad SET sexo = ?, lada_oficina = ?, promociones = ?, productos = ?, tipo_telefono = ? WHERE datos_id = ?");
			st.bindString(1, datos.getSexo());
			st.bindString(2, datos.getLadaOficina());
			st.bindLong(3, datos.getPromociones());
			st.bindLong(4, datos.getProdcutos());
			st.bindString(5, datos.getTipoTelefono());
			st.bindLong(6, idDato);
		
			// Ejecutando la sentencia			
			st.execute();
			st.close();
			// Cerrando la base de datos
			d.close();
		} catch(Exception e){
			System.err.println(e.getMessage());
			e.printStackTrace();
			
			try{
				d.close();
			}catch(Exception ex){
				System.err.println(ex.getMessage());
			}
		}
	}
		
	/**
	 * Limpia la informacion que se tenga guardada en la base
	 * 
	 * @param actividad Es la actividad de donde se hace el llamado
	 */
	@Override
	public void limpiarInfo(Context actividad){
		// Afterwards seleccionaInfoAdicional returns the defaults until insertarInfo runs again.
		try{
			// Conexión a base de datos
			conn = ConectaBD.getInstance(actividad);
			d = conn.getDatabase();
			
			// Definiendo la sentencia de borrado
			String query = "DELETE FROM 'tbl_datos_ad'";
			SQLiteStatement st = d.compileStatement(query);
			
			// Ejecutando la sentencia
			st.execute();
			st.close();
			
			// Cerrando la base de datos
			d.close();
		} catch(Exception e){
			System.err.println(e.getMessage());
			e.printStackTrace();
			
			try{
				d.close();
			}catch(Exception ex){
				System.err.println(ex.getMessage());
			}
		}
	}		

}
