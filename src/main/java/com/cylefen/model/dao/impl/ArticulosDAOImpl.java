/*
 * Reads and writes rows of the SQLite table tbl_articulos, and joins it with tbl_listas_articulos
 * to list articles by pasillo_id and by list id. Every method follows the same cycle: get the
 * database through ConectaBD.getInstance(context), run a raw query or a compiled statement, close
 * the cursor or statement, then close the database. The two fields are reassigned at the start of
 * each call, so no call relies on state left by another. Failures are printed and swallowed, and
 * the caller gets the method's default result instead: 0, 0.0, an empty or partial list, or false.
 */
package com.cylefen.model.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.cylefen.bd.ConectaBD;
import com.cylefen.model.dao.ArticulosDAO;
import com.cylefen.model.vo.ArticuloVO;

import java.util.ArrayList;
import java.util.Vector;

public class ArticulosDAOImpl implements ArticulosDAO {

	 /**
	  * Set by each method from ConectaBD.getInstance(context) and used only for the duration of
	  * that call.
	  */
	 private ConectaBD conn;
	 /**
	  * Reassigned on every call and closed before the method returns, on success and in the catch
	  * block, so the next call must fetch it again.
	  */
	 private SQLiteDatabase database;
	
	/**
	 * Inserts each ArticuloVO of the vector unless a row with the same articulo_id (its EAN)
	 * already exists; existing rows are left as they are, not updated. There is no transaction, so
	 * if one insert throws, the articles before it stay written and the rest are skipped.
	 */
	@Override
	public void insertarArticulos(Context context, Vector articulos) {
		 try{
			   
			     conn = ConectaBD.getInstance(context);
		 	 	 database = conn.getDatabase();
		 	  
		 	 	for (int i = 0; i < articulos.size(); i++) {
		
		 	 		// The cast is unchecked; an element that is not an ArticuloVO throws
		 	 		// ClassCastException, which ends the whole loop through the catch below.
		 	 		ArticuloVO articulo = (ArticuloVO) articulos.elementAt(i);
		
		 	 		boolean existe = false;
		 	 	
		 	 		String query = "SELECT articulo_id FROM tbl_articulos WHERE articulo_id = ?";
		 	 		
		 	 		Cursor cursor = database.rawQuery(query, new String[] { articulo.getEan() });
		 	 		
		 	 		// One row is enough to mark the EAN as present, which skips the insert for it.
		 	 		if (cursor.moveToNext()) {
		        	 	
		 	 			existe = true;
		 	 			
		        	}
		        
		 	 		if (!existe) {		 	 				
		 	 			
		 	 			// The img column is always written as 0 here, whatever the ArticuloVO
		 	 			// holds.
		 	 			int img = 0;
		 	 		 	
		 	 			// A new statement is compiled for each new article; the thirteen
		 	 			// placeholders are bound in the same order as the column list.
		 	 			SQLiteStatement srtm = database.compileStatement("INSERT INTO tbl_articulos(pasillo_id, articulo_id, desc_corta, precio, img, unidad, precio_oferta, precio_lista, inven, equiv, granel, cert, observaciones) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		 	 			
		 	 			srtm.bindLong(1, articulo.getPasilloId());
		 	 			// bindString rejects a null value with IllegalArgumentException, so an
		 	 			// article without EAN, description, unit or cert aborts the remaining
		 	 			// inserts.
		 	 			srtm.bindString(2, articulo.getEan());
		 	 			srtm.bindString(3, articulo.getDescripcion());
		 	 			srtm.bindDouble(4, articulo.getPrecio());
		 	 			srtm.bindLong(5, img);
		 	 			srtm.bindString(6, articulo.getUnidad());
		 	 			srtm.bindDouble(7, articulo.getPrecioOferta());
		 	 			srtm.bindDouble(8, articulo.getPrecioLista());
		 	 			srtm.bindLong(9, articulo.getInventario());
		 	 			srtm.bindDouble(10, articulo.getEquivalencia());
		 	 			srtm.bindLong(11, articulo.getGranel());
		 	 			srtm.bindString(12, articulo.getCert());
		 	 			srtm.bindLong(13, articulo.getObservaciones());
		 	 		 	
		 	 			srtm.execute();
		 	 			srtm.close();
		        }
		 	 	
		 	 	// Closed on both branches, once the existence check is done.
		 	 	cursor.close();
	         
		 	}
		     
		     database.close();
		     
		 }catch(Exception e){
			 
			 // Errors are only logged, so the caller cannot tell a partial insert from a complete
			 // one.
			 System.err.println(e.getMessage());
			 e.printStackTrace();
				
			 // Closing is wrapped again so that a failure while closing does not escape the
			 // method.
			 try{		 
				 database.close();		 
			 }catch(Exception _e){		 
				 System.err.println(_e.getMessage());		 
			 }
			 
		 }
		
	}

	
	/**
	 * Returns the img value of the article with the given EAN, or 0 when no row matches or the
	 * query fails; if several rows matched, the loop keeps the last one.
	 */
	@Override
	public int seleccionarImagen(Context context, String ean) {
		
		int img = 0;
		
		try{
			   
			  conn = ConectaBD.getInstance(context);
		 	  database = conn.getDatabase();
		 	 
		 	 String query = "SELECT img FROM tbl_articulos WHERE articulo_id = ?";
		 	 
			 String[] args = new String[] { ean };
			 
		 	 Cursor cursor = database.rawQuery(query, args);
		 	 
		 	 if (cursor.moveToFirst()) {  
	        	 
	         	do{  
	         		
	         		img = cursor.getInt(0);
	         	 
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
		 
		return img;
	}

	
	/**
	 * Same lookup pattern as seleccionarImagen, reading inven; a result of 0 can mean no stock
	 * recorded, no such article, or a failed query.
	 */
	@Override
	public int seleccionarInventario(Context context, String ean) {
		
		int invent = 0;
		
		try{
			   
			  conn = ConectaBD.getInstance(context);
		 	  database = conn.getDatabase();
		 	 
		 	 String query = "SELECT inven FROM tbl_articulos WHERE articulo_id = ?";
		 	 
			 String[] args = new String[] { ean };
			 
		 	 Cursor cursor = database.rawQuery(query, args);
		 	 
		 	 if (cursor.moveToFirst()) {  
	        	 
	         	do{  
	         		
	         		invent = cursor.getInt(0);
	         	 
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
		 
		return invent;
	}

	
	/**
	 * Returns equiv as a double, 0.0 when the EAN is absent or an error occurs.
	 */
	@Override
	public double seleccionarEquivalencia(Context context, String ean) {
		
		double equiv = 0;
		
		try{
			   
			  conn = ConectaBD.getInstance(context);
		 	  database = conn.getDatabase();
		 	 
		 	 String query = "SELECT equiv FROM tbl_articulos WHERE articulo_id = ?";
		 	 
			 String[] args = new String[] { ean };
			 
		 	 Cursor cursor = database.rawQuery(query, args);
		 	 
		 	 if (cursor.moveToFirst()) {  
	        	 
	         	do{  
	         		
	         		equiv = cursor.getDouble(0);
	         	 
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
		 
		return equiv;
		
	}

	
	/**
	 * Lists articles linked in tbl_listas_articulos under the given pasillo_id, joined to their
	 * tbl_articulos row and sorted by desc_corta. An article with no link row is not returned.
	 * DISTINCT merges the identical rows produced when one article is linked from several lists
	 * for that pasillo_id.
	 */
	@Override
	public ArrayList<ArticuloVO> seleccionarArticulosPasillos(Context context, int pasillo_id) {
		
		ArrayList<ArticuloVO> productos = new ArrayList<ArticuloVO>();
		
		 try{
			   
			  conn = ConectaBD.getInstance(context);
		 	  database = conn.getDatabase();
		 	 
		 	  String query = "SELECT DISTINCT la.pasillo_id, a.articulo_id, a.desc_corta, a.precio, a.img, a.unidad, a.precio_oferta, a.precio_lista, a.inven, a.equiv, a.granel, a.cert, a.observaciones FROM tbl_articulos a, tbl_listas_articulos la";
		 	  query = query + " WHERE la.pasillo_id = ? AND la.articulo_id = a.articulo_id ORDER BY a.desc_corta";
		    	
			  // rawQuery only takes String arguments, so the id is converted to text first.
			  String[] args = new String[] { Integer.toString(pasillo_id) };
			 
		 	  Cursor cursor = database.rawQuery(query, args);
	         
		 	 if (cursor.moveToFirst()) {  
	        	 
	         	do{    
	         	    		   
	         		// Column indexes follow the SELECT list: 0 pasillo_id, 1 articulo_id, 2
	         		// desc_corta, 3 precio, 4 img, 5 unidad, 6 precio_oferta, 7 precio_lista, 8
	         		// inven, 9 equiv, 10 granel, 11 cert, 12 observaciones. The constructor
	         		// receives them in the order 7, 3, 6, 2, 5, 0, 11, 9, 1, 10, 4, 8, 12, so
	         		// reordering the SELECT requires changing these indexes.
	         		productos.add(new ArticuloVO(new Double(cursor.getDouble(7)), new Double(cursor.getDouble(3)), new Double(cursor.getDouble(6)), cursor.getString(2), cursor.getString(5), new Integer(cursor.getInt(0)), cursor.getString(11), new Double(cursor.getDouble(9)), cursor.getString(1), new Integer(cursor.getInt(10)), new Integer(cursor.getInt(4)), new Integer(cursor.getInt(8)), new Integer(cursor.getInt(12))));
	         		
	         	 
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
	 * Like seleccionarArticulosPasillos but limited to one listas_id and without DISTINCT, so a
	 * link row repeated in tbl_listas_articulos yields the article twice.
	 */
	@Override
	public ArrayList<ArticuloVO> seleccionarArticulosPasillosListas(Context context, int pasillo_id, int lista_id) {
		
		ArrayList<ArticuloVO> productos = new ArrayList<ArticuloVO>();
		
		 try{
			   
			  conn = ConectaBD.getInstance(context);
		 	  database = conn.getDatabase();
		 	 
		 	 String query = "SELECT la.pasillo_id, a.articulo_id, a.desc_corta, a.precio, a.img, a.unidad, a.precio_oferta, a.precio_lista, a.inven, a.equiv, a.granel, a.cert, a.observaciones FROM tbl_listas_articulos la, tbl_articulos a";
		 	 query = query + " WHERE la.listas_id = ? AND la.articulo_id = a.articulo_id AND la.pasillo_id = ? ORDER BY a.desc_corta";
		 	 	
			 // Argument order must match the placeholders: lista_id first, then pasillo_id.
			 String[] args = new String[] { Integer.toString(lista_id), Integer.toString(pasillo_id) };
			 
		 	 Cursor cursor = database.rawQuery(query, args);
	         
		 	 if (cursor.moveToFirst()) {  
	        	 
	         	do{    
	         	    		   
	         		// Same index-to-constructor mapping as in seleccionarArticulosPasillos.
	         		productos.add(new ArticuloVO(new Double(cursor.getDouble(7)), new Double(cursor.getDouble(3)), new Double(cursor.getDouble(6)), cursor.getString(2), cursor.getString(5), new Integer(cursor.getInt(0)), cursor.getString(11), new Double(cursor.getDouble(9)), cursor.getString(1), new Integer(cursor.getInt(10)), new Integer(cursor.getInt(4)), new Integer(cursor.getInt(8)), new Integer(cursor.getInt(12))));
	         		
	         	 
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
	 * Returns true when at least one row has this articulo_id, false when none does or when the
	 * query throws; the database is closed on each return path.
	 */
	@Override
	public boolean existeArticulo(Context context, String ean) {
		
		try{
			   
			  conn = ConectaBD.getInstance(context);
		 	  database = conn.getDatabase();
		 	 
		    String query = "SELECT articulo_id FROM tbl_articulos WHERE articulo_id = ?";
		 	 
			String[] args = new String[] { ean };
			 
		 	Cursor cursor = database.rawQuery(query, args);
		 	
		 	if (cursor.moveToFirst()) {  
		 		
		 		database.close();
		 		
		 		cursor.close();
		 		
		        return true;
		        
	        } else{
	        	
	        	cursor.close();
	        	database.close();
	        	return false;
	        }
		 	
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

}
