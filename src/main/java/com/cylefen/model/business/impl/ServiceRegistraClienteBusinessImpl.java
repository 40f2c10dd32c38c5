/*
 * Registers a customer by building two bracketed key:value payloads from a DatosClienteVO and a
 * DirClienteVO, sending them with clieId=0 to "RegistraClienteDos?" through Web.obtenerJson, and
 * reading mensaje, estatus and an optional clieId from the JSON reply into a RespuestaResVO. Any
 * exception along the way is only printed, so the method then returns null.
 */
package com.cylefen.model.business.impl;

import android.content.Context;

import com.cylefen.R;
import com.cylefen.connection.Web;
import com.cylefen.model.business.ServiceRegistraClienteBusiness;
import com.cylefen.model.vo.DatosClienteVO;
import com.cylefen.model.vo.DirClienteVO;
import com.cylefen.model.vo.RespuestaResVO;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Implementación de los metodos para registrar una cuenta de cliente de la capa de negocio
 */
public class ServiceRegistraClienteBusinessImpl implements ServiceRegistraClienteBusiness {

    /**
     * A new Web instance is created on every call, so this field only keeps the last one used.
     */
    private Web webService;
    /**
     * The caller must set this before calling registroCliente, but it is only used when the reply
     * is "OK" or one of the two already-registered texts; if it is null then, the
     * NullPointerException is caught and the result is null.
     */
    public Context context;

    /**
     * Metodo que se encarga de registrar una cuenta de un cliente.
     * @param datCliente
     * Datos de la cuenta del cliente, nombre, password, datos complementarios, etc
     * @param direcCliente
     * Datos de la direccion del cliente.
     * @return Un objeto del tipo RespuestaResVO con la respuesta del WS al registrar el cliente.
     */
    @Override
    public RespuestaResVO registroCliente(DatosClienteVO datCliente, DirClienteVO direcCliente) {
        // This stays null if any later step throws, which is the only failure signal the caller
        // gets.
        RespuestaResVO resp = null;
        try {
            Integer zona = direcCliente.getZonaId();
            Integer dirc = direcCliente.getDircId();

            // Each text field is URL-encoded as UTF-8 so that characters such as spaces and '&'
            // cannot split the query string; for example "Ana María" is sent as Ana+Mar%C3%ADa. A
            // null getter value makes encode throw, and the method returns null.
            String datos = "[{clieId:" + 0 + ", nombre:" + URLEncoder.encode(datCliente.getNombre(), "UTF-8");
            datos += ", apPaterno:" + URLEncoder.encode(datCliente.getApPaterno(), "UTF-8") + ", apMaterno:" + URLEncoder.encode(datCliente.getApMaterno(), "UTF-8");
            datos += ", EMail:" + URLEncoder.encode(datCliente.getEMail(), "UTF-8") + ",ladaTel:" + URLEncoder.encode(datCliente.getLada(), "UTF-8") + ",telCas:"
                    + URLEncoder.encode(datCliente.getTelCasa(), "UTF-8");
            datos += ", telOfic:" + URLEncoder.encode(datCliente.getTelOficina(), "UTF-8") + ",telExt:" + URLEncoder.encode(datCliente.getTelExt(), "UTF-8");
            // sexo, and infoArt, infoPromo and celular on the next lines, are appended exactly as
            // their getters return them, without encoding.
            datos += ",password:" + URLEncoder.encode(datCliente.getPassword(), "UTF-8") + ",NLeal:" + URLEncoder.encode(datCliente.getNLeal(), "UTF-8")
                    + ",sexo:" + datCliente.getTipo_sexo();
            datos += ",infoArt:" + datCliente.getRecibeInfo() + ",infoPromo:" + datCliente.getRecibePromos();
            datos += ",celular:" + datCliente.getTipo_tel() + "}]";

            String dir = "[{calle:" + URLEncoder.encode(direcCliente.getCalle(), "UTF-8") + ",numExt:" + URLEncoder.encode(direcCliente.getNumExt(), "UTF-8");
            dir += ", numInt:" + URLEncoder.encode(direcCliente.getNumInt(), "UTF-8") + ",codPos:" + URLEncoder.encode(direcCliente.getCP(), "UTF-8");
            dir += ", colonia:" + URLEncoder.encode(direcCliente.getColonia(), "UTF-8") + ",municipio:" + URLEncoder.encode(direcCliente.getMunicipio(), "UTF-8");
            dir += ", estado:" + URLEncoder.encode(direcCliente.getEstado(), "UTF-8") + ",zonaId:" + zona.intValue() + ",dircId:" + dirc.intValue() + "}]";

            String parametroDatos = "&datosClienteDosVO=" + datos;
            String parametroDir = "&dirClienteVO=" + dir;

            webService = new Web();
            String respuestaJson = webService.obtenerJson("clieId=" + 0 + parametroDatos + parametroDir,
                    "RegistraClienteDos?");
            JSONObject json = new JSONObject(respuestaJson);
            // getString and getInt throw JSONException if a key is missing, so a reply without
            // mensaje or estatus gives a null result.
            String mensaje = json.getString("mensaje");
            int estatus = json.getInt("estatus");
            int id = 0;

            // Only these exact texts are replaced with string resources. Both spellings of the
            // already-registered message map to the same resource, and any other message is passed
            // through unchanged.
            if (mensaje.equals("OK")) mensaje = context.getString(R.string.alert_alta_cliente);
            if (mensaje.equals("El usuario ya estaba resgistrado") || mensaje.equals("El usuario ya estaba registrado")) mensaje = context.getString(R.string.alert_err_email_exists);

            // isNull is true both when the key is absent and when it holds JSON null, so id stays
            // 0 in either case.
            if (!json.isNull("clieId")) id = json.getInt("clieId");

            resp = new RespuestaResVO(estatus, mensaje, id);

        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return resp;
    }

}
