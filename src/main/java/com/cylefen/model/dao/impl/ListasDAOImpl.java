/*
 * Stores and reads shopping lists, the articles on each list and the aisles in the local SQLite
 * database reached through ConectaBD. Each method gets the database from the ConectaBD instance
 * into the shared fields, runs its statements, closes the database, and on any exception prints it
 * and tries the close again. Callers therefore never see an exception, only an empty or partial
 * result. insertarListas writes lists with their article rows and insertarPasillos replaces the
 * aisle table. The two aisle queries join those article rows with the aisle table, and the two
 * cleanup methods empty the tables.
 */
package com.cylefen.model.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.cylefen.bd.ConectaBD;
import com.cylefen.model.dao.ListasDAO;
import com.cylefen.model.vo.AgrupacionVO;
import com.cylefen.model.vo.ArtiAgruVO;
import com.cylefen.model.vo.ListaVO;

import java.util.ArrayList;
import java.util.Vector;

public class ListasDAOImpl implements ListasDAO {
	/**
	 * Both fields are reassigned at the start of every method, so no value carries over from one
	 * call to the next.
	 */
	private ConectaBD conn;
	private SQLiteDatabase d;

	/**
	 * Adds each ListaVO that is not yet stored under its listas_id, plus one tbl_listas_articulos
	 * row for each of its ArtiAgruVO entries. A list whose id already exists is skipped whole, so
	 * its articles are not rewritten. No transaction wraps the loop, so rows written before a
	 * failure stay and the remaining lists are not processed.
	 */
	public void insertarListas(Context context, Vector listas) {

		try {
			conn = ConectaBD.getInstance(context);
			d = conn.getDatabase();

			for (int i = 0; i < listas.size(); i++) {
				ListaVO lista = (ListaVO) listas.elementAt(i);

				boolean existe = false;
				String query = "SELECT listas_id FROM tbl_listas WHERE listas_id = ?";
				String[] args = {Integer.toString(lista.getListId()) };
				Cursor c = d.rawQuery(query, args);
				// Any row with this id marks the list as already stored.
				if (c.moveToFirst()) {
					existe = true;
				}
				c.close();

				if (!existe) {
					SQLiteStatement st2 = d.compileStatement("INSERT INTO tbl_listas(listas_id, nombre, tipo) VALUES (?, ?, ?);");
					st2.bindLong(1, lista.getListId());
					st2.bindString(2, lista.getListDes());
					st2.bindLong(3, lista.getListTipo());
					st2.execute();
					st2.close();

					// Article rows are written only for a newly inserted list, keyed by list id,
					// article EAN text and aisle id.
					Vector lista_articulos = lista.getListaArtiAgruVO();

					for (int j = 0; j < lista_articulos.size(); j++) {
						ArtiAgruVO articulo = (ArtiAgruVO) lista_articulos.elementAt(j);
						SQLiteStatement st3 = d.compileStatement("INSERT INTO tbl_listas_articulos(listas_id, articulo_id, pasillo_id) VALUES ( ?, ?, ?);");
						st3.bindLong(1, lista.getListId());
						st3.bindString(2, articulo.getEan());
						st3.bindLong(3, articulo.getPasilloId());
						st3.execute();
						st3.close();
					}
				}
				
			}

			d.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			try {
				d.close();
			} catch (Exception ex) {
				System.err.println(ex.getMessage());
			}
		}
	}

