package com.cylefen.model.business;

public interface ServiceConsultaListasBusiness {
	public int pedirListas(int succId, int tipoAccion);

}
