/*
 * Manages the shopping cart stored in tbl_carrito, where each row holds an articulo_id, a
 * cantidad, a unidad code and an observaciones text, and joins it with tbl_articulos for article
 * details and the price total. Each method gets the database through
 * ConectaBD.getInstance(context), runs its SQL, closes the cursor or statement and then the
 * database, so every call fetches it anew. insertarArticulosCarrito merges quantities into an
 * existing row, while insertarArticuloCarrito always adds a new one. Exceptions are logged and
 * swallowed, leaving the method's default result: 0, 0.0, an empty string, an empty Vector, false,
 * or "0.00" for the total.
 */
package com.cylefen.model.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.cylefen.bd.ConectaBD;
import com.cylefen.model.dao.CarritoDAO;
import com.cylefen.model.vo.ArticuloVO;
import com.cylefen.model.vo.CarritoArticuloVO;
import com.cylefen.utils.ProcedimientosComunes;

import java.util.Vector;

public class CarritoDAOImpl implements CarritoDAO {

	 /**
	  * Reassigned at the start of every method, never reused across calls.
	  */
	 private ConectaBD conn;
	 /**
	  * Closed at the end of every method and again in each catch block.
	  */
	 private SQLiteDatabase database;

	/**
	 * Always adds a new row, even when the EAN is already in the cart; the single-value lookups
	 * below then return the last matching row. observacion must not be null, since bindString
	 * rejects null and the insert is then lost through the catch.
	 */
	@Override
	public void insertarArticuloCarrito(Context context, String ean, double cantidad, int unidad, String observacion) {
		
		 try{
			   
			  conn = ConectaBD.getInstance(context);
		      database = conn.getDatabase();
		      
		      SQLiteStatement srtm = database.compileStatement("INSERT INTO tbl_carrito(articulo_id, cantidad, unidad, observaciones) VALUES (?, ?, ?, ?)");
		      
		      srtm.bindString(1, ean);
		      srtm.bindDouble(2, cantidad); 
		      srtm.bindLong(3, unidad); 
		      srtm.bindString(4, observacion); 
		      
		      srtm.execute(); 
		      srtm.close();
		     
		      database.close();
		     
		 }catch(Exception e){
			 
			 System.err.println(e.getMessage());
			 e.printStackTrace();
				
			 try{		 
				 database.close();		 
			 }catch(Exception _e){		 
				 System.err.println(_e.getMessage());		 
			 }
			 
		 }
	}


