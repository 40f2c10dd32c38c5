/*
 * Keeps the signed-in user's session in two SQLite tables reached through ConectaBD. tbl_login
 * holds one row with fixed login_id 1: user id, branch, service type, order, date and
 * home-delivery flag. tbl_usuario holds the user's name, email and password. insertarLogin creates
 * the login row, modificarLogin updates it, limpiarLogin empties both tables, and the readers
 * return one column each, with 0 or an empty string as fallback. The user lookups first read
 * usuario_id from tbl_login through a second instance, then query tbl_usuario with that id. Each
 * method opens and closes the database itself and prints any exception instead of throwing it.
 */
package com.cylefen.model.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.cylefen.bd.ConectaBD;
import com.cylefen.model.dao.LoginDAO;
import com.cylefen.model.vo.InfoClienteVO;

public class LoginDAOImpl implements LoginDAO {

	private ConectaBD conn;
	private SQLiteDatabase d;

	/**
	 * Writes the login row with login_id fixed to 1, and nothing here removes an existing row
	 * first; limpiarLogin is the method that empties tbl_login.
	 */
	public void insertarLogin(Context context, int usuario, int sucursal, int tipo_servicio, int pedido, String fecha, int servicioDomicilio) {

		try {
			conn = ConectaBD.getInstance(context);
			d = conn.getDatabase();

			SQLiteStatement st = d.compileStatement("INSERT INTO tbl_login(login_id, usuario_id, sucursal_id, sucursal_default, tipo_servicio, pedido, fecha, servicio_domicilio) VALUES( 1, ?, ?, ?, ?, ?, ?, ?)");
			st.bindLong(1, usuario);
			st.bindLong(2, sucursal);
			// The branch is bound a second time, so sucursal_default starts equal to sucursal_id.
			st.bindLong(3, sucursal);
			st.bindLong(4, tipo_servicio);
			st.bindLong(5, pedido);
			st.bindString(6, fecha);
			st.bindLong(7, servicioDomicilio);
			st.execute();
			st.close();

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
	 * True only when a row with login_id 1 exists; a missing row or any exception gives false.
	 */
	public boolean logueado(Context context) {

		try {
			conn = ConectaBD.getInstance(context);
			d = conn.getDatabase();

			String query = "SELECT login_id FROM tbl_login WHERE login_id = 1";
			Cursor c = d.rawQuery(query, null);
			if (c.moveToFirst()) {
				d.close();
				c.close();
				return true;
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

		return false;
	}
	
	/**
	 * Changes branch, service type, order and date of row 1, while sucursal_default and
	 * servicio_domicilio keep their inserted values. With no row present the UPDATE matches
	 * nothing and raises no error.
	 */
	public void modificarLogin(Context context, int sucursal, int tipo_servicio, int pedido, String fecha) {

		try {
			conn = ConectaBD.getInstance(context);
			d = conn.getDatabase();

			SQLiteStatement st = d.compileStatement("UPDATE tbl_login SET sucursal_id = ?, tipo_servicio = ?, pedido = ?, fecha = ? WHERE login_id = 1");
			st.bindLong(1, sucursal);
			st.bindLong(2, tipo_servicio);
			st.bindLong(3, pedido);
			st.bindString(4, fecha);
			st.execute();
			st.close();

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

	public void limpiarLogin(Context context) {

		try {
			conn = ConectaBD.getInstance(context);
			d = conn.getDatabase();

			// Empties the stored user and login rows; the tables stay.
			SQLiteStatement st = d.compileStatement("DELETE FROM 'tbl_usuario'");
			st.execute();
			st.close();
			st = d.compileStatement("DELETE FROM 'tbl_login'");
			st.execute();
			st.close();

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
	 * Adds one tbl_usuario row. The readers find it only when its id equals the usuario_id stored
	 * in tbl_login.
	 */
	public void insertarUsuario(Context context, int id, String nombre, String correo, String pass) {
		try {
			conn = ConectaBD.getInstance(context);
			d = conn.getDatabase();

			SQLiteStatement st = d.compileStatement("INSERT INTO tbl_usuario(usuario_id, nombre, correo, password) VALUES(?, ?, ?, ?)");
			st.bindLong(1, id);
			st.bindString(2, nombre);
			st.bindString(3, correo);
			st.bindString(4, pass);

			st.execute();
			st.close();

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
	 * Reads the user id through a separate instance, which opens and closes the database itself,
	 * before this instance opens it again. With no login row the id falls back to 0, and unless a
	 * user with id 0 exists the result is an empty string.
	 */
	public String selecionarCorreo(Context context) {
		String correo = "";

		try {
			LoginDAOImpl login_bd = new LoginDAOImpl();
			int id_usuario = login_bd.seleccionarIdUsuario(context);

			conn = ConectaBD.getInstance(context);
			d = conn.getDatabase();

			String query = "SELECT correo FROM tbl_usuario WHERE usuario_id = ?";
			String[] args = {Integer.toString(id_usuario) };
			Cursor c = d.rawQuery(query, args);
			if (c.moveToFirst()) {
				correo = c.getString(0);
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

		return correo;
	}

	/**
	 * Same two-step lookup as selecionarCorreo, returning the stored password text, or an empty
	 * string when the user row is missing or an error occurs.
	 */
	public String seleccionarPassword(Context context) {
		String password = "";

		try {
			LoginDAOImpl login_bd = new LoginDAOImpl();
			int id_usuario = login_bd.seleccionarIdUsuario(context);
			
			conn = ConectaBD.getInstance(context);
			d = conn.getDatabase();

			String query = "SELECT password FROM tbl_usuario WHERE usuario_id = ?";
			String[] args = {Integer.toString(id_usuario) };
			Cursor c = d.rawQuery(query, args);
			if (c.moveToFirst()) {
				password = c.getString(0);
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

		return password;
	}

	/**
	 * The do-while keeps the value of the last row returned; 0 when tbl_login is empty or the
	 * query fails.
	 */
	public int seleccionarIdUsuario(Context context) {
		int id_usuario = 0;

		try {
			conn = ConectaBD.getInstance(context);
			d = conn.getDatabase();

			String query = "SELECT usuario_id FROM tbl_login WHERE login_id = 1";
			Cursor c = d.rawQuery(query, null);
			if (c.moveToFirst()) {
				do {
					id_usuario = c.getInt(0);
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

		return id_usuario;
	}

	/**
	 * Returns tipo_servicio of row 1, or 0 when the row is missing or on error.
	 */
	public int seleccionarTipoServicio(Context context) {
		int tipo = 0;

		try {
			conn = ConectaBD.getInstance(context);
			d = conn.getDatabase();

			String query = "SELECT tipo_servicio FROM tbl_login WHERE login_id = 1";
			Cursor c = d.rawQuery(query, null);
			if (c.moveToFirst()) {
				do {
					tipo = c.getInt(0);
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

		return tipo;
	}
	
	/**
	 * Returns the home-delivery flag set by insertarLogin; modificarLogin never changes it. Falls
	 * back to 0.
	 */
	public int seleccionarServicioDomicilio(Context context) {
		int tipo = 0;

		try {
			conn = ConectaBD.getInstance(context);
			d = conn.getDatabase();

			String query = "SELECT servicio_domicilio FROM tbl_login WHERE login_id = 1";
			Cursor c = d.rawQuery(query, null);
			if (c.moveToFirst()) {
				do {
					tipo = c.getInt(0);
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

		return tipo;
	}

	/**
	 * Returns the order number of row 1, or 0 when absent.
	 */
	public int seleccionarPedido(Context context) {
		int pedido = 0;

		try {
			conn = ConectaBD.getInstance(context);
			d = conn.getDatabase();

			String query = "SELECT pedido FROM tbl_login WHERE login_id = 1";
			Cursor c = d.rawQuery(query, null);
			if (c.moveToFirst()) {
				do {
					pedido = c.getInt(0);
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

		return pedido;
	}

	/**
	 * Returns the date text stored by insertarLogin or modificarLogin from the first row, or an
	 * empty string when there is no row.
	 */
	public String seleccionarFecha(Context context) {
		String fecha = "";

		try {
			conn = ConectaBD.getInstance(context);
			d = conn.getDatabase();

			String query = "SELECT fecha FROM tbl_login WHERE login_id = 1";
			Cursor c = d.rawQuery(query, null);
			if (c.moveToFirst()) {
				fecha = c.getString(0);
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

		return fecha;
	}
	
	/**
	 * Builds an InfoClienteVO from the current user's id and name. When the user row is missing or
	 * an error occurs, the default-constructed InfoClienteVO is returned, so the result is never
	 * null.
	 */
	public InfoClienteVO seleccionarUsuario(Context context) {
		InfoClienteVO cliente = new InfoClienteVO();

		try {
			LoginDAOImpl login_bd = new LoginDAOImpl();
			int id_usuario = login_bd.seleccionarIdUsuario(context);
			conn = ConectaBD.getInstance(context);
			d = conn.getDatabase();

			String query = "SELECT usuario_id, nombre FROM tbl_usuario WHERE usuario_id = ?";
			String[] args = {Integer.toString(id_usuario) };
			Cursor c = d.rawQuery(query, args);
			if (c.moveToFirst()) {
				cliente = new InfoClienteVO(c.getInt(0), c.getString(1));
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

		return cliente;
	}

}
