package com.cylefen.model.business.impl;

import android.content.Context;

import com.cylefen.R;
import com.cylefen.connection.Web;
import com.cylefen.model.business.ServiceRecuperaClaveBusiness;
import com.cylefen.model.vo.RespuestaResVO;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Implementación de los metodos para recuperar contraseña de la capa de negocio
 */
public class ServiceRecuperaClaveBusinessImpl implements ServiceRecuperaClaveBusiness {

    private Web webService;
    /**
     * Must be set before recuperaClave is called. It is used to swap known server messages for
     * localized text.
     */
    public Context context;

    /**
     * Metodo que recupera y envia la respuesta del WS de recuperar la contraseña de un usuario
     * @param correo
     * correo del usuario al que se le recuperaran el password.
     * @return Un objeto del tipo RespuestaResVO que contiene el mensaje y estatus del WS.
     */
    @Override
    public RespuestaResVO recuperaClave(String correo) {
        RespuestaResVO status = null;
        try {
            String parametroCorreo = "EMail=" + URLEncoder.encode(correo, "UTF-8");

            webService = new Web();
            String respuestaJson = webService.obtenerJson(parametroCorreo,
                    "RecuperaClave?");
            JSONObject json = new JSONObject(respuestaJson);
            String mensaje = json.getString("mensaje");
            int estatus = json.getInt("estatus");


            // Only these two exact server messages are replaced. Any other message is passed
            // through unchanged.
            if (mensaje.equals("OK")) mensaje = context.getString(R.string.alert_sucess_recovery);
            if (mensaje.equals("Error, no existe una cuenta asociada a este cliente.")) mensaje = context.getString(R.string.alert_err_email_not_found);

            status = new RespuestaResVO(estatus, mensaje);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return status;
    }
}
