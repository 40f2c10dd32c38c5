/*
 * Declares cart operations keyed by EAN: an existence check, per-item reads of quantity, unit and
 * observation, whole-cart reads, and single insert, bulk insert, delete and clear writes, each
 * taking a Context.
 */
package com.cylefen.model.dao;

import android.content.Context;

import java.util.Vector;

public interface CarritoDAO {

    boolean existeArticuloCarrito(Context applicationContext, String ean);

    /**
     * Quantity is a double while the unit is an int, so fractional quantities can be expressed.
     */
    double seleccionarCantidadArticulo(Context applicationContext, String ean);

    int seleccionarUnidadArticulo(Context applicationContext, String ean);

    String seleccionarObservacionArticulo(Context applicationContext, String ean);

    Vector seleccionarCarrito(Context applicationContext);

    Vector select_articulos_carrito(Context applicationContext);

    int seleccionarCarritoCount(Context applicationContext);

    /**
     * The total is returned as a String, not a number.
     */
    String seleccionarTotal(Context applicationContext);

    void insertarArticuloCarrito(Context applicationContext, String ean, double cantidad, int unidad, String obsv);

    /**
     * The Vector is raw, so its element type is not fixed by this signature.
     */
    void insertarArticulosCarrito(Context applicationContext, Vector listaCarrito);

    void eliminarArticuloCarrito(Context applicationContext, String ean);

    void limpiarCarrito(Context applicationContext);
}
