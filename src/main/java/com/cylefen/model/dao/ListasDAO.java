package com.cylefen.model.dao;

import android.content.Context;

import com.cylefen.model.vo.AgrupacionVO;
import com.cylefen.model.vo.ListaVO;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Interface que declara los métodos para modificar, cambiar y consultar los datos de las listas
 * de compras y pasillos.
 */
public interface ListasDAO {

    void limpiarListas(Context applicationContext);

    void limpiarListasSinCarrito(Context applicationContext);

    ArrayList<ListaVO> seleccionarListas(Context applicationContext, int tipoLista);

    ArrayList<AgrupacionVO> seleccionarPasillos(Context applicationContext);

    ArrayList<AgrupacionVO> seleccionarPasillosListas(Context applicationContext, int idLista);

    void insertarListas(Context applicationContext, Vector listaListas);

    void insertarPasillos(Context applicationContext, Vector listaPasillos);
}