	/**
	 * Adds each ArticuloVO to the cart, summing quantities for EANs already present. Example: a
	 * cart row holding 1.5 and an article whose getCantidad() is 2.0 leave the row at 3.5. Without
	 * a transaction, an exception on one element keeps the earlier changes and skips the rest.
	 */
	@Override
	public void insertarArticulosCarrito(Context context, Vector productos) {
		
		 try{
			   
			  conn = ConectaBD.getInstance(context);
		      database = conn.getDatabase();
		      
		      for (int i = 0; i < productos.size(); i++) {
					
		 	 		ArticuloVO articulo = (ArticuloVO) productos.elementAt(i);
		 	 		
		 	 		String query = "SELECT articulo_id FROM tbl_carrito WHERE articulo_id = ?";
		 	 		
		 	 		String[] args = new String[] { articulo.getEan() };
		 	 		
		 	 		Cursor cursor = database.rawQuery(query, args);
			         
				 	// This query only tests presence; the quantity is read by a second query with
				 	// the same args.
				 	if(cursor.moveToFirst()){
		          
				 		query = "SELECT cantidad FROM tbl_carrito ";	        
				 		query = query + " WHERE articulo_id = ?";
		         		
				 		double cantidad = 0.0;
		         		
				 		// The presence cursor is closed before the variable is reused for the
				 		// quantity query.
				 		cursor.close();
				 		cursor = database.rawQuery(query, args);
			 	 		
				 		if (cursor.moveToFirst()) {  
						   
				        	do{    
				        		   
				        		// If the EAN has several rows, the last one read becomes the base
				        		// for the sum.
				        		cantidad = cursor.getDouble(0);
				        		
				        	} while(cursor.moveToNext());       
				        }
				 	 		
		        		cursor.close();
		        		
		        		// Unboxing a null getCantidad() throws NullPointerException, which the
		        		// outer handler catches.
		        		Double cant = articulo.getCantidad();
		        		
		        		cantidad = cantidad + cant.doubleValue();
		          		
		        		// Every row with this articulo_id is set to the same summed value.
		        		SQLiteStatement srtm = database.compileStatement("UPDATE tbl_carrito SET cantidad = ? WHERE articulo_id = ?");
			 	 		
			 	 		srtm.bindDouble(1, cantidad);
				         srtm.bindString(2, articulo.getEan());
				         
				         srtm.execute();
				         srtm.close();
				         
				  }else{
		         
				         String ean = articulo.getEan();
				         Double cantidad = articulo.getCantidad();
				         Integer granel = articulo.getGranel();
				         
				         // Unit code 2 is chosen when granel is positive, otherwise 0; code 1 is
				         // never set here, so rows added by this path are priced without equiv in
				         // seleccionarTotal.
				         int unidad = 0;
				         
				         if(granel > 0){
				        	 
				        	 unidad = 2;	 
				        	 
				         }
				         
				         // observaciones is fixed in the SQL as 'Ninguna', so only three values
				         // are bound.
				         SQLiteStatement srtm = database.compileStatement("INSERT INTO tbl_carrito(articulo_id, cantidad, unidad, observaciones) VALUES (?, ?, ?,'Ninguna')");
					      
					     srtm.bindString(1, ean);
					     srtm.bindDouble(2, cantidad); 
					     srtm.bindLong(3, unidad); 
					     
					     srtm.execute(); 
					     srtm.close();
					     // In this branch the presence cursor is closed only after the insert.
					     cursor.close();
		         
		         }
		      
		      }
		      
		     database.close();
		     
		 }catch(Exception e){
			 
			 // Unlike most handlers here, this one prints the exception's toString to standard
			 // output.
			 System.out.println(e.toString());
			 e.printStackTrace();
			 
			 try{		 
				 database.close();		 
			 }catch(Exception _e){		 
				 System.err.println(_e.getMessage());		 
			 }
			 
		 }
		
	}

	/**
	 * Returns the cantidad stored for the EAN, the last row's value if several exist, or 0.0 when
	 * absent or on error.
	 */
	@Override
	public double seleccionarCantidadArticulo(Context context, String ean) {
		
		double cantidad = 0.0;
		
		try{
			   
			  conn = ConectaBD.getInstance(context);
		 	  database = conn.getDatabase();
		 	 
		 	  String query = "SELECT cantidad FROM tbl_carrito ";
		 	  query = query + " WHERE articulo_id = ?";
		    	
			  String[] args = new String[] { ean };
			 
		 	  Cursor cursor = database.rawQuery(query, args);
		 	 
		 	 if (cursor.moveToFirst()) {  
	        	 
	         	do{    
	         	    		   
	         		cantidad = cursor.getDouble(0);
	         	 
	         	} while(cursor.moveToNext());       
	         }
		 	 
		 	 cursor.close();
		     
		     database.close();
		     
		 }catch(Exception e){
			 
			 System.err.println(e.getMessage());
			 e.printStackTrace();
				
			 try{		 
				 database.close();		 
			 }catch(Exception _e){		 
				 System.err.println(_e.getMessage());		 
			 }
			 
		 }
		 
		 return cantidad;
		
	}

