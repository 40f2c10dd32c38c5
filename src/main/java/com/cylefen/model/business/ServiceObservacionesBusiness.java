/*
 * Contract for fetching an article's notes by id, given an Android Context.
 */
package com.cylefen.model.business;

import android.content.Context;

import com.cylefen.model.vo.ObservacionesDetVO;

public interface ServiceObservacionesBusiness {
	public ObservacionesDetVO consultaObservaciones(String idArticulo,Context cont);
}
