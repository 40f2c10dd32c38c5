/*
 * Declares login-state reads of single fields or an InfoClienteVO, along with inserts, updates and
 * clearing of login and user data, each given a Context.
 */
package com.cylefen.model.dao;

import android.content.Context;

import com.cylefen.model.vo.InfoClienteVO;

public interface LoginDAO {

    boolean logueado(Context applicationContext);

    /**
     * The date is stored and returned as a String.
     */
    String seleccionarFecha(Context applicationContext);

    int seleccionarIdUsuario(Context applicationContext);

    String seleccionarPassword(Context applicationContext);

    int seleccionarPedido(Context applicationContext);

    int seleccionarTipoServicio(Context applicationContext);

    int seleccionarServicioDomicilio(Context applicationContext);

    String selecionarCorreo(Context applicationContext);

    InfoClienteVO seleccionarUsuario(Context applicationContext);

    /**
     * Arguments are positional ints and Strings, so swapping idSucursalActiva, tipoServicio or
     * idPedido would still compile.
     */
    void insertarLogin(Context applicationContext, int idUsuario, int idSucursalActiva, int tipoServicio, int idPedido, String fechaActual, int estatusServicioDomicilio);

    void insertarUsuario(Context applicationContext, int idUsuario, String nombre, String correo, String password);

    /**
     * Unlike insertarLogin, this takes no idUsuario or estatusServicioDomicilio.
     */
    void modificarLogin(Context applicationContext, int idSucursalActiva, int tipoServicio, int idPedido, String fechaActual);

    void limpiarLogin(Context applicationContext);
}
