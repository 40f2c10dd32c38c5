/*
 * Reads and writes branch data in a local SQLite database: branch rows with id, description and
 * cost in tbl_sucursal, a cost per sucursal_id in tbl_direcciones, the current and default branch
 * of login row 1 in tbl_login, and a name lookup in tbl_geolocalizaciones. Each method gets the
 * holder from ConectaBD.getInstance, takes its database, runs one statement or query, and closes
 * the database before it returns. Every exception is caught inside the method. After a failure,
 * writers stop, and readers return their starting value: 0, 0.0, an empty string, or an empty or
 * partly filled Vector.
 */
package com.cylefen.model.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.cylefen.bd.ConectaBD;
import com.cylefen.model.dao.SucursalDAO;
import com.cylefen.model.vo.InfoDireccionVO;
import com.cylefen.model.vo.InfoSucursalVO;

import java.util.Vector;

public class SucursalDAOImpl implements SucursalDAO {

	/**
	 * Both fields are overwritten at the start of every method, so all calls on one instance share
	 * them; the catch blocks use database to close whatever that call opened.
	 */
	private ConectaBD conn;
    private SQLiteDatabase database;
	 
	
	/**
	 * Inserts one tbl_sucursal row per element, in Vector order, and each element must be an
	 * InfoSucursalVO. A failing element stops the loop, and this method does not roll back rows
	 * already executed. An empty Vector only opens and closes the database.
	 */
	@Override
	public void insertarSucursales(Context context, Vector sucursales) {
		try{
			conn = ConectaBD.getInstance(context);		    	
			database = conn.getDatabase();
			InfoSucursalVO suc;
			SQLiteStatement st;
			for(int i=0; i< sucursales.size(); i++){
				suc =(InfoSucursalVO) sucursales.elementAt(i);
				// A new statement is compiled and closed for each element; for example, an element
				// with id 3, a description and cost 25.5 becomes the row (3, description, 25.5).
				st = database.compileStatement("INSERT INTO tbl_sucursal(sucursal_id, sucursal_desc, costo) VALUES (?, ?, ?)");
		    	st.bindLong(1, suc.getSuccId().intValue());
		    	st.bindString(2, suc.getSuccDesc());
		    	st.bindDouble(3, suc.getCostServ());
	            st.execute();
	            st.close();
			}
			database.close();			
		}catch(Exception e){
	    	System.err.println(e.getMessage());
	    	e.printStackTrace();
	    	// Closing again after a failure releases the database; if that close fails it is only
	    	// logged, so no exception leaves the method.
	    	try{
	        	database.close();
	        }catch(Exception e1){
	        	System.err.println(e1.getMessage());
	        }
		}
	}

	/**
	 * Deletes every branch row. A failure is only logged.
	 */
	@Override
	public void limpiarSucursales(Context context) {
		try{
			conn = ConectaBD.getInstance(context);		    	
			database = conn.getDatabase();			
			String query = "DELETE FROM 'tbl_sucursal'";
	        SQLiteStatement st = database.compileStatement(query);
	        st.execute();
	        st.close();
			database.close();
		}catch(Exception e){
	    	System.err.println(e.getMessage());
	    	try{
	        	database.close();
	        }catch(Exception e1){
	        	System.err.println(e1.getMessage());
	        }
		}
	}

	/**
	 * Returns sucursal_id from the tbl_login row with login_id 1, or 0 when that row is missing or
	 * the query fails, so a stored 0 looks the same as a failure.
	 */
	@Override
	public int seleccionarSucursal(Context context) {
		int sucursal = 0;
		try{
			conn = ConectaBD.getInstance(context);		    	
			database = conn.getDatabase();			
			String	query = "SELECT sucursal_id FROM tbl_login WHERE login_id = 1" ;
			Cursor c = database.rawQuery(query, null);
			if (c.moveToFirst()){
				sucursal      = c.getInt(0);    
		    }
			c.close();
			database.close();
		}catch(Exception e){
	    	System.err.println(e.getMessage());
	    	e.printStackTrace();
	    	try{
	        	database.close();
	        }catch(Exception e1){
	        	System.err.println(e1.getMessage());
	        }
		}
		return sucursal;
	}
	
	/**
	 * Same lookup as seleccionarSucursal, but on the sucursal_default column, with the same 0
	 * fallback.
	 */
	@Override
	public int seleccionarSucursalDefault(Context context) {
		int sucursal = 0;
		try {
			conn = ConectaBD.getInstance(context);
			database = conn.getDatabase();
			String query = "SELECT sucursal_default FROM tbl_login WHERE login_id = 1";
			Cursor c = database.rawQuery(query, null);
			if (c.moveToFirst()) {
				sucursal = c.getInt(0);
			}
			c.close();
			database.close();
		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
			try {
				database.close();
			} catch (Exception e1) {
				System.err.println(e1.getMessage());
			}
		}
		return sucursal;
	}

	/**
	 * Looks up a branch id by exact name. The name is bound as a query argument, not spliced into
	 * the SQL. When several rows match, only the first one returned is used; when none does, the
	 * result is 0.
	 */
	@Override
	public int seleccionarSucursalId(Context context, String nombreSucursal) {
		int sucursal = 0;
		try {
			conn = ConectaBD.getInstance(context);
			database = conn.getDatabase();
			String query = "SELECT sucursal_id FROM tbl_geolocalizaciones WHERE sucursal = ?";
			String[] argumentos = { nombreSucursal };
			Cursor c = database.rawQuery(query, argumentos);
			if (c.moveToFirst()) {
				sucursal = c.getInt(0);
			}
			c.close();
			database.close();
		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
			try {
				database.close();
			} catch (Exception e1) {
				System.err.println(e1.getMessage());
			}
		}
		return sucursal;
	}

