/*
 * Declares bulk inserts of branches and addresses, per-branch lookups by id or name, whole-list
 * reads and clears, each given a Context.
 */
package com.cylefen.model.dao;

import android.content.Context;

import java.util.Vector;

/**
 * Interface que declara los métodos para modificar, cambiar y consultar los datos de las
 * sucursales y direcciones.
 */
public interface SucursalDAO {

    void insertarSucursales(Context applicationContext, Vector listaSucursales);

    void insertarDirecciones(Context applicationContext, Vector listaDirecciones);

    /**
     * The description and both costs are looked up by an int branch id.
     */
    String seleccionarDescripcionSucursal(Context applicationContext, int idSucursal);

    double seleccionarCostoSucursal(Context applicationContext, int idSucursal);

    double seleccionarCostoDomicilio(Context applicationContext, int idSucursal);

    /**
     * The id is looked up from a branch name String.
     */
    int seleccionarSucursalId(Context applicationContext, String nombreSucursal);

    /**
     * These two lookups take only a Context, with no branch argument.
     */
    int seleccionarSucursal(Context applicationContext);

    int seleccionarSucursalDefault(Context applicationContext);

    /**
     * The result is a raw Vector, so its element type is not fixed by this signature.
     */
    Vector seleccionarSucursales(Context applicationContext);

    void limpiarSucursales(Context applicationContext);

    void limpiarDirecciones(Context applicationContext);
}
