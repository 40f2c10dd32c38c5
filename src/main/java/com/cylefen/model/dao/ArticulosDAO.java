/*
 * Declares article queries keyed by an EAN string, together with a bulk insert. Every method takes
 * a Context, list queries return ArrayList of ArticuloVO, and the insert takes an untyped Vector.
 */
package com.cylefen.model.dao;

import android.content.Context;

import com.cylefen.model.vo.ArticuloVO;

import java.util.ArrayList;
import java.util.Vector;

public interface ArticulosDAO {

    boolean existeArticulo(Context applicationContext, String ean);

    int seleccionarImagen(Context applicationContext, String ean);

    double seleccionarEquivalencia(Context applicationContext, String ean);

    int seleccionarInventario(Context applicationContext,String ean);

    ArrayList <ArticuloVO> seleccionarArticulosPasillos(Context applicationContext, int idListaPasillo);

    ArrayList <ArticuloVO> seleccionarArticulosPasillosListas(Context applicationContext, int idListaPasillo, int idLista);

    /**
     * The Vector is raw, so its element type is not fixed by this signature.
     */
    void insertarArticulos(Context applicationContext, Vector listaArticulos);
}