	@Override
	public double seleccionarCostoSucursal(Context context, int id) {
		double costo = 0;
		try{
			conn = ConectaBD.getInstance(context);		    	
			database = conn.getDatabase();
			String query = "SELECT costo FROM tbl_sucursal WHERE sucursal_id = ?" ;
			// rawQuery takes only String arguments, so the id is passed as text; for example, id 7
			// is bound as "7".
			String[] argumentos = new String[] {Integer.toString(id)};
			Cursor c = database.rawQuery(query, argumentos);
			if (c.moveToFirst()){
				costo      = c.getDouble(0);    
		    }
			c.close();
			database.close();
		}catch(Exception e){
	    	System.err.println(e.getMessage());
	    	e.printStackTrace();
	    	try{
	        	database.close();
	        }catch(Exception e1){
	        	System.err.println(e1.getMessage());
	        }
		}
		return costo;
	}
	
	/**
	 * Returns sucursal_desc for the id, or an empty string when no row matches or the query fails.
	 */
	@Override
	public String seleccionarDescripcionSucursal(Context context, int id) {
		String suc = "";
		try{
			conn = ConectaBD.getInstance(context);		    	
			database = conn.getDatabase();
			String query = "SELECT sucursal_desc FROM tbl_sucursal WHERE sucursal_id = ?" ;
			String[] argumentos = new String[] {Integer.toString(id)};
			Cursor c = database.rawQuery(query, argumentos);
			if (c.moveToFirst()){
				suc      = c.getString(0);    
		    }
			c.close();
			database.close();
		}catch(Exception e){
	    	System.err.println(e.getMessage());
	    	e.printStackTrace();
	    	try{
	        	database.close();
	        }catch(Exception e1){
	        	System.err.println(e1.getMessage());
	        }
		}
		return suc;
	}

	/**
	 * Builds one InfoSucursalVO per tbl_sucursal row, sorted by sucursal_desc. An empty table
	 * gives an empty Vector, and a failure partway returns the elements already added.
	 */
	@Override
	public Vector seleccionarSucursales(Context context) {
		Vector sucursales = new Vector();
		try{
			conn = ConectaBD.getInstance(context);		    	
			database = conn.getDatabase();
			String query = "SELECT sucursal_id, sucursal_desc, costo FROM tbl_sucursal ORDER BY sucursal_desc" ;
			Cursor c = database.rawQuery(query, null);
			// moveToFirst guards the do-while, which would otherwise read from an empty cursor.
			if (c.moveToFirst()){
		    	do{
		    		Double costo = new Double( c.getDouble(2));
		    		sucursales.addElement( new InfoSucursalVO(c.getInt(0) , c.getString(1) , costo ) );
		    	}while(c.moveToNext());
		    }
			c.close();
			database.close();
		}catch(Exception e){
	    	System.err.println(e.getMessage());
	    	e.printStackTrace();
	    	try{
	        	database.close();
	        }catch(Exception e1){
	        	System.err.println(e1.getMessage());
	        }
		}
		return sucursales;
	}
	
	/**
	 * Inserts one tbl_direcciones row (sucursal_id, costo) per InfoDireccionVO, with the same
	 * per-element statement, failure and close handling as insertarSucursales.
	 */
	@Override
	public void insertarDirecciones(Context context, Vector direcciones) {
		try{
			conn = ConectaBD.getInstance(context);		    	
			database = conn.getDatabase();
			InfoDireccionVO dir;
			SQLiteStatement st;
			for(int i=0; i< direcciones.size(); i++){
				dir =(InfoDireccionVO) direcciones.elementAt(i);
				st = database.compileStatement("INSERT INTO tbl_direcciones(sucursal_id, costo) VALUES (?, ?)");
		    	st.bindLong(1, dir.getSuccId().intValue());
		    	st.bindDouble(2, dir.getCostServ());
	            st.execute();
	            st.close();
			}
			database.close();			
		}catch(Exception e){
	    	System.err.println(e.getMessage());
	    	e.printStackTrace();
	    	try{
	        	database.close();
	        }catch(Exception e1){
	        	System.err.println(e1.getMessage());
	        }
		}
	}

	/**
	 * Like limpiarSucursales, a failure here still closes the database, but it is not logged.
	 */
	@Override
	public void limpiarDirecciones(Context context) {
		try{
			conn = ConectaBD.getInstance(context);		    	
			database = conn.getDatabase();			
			String query = "DELETE FROM 'tbl_direcciones'";
	        SQLiteStatement st = database.compileStatement(query);
	        st.execute();
	        st.close();
			database.close();
		}catch(Exception e){
			String err = e.toString();
			try{
	        	database.close();
	        }catch(Exception e1){
	        	System.err.println(e1.getMessage());
	        }
		}
	}

	/**
	 * Returns costo from tbl_direcciones for the sucursal_id, or 0.0 when no row matches or the
	 * query fails; if several rows share the id, only the first one returned is used.
	 */
	@Override
	public double seleccionarCostoDomicilio(Context context, int id) {
		double costo = 0;
		try{
			conn = ConectaBD.getInstance(context);		    	
			database = conn.getDatabase();
			String query = "SELECT costo FROM tbl_direcciones WHERE sucursal_id = ?" ;
			String[] argumentos = new String[] {Integer.toString(id)};
			Cursor c = database.rawQuery(query, argumentos);
			if (c.moveToFirst()){
				costo      = c.getDouble(0);    
		    }
			c.close();
			database.close();
		}catch(Exception e){
	    	System.err.println(e.getMessage());
	    	e.printStackTrace();
	    	try{
	        	database.close();
	        }catch(Exception e1){
	        	System.err.println(e1.getMessage());
	        }
		}
		return costo;
	}
}
