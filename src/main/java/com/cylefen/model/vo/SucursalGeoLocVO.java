/*
 * Holds a branch's map data: name, latitude, longitude, address, hours, phone, type code, id,
 * postal code and an int service value. The single constructor passes each argument through its
 * setter, and every field can be changed later through its setter.
 */
package com.cylefen.model.vo;

public class SucursalGeoLocVO {
	
	private String sucursal;
	/**
	 * Coordinates are primitive doubles, so they can never be null; a missing location can only
	 * show up as some numeric value, such as the default 0.0.
	 */
	private double latitud;
	private double longitud;
	private String direccion;
	private String horario;
	private String telefono;
	private int tipoSucursal;	
	private int sucursalId;
	/**
	 * Postal code is a String, so leading zeros are kept.
	 */
	private String cp;
	private int servicioLaComer;
	
	/**
	 * Argument order (id, name, lat, lon, address, hours, phone, type, postal code, service)
	 * differs from declaration order; swapping the two doubles or adjacent Strings still compiles
	 * but puts the branch in the wrong place.
	 */
	public SucursalGeoLocVO(int sucId, String suc,double lat,double lon,String dir,String hor,String tel,int tipo, String cp, int servicioComer){
		setSucursalId(sucId);
		setSucursal(suc);
		setLatitud(lat);
		setLongitud(lon);
		setDireccion(dir);
		setHorario(hor);
		setTelefono(tel);
		setTipoSucursal(tipo);
		setCp(cp);
		setServicioLaComer(servicioComer);
	}

	public void setSucursal(String sucursal) {
		this.sucursal = sucursal;
	}
	public String getSucursal() {
		return sucursal;
	}
	public void setLatitud(double latitud) {
		this.latitud = latitud;
	}
	public double getLatitud() {
		return latitud;
	}
	public void setLongitud(double longitud) {
		this.longitud = longitud;
	}
	public double getLongitud() {
		return longitud;
	}

	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	public String getDireccion() {
		return direccion;
	}

	public void setHorario(String horario) {
		this.horario = horario;
	}

	public String getHorario() {
		return horario;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTipoSucursal(int tipoSucursal) {
		this.tipoSucursal = tipoSucursal;
	}

	public int getTipoSucursal() {
		return tipoSucursal;
	}

	public int getSucursalId() {
		return sucursalId;
	}

	public void setSucursalId(int sucursalId) {
		this.sucursalId = sucursalId;
	}

	public String getCp() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public int getServicioLaComer() {
		return servicioLaComer;
	}

	public void setServicioLaComer(int servicioLaComer) {
		this.servicioLaComer = servicioLaComer;
	}	
	
}