	/**
	 * Returns the observaciones text, or an empty string when the EAN is not in the cart or the
	 * query fails; a stored NULL comes back as null from getString.
	 */
	@Override
	public String seleccionarObservacionArticulo(Context context, String ean) {
		
		String observacion = "";
		
		try{
			   
			  conn = ConectaBD.getInstance(context);
		 	  database = conn.getDatabase();
		 	 
		 	  String query = "SELECT observaciones FROM tbl_carrito ";
		 	  query = query + " WHERE articulo_id = ?";
		    	
			  String[] args = new String[] { ean };
			 
		 	  Cursor cursor = database.rawQuery(query, args);
		 	 
		 	 if (cursor.moveToFirst()) {  
	        	 
	         	do{    
	         	    		   
	         		observacion = cursor.getString(0);
	         	 
	         	} while(cursor.moveToNext());       
	         }
		 	 
		 	 cursor.close();
		     
		     database.close();
		     
		 }catch(Exception e){
			 
			 System.err.println(e.getMessage());
			 e.printStackTrace();
				
			 try{		 
				 database.close();		 
			 }catch(Exception _e){		 
				 System.err.println(_e.getMessage());		 
			 }
			 
		 }
		 
		 return observacion;
		
	}

	/**
	 * True only when a matching row is found; a missing EAN and a failed query both give false.
	 */
	@Override
	public boolean existeArticuloCarrito(Context context, String ean) {
		
		try{
			   
			  conn = ConectaBD.getInstance(context);
		 	  database = conn.getDatabase();
		 	  
		    String query = "SELECT articulo_id FROM tbl_carrito WHERE articulo_id = ?";
		    
			String[] args = new String[] { ean };
			 
		 	Cursor cursor = database.rawQuery(query, args);
		 	
		 	if (cursor.moveToFirst()) {  
		 		
		 		database.close();
		 		
		 		cursor.close();
		 		
		        return true;
	        
	        }
	        
		 	cursor.close();
		 	database.close();
	         
		 }catch(Exception e){
			 
			 System.err.println(e.getMessage());
			 e.printStackTrace();
				
			 try{		 
				 database.close();		 
			 }catch(Exception _e){		 
				 System.err.println(_e.getMessage());		 
			 }
			 
		 }
		
		return false;
	}

	/**
	 * Returns one CarritoArticuloVO per cart row; the constructor takes observaciones (column 3)
	 * before unidad (column 2), unlike the SELECT order. The null passed to rawQuery means the
	 * query has no arguments.
	 */
	@Override
	public Vector seleccionarCarrito(Context context) {
		
		Vector carrito = new Vector();
		
		 try{
			   
			  conn = ConectaBD.getInstance(context);
		 	  database = conn.getDatabase();
		 	 
		 	  String query = "SELECT articulo_id, cantidad, unidad, observaciones FROM tbl_carrito";
		 	  
		 	  Cursor cursor = database.rawQuery(query, null);
	         
		 	 if (cursor.moveToFirst()) {  
	        	 
	         	do{    
	         	    		   
	         		carrito.addElement(new CarritoArticuloVO(cursor.getString(0), cursor.getDouble(1), cursor.getString(3), cursor.getInt(2)));
	         		
	         	} while(cursor.moveToNext());       
	         }
		 	 
		 	 cursor.close();
		     database.close();   
		     
		 }catch(Exception e){
			 
			 System.err.println(e.getMessage());
			 e.printStackTrace();
				
			 try{		 
				 database.close();		 
			 }catch(Exception _e){		 
				 System.err.println(_e.getMessage());		 
			 }
			 
		 }
		 
		 return carrito;
		
	}