	/**
	 * Replaces the whole aisle table: it is emptied first, then each AgrupacionVO is inserted in
	 * Vector order. If an insert fails midway, the old rows are already gone and only the rows
	 * inserted so far remain.
	 */
	public void insertarPasillos(Context context, Vector pasillos) {

		try {
			conn = ConectaBD.getInstance(context);
			d = conn.getDatabase();

			SQLiteStatement st = d.compileStatement("DELETE FROM tbl_pasillos");
			st.execute();
			st.close();

			for (int i = 0; i < pasillos.size(); i++) {
				AgrupacionVO pasillo = (AgrupacionVO) pasillos.elementAt(i);
				SQLiteStatement st2 = d.compileStatement("INSERT INTO tbl_pasillos(pasillos_id, descripcion) VALUES (?, ?)");
				// getId() returns a boxed number, so a null id throws here and ends the loop
				// through the catch below.
				st2.bindLong(1, pasillo.getId().intValue());
				st2.bindString(2, String.valueOf(pasillo.getDescripcion()));
				st2.execute();
				st2.close();
			}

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
	}

	/**
	 * Returns the id and name of every list whose tipo equals the argument, sorted by name. An
	 * empty ArrayList means either no match or an error.
	 */
	public ArrayList seleccionarListas(Context context, int tipo) {
		ArrayList<ListaVO> listas = new ArrayList<ListaVO>();

		try {
			conn = ConectaBD.getInstance(context);
			d = conn.getDatabase();

			String[] args = {Integer.toString(tipo) };

			String query = "SELECT listas_id, nombre FROM tbl_listas WHERE tipo = ? ORDER BY nombre";
			
			Cursor c = d.rawQuery(query, args);
			if (c.moveToFirst()) {
				do {
					listas.add(new ListaVO(c.getInt(0), c.getString(1)));
				} while (c.moveToNext());
			}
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

		return listas;
	}

	/**
	 * Returns each aisle referenced by at least one stored list article, ordered by description;
	 * the inner join leaves out aisles without articles. DISTINCT applies to the whole (id,
	 * description) row, so an aisle with three articles appears once.
	 */
	public ArrayList<AgrupacionVO> seleccionarPasillos(Context context) {
		ArrayList<AgrupacionVO> pasillos = new ArrayList<AgrupacionVO>();

		try {
			conn = ConectaBD.getInstance(context);
			d = conn.getDatabase();

			String query = "SELECT DISTINCT(p.pasillos_id), p.descripcion FROM tbl_listas_articulos la, tbl_pasillos p ";
			query += "WHERE la.pasillo_id = p.pasillos_id ORDER BY p.descripcion";
			Cursor c = d.rawQuery(query, null);
			if (c.moveToFirst()) {
				do {
					pasillos.add(new AgrupacionVO(c.getInt(0), c.getString(1)));
				} while (c.moveToNext());
			}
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

		return pasillos;
	}

	/**
	 * Same join as seleccionarPasillos, restricted to one list. For example, list 5 with articles
	 * in aisles 3, 3 and 7 yields two aisles.
	 */
	public ArrayList<AgrupacionVO> seleccionarPasillosListas(Context context, int lista_id) {
		ArrayList<AgrupacionVO> pasillos = new ArrayList<AgrupacionVO>();

		try {
			conn = ConectaBD.getInstance(context);
			d = conn.getDatabase();

			String query = "SELECT DISTINCT(p.pasillos_id), p.descripcion FROM tbl_listas_articulos la, tbl_pasillos p ";
			query += "WHERE la.listas_id = ? AND la.pasillo_id = p.pasillos_id ORDER BY p.descripcion";
			String[] args = {Integer.toString(lista_id)};
			Cursor c = d.rawQuery(query, args);
			if (c.moveToFirst()) {
				do {
					pasillos.add(new AgrupacionVO(c.getInt(0), c.getString(1)));
				} while (c.moveToNext());
			}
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

		return pasillos;
	}

	/**
	 * Empties the aisle, list, article and list-article tables in that order, each as a separate
	 * statement with no transaction. A failure leaves the earlier tables empty and the later ones
	 * untouched.
	 */
	public void limpiarListas(Context context) {

		try {
			 conn = ConectaBD.getInstance(context);
		     d = conn.getDatabase();

		     // SQLite accepts the single-quoted name as the table identifier here.
		     String query = "DELETE FROM 'tbl_pasillos'";
			 SQLiteStatement st2 = d.compileStatement(query);
			 st2.execute();
			 st2.close();

			 query = "DELETE FROM 'tbl_listas'";
			st2 = d.compileStatement(query);
			st2.execute();
			st2.close();
			 
			 query = "DELETE FROM 'tbl_articulos'";
			 st2 = d.compileStatement(query);
			 st2.execute();
			 st2.close();

			 query = "DELETE FROM 'tbl_listas_articulos'";
			 st2 = d.compileStatement(query);
			 st2.execute();

			 st2.close();			 
			 d.close();
		 } catch (Exception e) {
			 System.err.println(e.getMessage());
			 try {
			  d.close();
			 } catch (Exception ex) {
			  System.err.println(ex.getMessage());
			 }
		 }

	}
	
	/**
	 * Removes from tbl_articulos only the articles that appear on some list, then empties the
	 * aisle, list and list-article tables. Articles not referenced by any list stay.
	 */
	public void limpiarListasSinCarrito (Context context) {
		
		try {
			conn = ConectaBD.getInstance(context);
			d = conn.getDatabase();
			
			/*
			 * Se borran de tbl_articulos los articulos que pertenecen a alguna lista
			 */
			String query = "DELETE FROM 'tbl_articulos' WHERE articulo_id IN (SELECT articulo_id FROM tbl_listas_articulos)";
			SQLiteStatement st = d.compileStatement(query);
			st.execute();
			st.close();
			
			query= "DELETE FROM 'tbl_pasillos'";
			st = d.compileStatement(query);
			st.execute();
			st.close();
			
			query = "DELETE FROM 'tbl_listas'";
			st = d.compileStatement(query);
			st.execute();
			st.close();
			
			query = "DELETE FROM 'tbl_listas_articulos'";
			st = d.compileStatement(query);
			st.execute();
			
			st.close();
			d.close();
		}catch (Exception e) {
			// Unlike the other methods, this one prints to standard output and prints no stack
			// trace.
			System.out.println(e.toString());
			try {
				d.close();
			} catch (Exception ex) {
				System.out.println(ex.toString());
			}
		}
	}

}
