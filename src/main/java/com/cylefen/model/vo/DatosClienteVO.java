/*
 * Holds a client record: EMail, NLeal, two surnames, an id, nombre, password, lada and three phone
 * strings, plus four int fields. The constructor fills the strings and the id from its arguments
 * and sets the four ints to 0, so they take other values only through their setters. Every
 * accessor stores or returns its value unchanged.
 */
package com.cylefen.model.vo;

public class DatosClienteVO {

private String EMail;
	
	private String NLeal;
	private String apMaterno;
	private String apPaterno;
	private Integer clieId;
	private String nombre;
	private String password;
	/**
	 * recibeInfo, recibePromos, tipo_sexo and tipo_tel are primitive ints, so unlike the other
	 * fields they can never be null.
	 */
	private int recibeInfo;
	private int recibePromos;
	private int tipo_sexo;
	private int tipo_tel;
	private String lada;
	private String telCas;
	private String telExt;
	private String telOfic;
	
	
	
	
	/**
	 * The parameters run mail, leal, ap_paterno, ap_materno, id, nom, pass, _lada, then the casa,
	 * ext and ofic phones. Swapping the two surnames, or lada with a phone, still compiles because
	 * all of them are Strings.
	 */
	public DatosClienteVO(String mail, String leal, String ap_paterno, String ap_materno, int id, String nom, 
			String pass, String _lada, String tel_casa, String tel_ext, String tel_ofic){
		
		setEMail(mail);
		setNLeal(leal);
		setApMaterno(ap_materno);
		setApPaterno(ap_paterno);
		// The int id is boxed into an Integer, so getClieId is non-null for objects built by this
		// constructor.
		setClieId(new Integer(id));
		setNombre(nom);
		setPassword(pass);
		setTelCasa(tel_casa);
		setTelExt(tel_ext);
		setTelOficina(tel_ofic);
		setLada(_lada);
		setTipo_tel(0);
		setRecibePromos(0);
		setRecibeInfo(0);
		setTipo_sexo(0);
	}
	
	
	
	public void setEMail(String eMail) {
		EMail = eMail;
	}
	public String getEMail() {
		return EMail;
	}
	public void setNLeal(String nLeal) {
		NLeal = nLeal;
	}
	public String getNLeal() {
		return NLeal;
	}
	public void setApMaterno(String apMaterno) {
		this.apMaterno = apMaterno;
	}
	public String getApMaterno() {
		return apMaterno;
	}
	public void setApPaterno(String apPaterno) {
		this.apPaterno = apPaterno;
	}
	public String getApPaterno() {
		return apPaterno;
	}
	public void setClieId(Integer clieId) {
		this.clieId = clieId;
	}
	public Integer getClieId() {
		return clieId;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public String getNombre() {
		return nombre;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPassword() {
		return password;
	}
	public void setLada(String lad) {
		this.lada = lad;
	}
	public String getLada() {
		return lada;
	}
	public void setTelCasa(String telCas) {
		this.telCas = telCas;
	}
	public String getTelCasa() {
		return telCas;
	}
	public void setTelExt(String telExt) {
		this.telExt = telExt;
	}
	public String getTelExt() {
		return telExt;
	}
	public void setTelOficina(String telOfic) {
		this.telOfic = telOfic;
	}
	public String getTelOficina() {
		return telOfic;
	}
	public int getTipo_tel() {
		return tipo_tel;
	}
	public void setTipo_tel(int tipo_tel) {
		this.tipo_tel = tipo_tel;
	}
	public int getTipo_sexo() {
		return tipo_sexo;
	}
	public void setTipo_sexo(int tipo_sexo) {
		this.tipo_sexo = tipo_sexo;
	}
	public int getRecibePromos() {
		return recibePromos;
	}
	public void setRecibePromos(int recibePromos) {
		this.recibePromos = recibePromos;
	}
	
	public int getRecibeInfo() {
		return recibeInfo;
	}
	public void setRecibeInfo(int recibeInfo) {
		this.recibeInfo = recibeInfo;
	}
}