	/**
	 * Returns the tbl_articulos data of each article in the cart, sorted by desc_corta. Cart rows
	 * with no matching tbl_articulos row are dropped by the join, and an EAN stored twice in the
	 * cart yields two entries. Column indexes follow the same mapping as the list queries of
	 * ArticulosDAOImpl.
	 */
	@Override
	public Vector select_articulos_carrito(Context context) {
		
		Vector productos = new Vector();
		
		 try{
			   
			 conn = ConectaBD.getInstance(context);
		 	  database = conn.getDatabase();
		 	 
		 	 String query = "SELECT a.pasillo_id, a.articulo_id, a.desc_corta, a.precio, a.img, a.unidad, a.precio_oferta, a.precio_lista, a.inven, a.equiv, a.granel, a.cert, a.observaciones FROM tbl_carrito c, tbl_articulos a";
		 	 query = query + " WHERE c.articulo_id = a.articulo_id ORDER BY a.desc_corta";
		 	 
		 	 Cursor cursor = database.rawQuery(query, null);
	         
		 	 if (cursor.moveToFirst()) {  
	        	 
	         	do{    
	         	    		   
	         		productos.addElement((new ArticuloVO(new Double(cursor.getDouble(7)), new Double(cursor.getDouble(3)), new Double(cursor.getDouble(6)), cursor.getString(2), cursor.getString(5), new Integer(cursor.getInt(0)), cursor.getString(11), new Double(cursor.getDouble(9)), cursor.getString(1), new Integer(cursor.getInt(10)), new Integer(cursor.getInt(4)), new Integer(cursor.getInt(8)), new Integer(cursor.getInt(12)))));
	         		
	         	} while(cursor.moveToNext());       
	         }
		 	 
		 	 cursor.close();
		     
		     database.close();
		     
		 }catch(Exception e){
			 
			 System.err.println(e.getMessage());
			 e.printStackTrace();
				
			 try{		 
				 database.close();		 
			 }catch(Exception _e){		 
				 System.err.println(_e.getMessage());		 
			 }
			 
		 }
		 
		 return productos;
	}

	/**
	 * Returns the unidad code stored for the EAN; 0 both when the row holds 0 and when no row
	 * exists or the query fails.
	 */
	@Override
	public int seleccionarUnidadArticulo(Context context, String ean) {
		
		int unidad = 0;
		
		try{
			   
			  conn = ConectaBD.getInstance(context);
		 	  database = conn.getDatabase();
		 	 
		 	  String query = "SELECT unidad FROM tbl_carrito ";
		 	  query = query + " WHERE articulo_id = ?";
		    	
			  String[] args = new String[] { ean };
			 
		 	  Cursor cursor = database.rawQuery(query, args);
		 	 
		 	 if (cursor.moveToFirst()) {  
	        	 
	         	do{    
	         	    		   
	         		unidad = cursor.getInt(0);
	         	 
	         	} while(cursor.moveToNext());       
	         }
		 	 
		 	 cursor.close();
		     
		     database.close();
		     
		 }catch(Exception e){
			 
			 System.err.println(e.getMessage());
			 e.printStackTrace();
				
			 try{		 
				 database.close();		 
			 }catch(Exception _e){		 
				 System.err.println(_e.getMessage());		 
			 }
			 
		 }
		 
		 return unidad;
		
	}

	/**
	 * COUNT(articulo_id) counts cart rows with a non-null articulo_id, not distinct articles, so
	 * an EAN inserted twice counts twice; the aggregate returns exactly one row.
	 */
	@Override
	public int seleccionarCarritoCount(Context context) {
		
		int cantidad = 0;
		
		try{
			   
			  conn = ConectaBD.getInstance(context);
		 	  database = conn.getDatabase();
		 	 
		 	  String query = "SELECT COUNT(articulo_id) FROM tbl_carrito";
		 	  
		 	  Cursor cursor = database.rawQuery(query, null);
	        
		 	  if (cursor.moveToFirst()) {  
	        	 
	         	do{    
	         	    		   
	         		cantidad = cursor.getInt(0);
	         	 
	         	} while(cursor.moveToNext());       
	         }
		 	 
		 	 cursor.close();
		     database.close();   
		     
		 }catch(Exception e){
			 
			 System.err.println(e.getMessage());
			 e.printStackTrace();
				
			 try{		 
				 database.close();		 
			 }catch(Exception _e){		 
				 System.err.println(_e.getMessage());		 
			 }
			 
		 }
		 
		 return cantidad;
		
	}

