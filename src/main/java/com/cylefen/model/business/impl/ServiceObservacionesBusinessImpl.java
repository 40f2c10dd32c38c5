package com.cylefen.model.business.impl;

import android.content.Context;

import com.cylefen.connection.Web;
import com.cylefen.model.business.ServiceObservacionesBusiness;
import com.cylefen.model.dao.impl.SucursalDAOImpl;
import com.cylefen.model.vo.ObservacionesDetVO;
import com.cylefen.utils.Constantes;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementacion de los metodos de la capa de negocio para observaciones
 */
public class ServiceObservacionesBusinessImpl implements ServiceObservacionesBusiness {

    private Web webService;
    private SucursalDAOImpl suc_bd;

    /**
     * Permite consultar observaciones de grupo de un articulo
     * @param ean string que representa el articulo a consultar
     * @param context contexto desde donde se llamada al metodo
     * @return Un objeto con las observaciones de grupo de un atiuclo
     */
    @Override
    public ObservacionesDetVO consultaObservaciones(String ean, Context context) {
        ObservacionesDetVO obv = null;
        try {
            // The branch id comes from the local store, looked up by the name that
            // Constantes.nombreSucursal gives, so each query is made for one branch.
            suc_bd = new SucursalDAOImpl();
            int suc = suc_bd.seleccionarSucursalId(context, Constantes.nombreSucursal(context));
            String parametroEan = "artEanDesc=" + ean;
            String parametroSucursal = "&succId=" + suc;
            webService = new Web();
            String respuestaJson = webService.obtenerJson(parametroEan + parametroSucursal,
                    "ConsultaObservArticulo?");
            // Only the first element of the response array is read. An empty array throws, and the
            // method then returns null.
            JSONArray jsonArray = new JSONArray(respuestaJson);
            JSONObject observacionDet = jsonArray.getJSONObject(0);
            JSONArray observaciones = observacionDet.getJSONArray("listaObservacionesDetVO");
            // Holds the observation strings in the order the server sent them.
            Vector vector_observaciones = new Vector();
            for (int i = 0; i < observaciones.length(); i++) {
                JSONObject obsv = observaciones.getJSONObject(i);
                vector_observaciones.addElement(obsv.getString("observacion"));
            }
            int agrupacion = observacionDet.getInt("agruId");
            obv = new ObservacionesDetVO(agrupacion, vector_observaciones);
        } catch (Exception e) {
            System.out.println("e");
        }
        return obv;
    }

}
