/*
 * Declares branch-location queries by full list, by coordinates and by postal code, each in a
 * plain form and a LaComer form, plus writes and clears for branches and versions, all taking a
 * Context.
 */
package com.cylefen.model.dao;

import android.content.Context;

import java.util.Vector;

public interface GeolocalizacionDAO {

    boolean existeGeolocalizacion(Context applicationContext);

    int seleccionarVersionGeolocalizacion(Context applicationContext);

    Vector seleccionarSucursales(Context applicationContext);

    Vector seleccionarSucursalesLaComer(Context applicationContext);

    /**
     * Latitude and longitude are passed as doubles.
     */
    Vector seleccionarSucursalesCercanas(Context applicationContext, double latitud, double longitud);

    Vector seleccionarSucursalesCercanasLaComer(Context applicationContext, double latitud, double longitud);

    /**
     * The postal code is passed as a String, so leading zeros are kept.
     */
    Vector seleccionarSucursalesCP(Context applicationContext, String CP);

    Vector seleccionarSucursalesCPLaComer(Context applicationContext, String CP);

    void insertarSucursales(Context applicationContext, Vector listaSucursales);

    /**
     * The version is written as a String, while seleccionarVersionGeolocalizacion returns an int.
     */
    void insertarVersion(Context applicationContext, String version);

    void limpiarVersiones(Context applicationContext);

    void limpiarSucursales(Context applicationContext);
}
