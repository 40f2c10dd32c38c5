/*
 * Declares clearing, reading, updating and inserting of InfoAdClienteVO records, each given a
 * Context.
 */
package com.cylefen.model.dao;

import android.content.Context;

import com.cylefen.model.vo.InfoAdClienteVO;

public interface InfoClienteDAO {

    void limpiarInfo(Context applicationContext);

    InfoAdClienteVO seleccionaInfoAdicional(Context applicationContext);

    /**
     * Updating takes an explicit id_informacion, while insertarInfo does not.
     */
    void modificarInfo(Context applicationContext, InfoAdClienteVO infoAd, int id_informacion);

    void insertarInfo(Context applicationContext, InfoAdClienteVO infoCliente);
}