	/**
	 * Sums the price of every cart row joined to its article and returns the sum as text with two
	 * fraction digits.
	 */
	@Override
	public String seleccionarTotal(Context context) {
		
		double total = 0.0;
		
		try{
			   
			  conn = ConectaBD.getInstance(context);
		 	  database = conn.getDatabase();
		 	  
		      String query = "SELECT a.precio, c.cantidad, a.equiv, c.unidad FROM tbl_carrito c, tbl_articulos a WHERE c.articulo_id = a.articulo_id";
		       
		 	  Cursor cursor = database.rawQuery(query, null);
		 	
		 	 if(cursor.moveToFirst()){  
	        	 	
	         	do{    
	         	    		   
	         		double precio = cursor.getDouble(0);
	         		double cantidad = cursor.getDouble(1);
	         		double equiv = cursor.getDouble(2);
	         		int unidad = cursor.getInt(3);
	         		
	         		// Unit code 1 multiplies by equiv: precio 10, cantidad 2, equiv 0.5 gives 10;
	         		// any other code gives cantidad times precio, 20 for the same row.
	         		if(unidad == 1){
	         			
	         			total += cantidad * equiv * precio;
	         			
	         		}else{
	         			
	         			total += cantidad * precio;
	         		}
	         		
	         	} while(cursor.moveToNext());       
	         }
		 	 
		 	 cursor.close();
		   
		     database.close();
		     
		 }catch(Exception e){
			 
			 System.err.println(e.getMessage());
			 e.printStackTrace();
				
			 try{		 
				 database.close();		 
			 }catch(Exception _e){		 
				 System.err.println(_e.getMessage());		 
			 }
			 
		 }
		 
		 // String concatenation uses Double.toString, so 12.5 becomes "12.5" and an empty cart
		 // "0.0".
		 String _total = total + "";
		    
		 String []cadenas = ProcedimientosComunes.split(_total, ".");
		    
		 // The second piece holds the fraction digits; a single digit is padded, so "12.5" becomes
		 // "12.50" and "0.0" becomes "0.00".
		 if(cadenas[1].length() == 1){
			 
			 _total = _total + "0";
			 
		 }
		 
		 // More than two fraction digits are cut off, not rounded: "3.14159" becomes "3.14".
		 if(cadenas[1].length() > 2){
			 
			 _total = cadenas[0] + "." + cadenas[1].substring(0, 2);
			 
		 }
		    
		 return _total;
		
	}

	/**
	 * Deletes every cart row with this articulo_id; an EAN not in the cart leaves the table
	 * unchanged without error.
	 */
	@Override
	public void eliminarArticuloCarrito(Context context, String ean) {
		
		 try{
			   
			  conn = ConectaBD.getInstance(context);
		 	  database = conn.getDatabase();
		 	 
		 	 SQLiteStatement srtm = database.compileStatement("DELETE FROM tbl_carrito WHERE articulo_id = ?");
				
			 srtm.bindString(1, ean); 
				
			 srtm.execute();
			 srtm.close();
	         
		 	 
		     database.close();
		     
		 }catch(Exception e){
			 
			 System.err.println(e.getMessage());
			 e.printStackTrace();
				
			 try{		 
				 database.close();		 
			 }catch(Exception _e){		 
				 System.err.println(_e.getMessage());		 
			 }
			 
		 }
		
	}

	/**
	 * Removes all rows from tbl_carrito; SQLite accepts the single-quoted table name as an
	 * identifier in this position.
	 */
	@Override
	public void limpiarCarrito(Context context) {
		
		try{ 
			   
			  conn = ConectaBD.getInstance(context);
		 	  database = conn.getDatabase();
		 	 
		      String query = "DELETE FROM 'tbl_carrito'";
		 	 	
		 	  SQLiteStatement srtm = database.compileStatement(query); 
		 	 
		 	  srtm.execute();
		 	  srtm.close();
		 	
		 	  database.close();
		 	
	    }catch(Exception e) {
	    	
	        // This handler prints only toString, without a stack trace.
	        System.out.println(e.toString());
	        
	        try{		 
				 database.close();		 
			 }catch(Exception _e){		 
				 System.err.println(_e.getMessage());		 
			 }
	    }
		
	}
	
}
