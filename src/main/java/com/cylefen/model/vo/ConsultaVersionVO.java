/*
 * Holds an Integer flag read by getBanderaActualiza and a version string. The constructor takes
 * the Integer directly, so a null passes straight through to the getter.
 */
package com.cylefen.model.vo;

public class ConsultaVersionVO {
	
	private Integer bandActualiza;
	private String version;
	
	public ConsultaVersionVO(Integer bandActualiza, String version){
		setBanderaActualiza(bandActualiza);
		setVersion(version);
	}
	
	public void setBanderaActualiza(Integer bandActualiza){
		this.bandActualiza = bandActualiza;
	}
	
	public Integer getBanderaActualiza(){
		return bandActualiza;
	}
	
	public void setVersion(String version){
		this.version = version;
	}
	
	public String getVersion(){
		return version;
	}
}
