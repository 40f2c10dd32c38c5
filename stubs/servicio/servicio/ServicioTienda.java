/*
 * Working replacement of the shop's JSON web service (https://www.tienda.example/WSSTiendaMovilJson/...)
 * for the Robolectric tests and the app's start command. Its data is the plain file stubs/tienda.json
 * (branches, customers, aisles, articles, lists and orders, postal codes, tickets, promotions, delivery
 * and payment options, version info); it is read once and every change (registrations, profile updates,
 * closed orders, ticket additions) is kept in memory only.
 *
 * arranca() starts it on 127.0.0.1 (free ports) and points the JVM's HTTP and HTTPS proxies at it, so every
 * app request to http(s)://<any host>/... reaches it: paths under /WSSTiendaMovilJson/ are the service's
 * endpoints (answered in the shapes the app's business classes parse, and only to a POST over HTTPS, whose
 * certificate for www.tienda.example is made per run by keytool and is the one the JVM's HTTPS connections
 * then trust), every other path (article photos, promotion images) is answered with stubs/placeholder.png.
 * Dates for pickup and delivery are computed from today. The version answer can be overridden per request
 * with the system properties tienda.bandActualiza and tienda.version (e.g. for a test that needs "update
 * required").
 */
package servicio;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ServicioTienda {

    private static final String BASE = "/WSSTiendaMovilJson/";
    private static final String NO_CLIENTE = "Error, no se encontraron los datos del cliente";
    private static final String NO_SUCURSAL = "Error, la sucursal no existe";

    private interface Servicio {
        Object atiende(Map<String, String> q) throws Exception;
    }

    private static final Map<String, Servicio> SERVICIOS = new HashMap<String, Servicio>();
    private static final Object LOCK = new Object();

    private static HttpServer server;
    private static int puerto;
    private static SSLContext tls;
    private static ServerSocket tunel;
    private static JSONObject d;          // all data, changed in memory
    private static byte[] png;
    /** Open (not yet closed) order per customer: pediId -> {clieId, succId}. */
    private static final Map<Integer, int[]> abiertos = new HashMap<Integer, int[]>();

    static {
        SERVICIOS.put("ConsultaVersion", ServicioTienda::consultaVersion);
        SERVICIOS.put("LoginCliente", ServicioTienda::login);
        SERVICIOS.put("ConsultaClienteListasyGeneraPedido", ServicioTienda::consultaListas);
        SERVICIOS.put("RecuperaClave", ServicioTienda::recuperaClave);
        SERVICIOS.put("ConsultaCodigoPostal", ServicioTienda::consultaCodigoPostal);
        SERVICIOS.put("RegistraClienteDos", ServicioTienda::registraCliente);
        SERVICIOS.put("ConsultaDirecSuc", ServicioTienda::consultaDirecSuc);
        SERVICIOS.put("ConsultaClienteInfoDetDos", ServicioTienda::consultaCliente);
        SERVICIOS.put("ActualizaClienteDos", ServicioTienda::actualizaCliente);
        SERVICIOS.put("BuscaArticulo", ServicioTienda::buscaArticulo);
        SERVICIOS.put("ConsultaArticulo", ServicioTienda::consultaArticulo);
        SERVICIOS.put("ConsultaObservArticulo", ServicioTienda::consultaObservaciones);
        SERVICIOS.put("ConsultaFechaHoraTipoPagoCierrePedido", ServicioTienda::consultaFechaHora);
        SERVICIOS.put("CierrePedido", ServicioTienda::cierrePedido);
        SERVICIOS.put("AgregaTickListCar", ServicioTienda::agregaTicket);
        SERVICIOS.put("ConsultaPromociones", ServicioTienda::consultaPromociones);
        SERVICIOS.put("ConsultaSuccServCp", ServicioTienda::consultaSucursalesCp);
        SERVICIOS.put("ConsultaSucursalGeolocalizacionDos", ServicioTienda::consultaGeolocalizacion);
        SERVICIOS.put("CambioSucursal", ServicioTienda::cambioSucursal);
    }

    /**
     * Starts the service once (per class loader) and, on every call, makes it the JVM's HTTP and HTTPS proxy.
     * Returns its port.
     */
    public static synchronized int arranca() {
        if (server == null) {
            try {
                Path dir = carpetaStubs();
                d = new JSONObject(new String(Files.readAllBytes(dir.resolve("tienda.json")), StandardCharsets.UTF_8));
                png = Files.readAllBytes(dir.resolve("placeholder.png"));
                final HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                s.createContext("/", ServicioTienda::peticion);
                s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                    Thread t = new Thread(r, "servicio-tienda");
                    t.setDaemon(true);
                    return t;
                }));
                // Started from a daemon thread so the server's dispatcher thread is a daemon too and
                // never keeps the JVM alive.
                Thread arranque = new Thread(s::start);
                arranque.setDaemon(true);
                arranque.start();
                arranque.join();
                server = s;
                puerto = s.getAddress().getPort();
                tls = contextoTls();
                final HttpsServer seguro = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                seguro.setHttpsConfigurator(new HttpsConfigurator(tls));
                seguro.createContext("/", ServicioTienda::peticion);
                seguro.setExecutor(s.getExecutor());
                Thread arranqueSeguro = new Thread(seguro::start);
                arranqueSeguro.setDaemon(true);
                arranqueSeguro.start();
                arranqueSeguro.join();
                tunel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
                hilo(() -> {
                    while (true) {
                        Socket c = tunel.accept();
                        hilo(() -> conecta(c, seguro.getAddress().getPort()));
                    }
                });
            } catch (Exception e) {
                throw new IllegalStateException("No se pudo arrancar el servicio de la tienda", e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(puerto));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return puerto;
    }

    private interface Tarea {
        void corre() throws Exception;
    }

    private static void hilo(Tarea t) {
        Thread h = new Thread(() -> {
            try {
                t.corre();
            } catch (Exception e) {
                // the connection is gone
            }
        }, "servicio-tienda-tunel");
        h.setDaemon(true);
        h.start();
    }

    /**
     * TLS for www.tienda.example with a key pair made for this run by the JDK's keytool; the same
     * certificate is the only one the JVM's HTTPS connections trust while the service runs.
     */
    private static SSLContext contextoTls() throws Exception {
        Path ks = Files.createTempDirectory("tienda").resolve("tienda.p12");
        char[] clave = "tienda".toCharArray();
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "tienda", "-keyalg", "EC", "-dname", "CN=www.tienda.example",
                "-ext", "SAN=dns:www.tienda.example", "-validity", "30", "-storetype", "PKCS12",
                "-keystore", ks.toString(), "-storepass", "tienda", "-keypass", "tienda")
                .redirectErrorStream(true).start();
        lee(p.getInputStream());
        if (p.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore almacen = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(ks)) {
            almacen.load(in, clave);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(almacen, clave);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tmf.init(almacen);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return ctx;
    }

    /** The proxy's CONNECT for https://...: answers it, then relays the TLS bytes to the HTTPS server. */
    private static void conecta(Socket c, int puertoSeguro) throws Exception {
        InputStream in = c.getInputStream();
        for (int fin = 0; fin < 4; ) {
            int b = in.read();
            if (b < 0) return;
            fin = (b == '\r' || b == '\n') ? fin + 1 : 0;
        }
        Socket s = new Socket("127.0.0.1", puertoSeguro);
        c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        hilo(() -> copia(s.getInputStream(), c));
        copia(in, s);
    }

    private static void copia(InputStream de, Socket a) throws IOException {
        try {
            byte[] b = new byte[8192];
            for (int n; (n = de.read(b)) != -1; ) a.getOutputStream().write(b, 0, n);
        } finally {
            a.close();
        }
    }

    /** stubs/ under the working directory, or under the nearest parent that has stubs/tienda.json. */
    private static Path carpetaStubs() throws IOException {
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            if (Files.exists(p.resolve("stubs").resolve("tienda.json"))) return p.resolve("stubs");
        }
        throw new IOException("stubs/tienda.json not found from " + Paths.get("").toAbsolutePath());
    }

    // ------------------------------------------------------------------ HTTP

    private static void peticion(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int i = path == null ? -1 : path.indexOf(BASE);
            if (i < 0) {
                envia(ex, 200, "image/png", png);
                return;
            }
            Servicio s = SERVICIOS.get(path.substring(i + BASE.length()));
            if (s == null) {
                envia(ex, 404, "application/json; charset=utf-8", json(o("mensaje", "Servicio desconocido", "estatus", -1)));
                return;
            }
            if (!(ex instanceof HttpsExchange) || !"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                envia(ex, 403, "application/json; charset=utf-8", json(o("mensaje", "Solo POST por HTTPS", "estatus", -1)));
                return;
            }
            String raw = ex.getRequestURI().getRawQuery();
            if (raw == null || raw.isEmpty()) {
                raw = new String(lee(ex.getRequestBody()), StandardCharsets.UTF_8);
            }
            Object r;
            synchronized (LOCK) {
                r = s.atiende(consulta(raw));
            }
            envia(ex, 200, "application/json; charset=utf-8", json(r));
        } catch (Exception e) {
            envia(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void envia(HttpExchange ex, int code, String tipo, byte[] cuerpo) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(code, cuerpo.length);
        OutputStream os = ex.getResponseBody();
        os.write(cuerpo);
        os.close();
    }

    private static byte[] lee(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) != -1; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /** JSON text with every non-ASCII character escaped, so any reader decodes it the same. */
    private static byte[] json(Object r) {
        String s = r.toString();
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x80) b.append(c);
            else b.append(String.format("\\u%04x", (int) c));
        }
        return b.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // ------------------------------------------------------------------ query and literal parsing

    /** Query decoded once, as any server does (Web.java URL-encodes every value once). */
    private static Map<String, String> consulta(String raw) throws Exception {
        Map<String, String> q = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) return q;
        for (String par : raw.split("&")) {
            if (par.isEmpty()) continue;
            int eq = par.indexOf('=');
            String k = eq < 0 ? par : par.substring(0, eq);
            String v = eq < 0 ? "" : par.substring(eq + 1);
            q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return q;
    }

    /** Second decoding, for the values a caller URL-encodes itself before Web.java encodes them again. */
    private static String dec(String v) throws Exception {
        return v == null ? "" : URLDecoder.decode(v, "UTF-8");
    }

    private static String txt(Map<String, String> q, String k) {
        String v = q.get(k);
        return v == null ? "" : v.trim();
    }

    private static int num(String v) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static int num(Map<String, String> q, String k) {
        return num(txt(q, k));
    }

    private static double dbl(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static final String CADENA = "\"(?:[^\"\\\\]|\\\\.)*\"";
    private static final Pattern OBJETO = Pattern.compile("\\{((?:" + CADENA + "|[^{}])*)\\}");
    private static final Pattern CAMPO = Pattern.compile("([A-Za-z_]+)\\s*:\\s*(" + CADENA + "|.*?)\\s*(?:,\\s*(?=[A-Za-z_]+\\s*:)|$)",
            Pattern.DOTALL);

    /**
     * Parses the literals the app builds, e.g. [{artEan:750...,cantidad:1.0,unidad:1,observaciones:"x"},...]
     * or [{clieId:0, nombre:Ana, ...}]: a value is plain text up to the next ", name:", or a JSON string in
     * double quotes (so "" stands for an empty value). Text that is not one bracketed list is refused.
     */
    private static List<Map<String, String>> literal(String s) throws Exception {
        List<Map<String, String>> res = new ArrayList<Map<String, String>>();
        if (s == null) return res;
        if (!s.trim().matches("(?s)\\[.*\\]")) throw new IllegalArgumentException("Lista mal formada: " + s);
        Matcher m = OBJETO.matcher(s);
        while (m.find()) {
            Map<String, String> obj = new LinkedHashMap<String, String>();
            Matcher c = CAMPO.matcher(m.group(1).trim());
            while (c.find()) {
                String v = c.group(2);
                obj.put(c.group(1), v.startsWith("\"") ? (String) new JSONTokener(v).nextValue() : v);
            }
            res.add(obj);
        }
        return res;
    }

    // ------------------------------------------------------------------ JSON and data helpers

    private static JSONObject o(Object... kv) throws Exception {
        JSONObject r = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static List<JSONObject> lista(String clave) throws Exception {
        JSONArray a = d.getJSONArray(clave);
        List<JSONObject> r = new ArrayList<JSONObject>();
        for (int i = 0; i < a.length(); i++) r.add(a.getJSONObject(i));
        return r;
    }

    private static JSONObject busca(String clave, String campo, Object valor) throws Exception {
        for (JSONObject x : lista(clave)) {
            if (String.valueOf(valor).equals(x.optString(campo))) return x;
        }
        return null;
    }

    private static JSONObject sucursal(int id) throws Exception {
        return busca("sucursales", "id", id);
    }

    private static JSONObject articulo(String ean) throws Exception {
        return busca("articulos", "ean", ean);
    }

    private static JSONObject cliente(int id) throws Exception {
        return id == 0 ? null : busca("clientes", "clieId", id);
    }

    private static JSONObject clientePorCorreo(String correo) throws Exception {
        for (JSONObject c : lista("clientes")) {
            if (c.getString("EMail").equalsIgnoreCase(correo.trim())) return c;
        }
        return null;
    }

    private static boolean contiene(JSONArray a, Object v) throws Exception {
        for (int i = 0; a != null && i < a.length(); i++) {
            if (String.valueOf(a.get(i)).equals(String.valueOf(v))) return true;
        }
        return false;
    }

    /**
     * An article without a "sucursales" list is sold at every branch, also at the app's seeded stores this
     * file does not list (a guest searches at the store chosen on the start screen, e.g. 363).
     */
    private static boolean seVende(JSONObject a, int succId) throws Exception {
        return succId > 0 && (!a.has("sucursales") || contiene(a.getJSONArray("sucursales"), succId));
    }

    /** First branch with home service that serves this postal code, or -1. */
    private static int sucursalQueSirve(String cp) throws Exception {
        for (JSONObject s : lista("sucursales")) {
            if (s.getInt("domicilio") == 1 && contiene(s.getJSONArray("cps"), cp)) return s.getInt("id");
        }
        return -1;
    }

    private static String dia(int dias) {
        return LocalDate.now().plusDays(dias).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    private static String normal(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /** An article in the shape every caller parses (artPlin, artPvta, ..., observaciones). */
    private static JSONObject art(JSONObject a) throws Exception {
        return o("artEan", a.getString("ean"), "artDesc", a.getString("desc"), "unidadVta", a.getString("unidad"),
                "agruId", a.getInt("pasillo"), "artPvta", a.getDouble("precio"), "artPlin", a.getDouble("precioLista"),
                "artPofe", a.getDouble("precioOferta"), "artCert", a.getString("cert"), "artEquiv", a.getDouble("equiv"),
                "artGranel", a.getInt("granel"), "artImg", a.getInt("img"), "artInven", a.getInt("existencia") > 0 ? 1 : 0,
                "observaciones", d.getJSONObject("observaciones").has(a.getString("ean")) ? 1 : 0);
    }

    private static JSONArray sucursalesInfo() throws Exception {
        JSONArray r = new JSONArray();
        for (JSONObject s : lista("sucursales")) {
            r.put(o("succId", s.getInt("id"), "succDesc", s.getString("nombre"), "costServ", s.getDouble("costoServicio")));
        }
        return r;
    }

    private static JSONArray direcciones(JSONObject c) throws Exception {
        int succ = c.optInt("succId", -1);
        JSONObject s = sucursal(succ);
        return new JSONArray().put(o("succId", succ, "costServ", s == null ? 0.0 : s.getDouble("costoServicio"),
                "tipDir", s == null ? 0 : 1));
    }

    /** The customer's lists and orders at a branch, with all aisles and the articles they hold. */
    private static JSONObject listasRes(int clieId, int succId) throws Exception {
        JSONArray pasillos = new JSONArray();
        for (JSONObject p : lista("pasillos")) pasillos.put(o("agruId", p.getInt("id"), "agruDes", p.getString("nombre")));
        JSONArray listas = new JSONArray();
        Set<String> eans = new LinkedHashSet<String>();
        for (JSONObject l : lista("listas")) {
            if (l.getInt("cliente") != clieId || l.getInt("sucursal") != succId) continue;
            JSONArray prods = new JSONArray();
            JSONArray la = l.getJSONArray("articulos");
            for (int i = 0; i < la.length(); i++) {
                JSONObject a = articulo(la.getString(i));
                if (a == null) continue;
                prods.put(o("agruId", a.getInt("pasillo"), "artEan", a.getString("ean")));
                eans.add(a.getString("ean"));
            }
            listas.put(o("listId", l.getInt("id"), "listDes", l.getString("nombre"), "listTipo", l.getInt("tipo"),
                    "listaArtiAgruVO", prods));
        }
        JSONArray arts = new JSONArray();
        for (String e : eans) arts.put(art(articulo(e)));
        return o("listaAgrupacionVO", pasillos, "listaListaVO", listas, "listaArticuloVO", arts);
    }

    private static JSONObject error(String mensaje) throws Exception {
        return o("mensaje", mensaje, "estatus", 1);
    }

    // ------------------------------------------------------------------ endpoints

    private static Object consultaVersion(Map<String, String> q) throws Exception {
        JSONObject v = d.getJSONObject("version");
        String bandera = System.getProperty("tienda.bandActualiza");
        return o("bandActualiza", bandera != null ? num(bandera) : v.getInt("bandActualiza"),
                "version", System.getProperty("tienda.version", v.getString("version")));
    }

    /** LoginCliente?usuario=&password= (both URL-encoded by the caller, so decoded twice). */
    private static Object login(Map<String, String> q) throws Exception {
        JSONObject c = clientePorCorreo(dec(q.get("usuario")));
        if (c == null) return error(NO_CLIENTE);
        if (!c.getString("password").equals(dec(q.get("password")))) {
            return o("mensaje", "Error, la contraseña es incorrecta", "estatus", 2);
        }
        return o("mensaje", "OK", "estatus", 0, "infoClienteVO", o("clieId", c.getInt("clieId"), "clieNom", c.getString("nombre")),
                "listaInfoDireccionVO", direcciones(c), "listaInfoSucursalVO", sucursalesInfo());
    }

    /** ConsultaClienteListasyGeneraPedido?clieId=&pediId=&clieTipDir=&succId= */
    private static Object consultaListas(Map<String, String> q) throws Exception {
        int clie = num(q, "clieId"), succ = num(q, "succId");
        if (cliente(clie) == null) return error(NO_CLIENTE);
        if (sucursal(succ) == null) return error(NO_SUCURSAL);
        int pedido = 0;
        for (Map.Entry<Integer, int[]> e : abiertos.entrySet()) {
            if (e.getValue()[0] == clie) pedido = e.getKey();
        }
        if (pedido == 0) {
            pedido = d.getInt("siguientePedido");
            d.put("siguientePedido", pedido + 1);
        }
        abiertos.put(pedido, new int[] {clie, succ});
        JSONObject r = listasRes(clie, succ);
        return r.put("estatus", 0).put("mensaje", "OK").put("pediId", pedido).put("fecha", dia(0));
    }

    /** RecuperaClave?EMail= (URL-encoded by the caller, so decoded twice). */
    private static Object recuperaClave(Map<String, String> q) throws Exception {
        if (clientePorCorreo(dec(q.get("EMail"))) == null) return error("Error, no existe una cuenta asociada a este cliente.");
        return o("mensaje", "OK", "estatus", 0);
    }

    /** ConsultaCodigoPostal?codigoPostal= (URL-encoded by the caller, so decoded twice). */
    private static Object consultaCodigoPostal(Map<String, String> q) throws Exception {
        JSONObject cp = d.getJSONObject("codigosPostales").optJSONObject(dec(q.get("codigoPostal")).trim());
        if (cp == null) return error("No existen colonias para el código postal");
        JSONArray cols = new JSONArray();
        JSONArray c = cp.getJSONArray("colonias");
        for (int i = 0; i < c.length(); i++) {
            cols.put(o("dircId", c.getJSONObject(i).getInt("id"), "descripcion", c.getJSONObject(i).getString("nombre")));
        }
        return o("mensaje", "OK", "estatus", 0, "listaColoniaVO", cols, "zonaId", cp.getInt("zonaId"),
                "municipio", cp.getString("municipio"), "estado", cp.getString("estado"));
    }

    private static final String[] TEXTOS = {"nombre", "apPaterno", "apMaterno", "EMail", "ladaTel", "telCas", "telOfic",
            "telExt", "password", "NLeal"};
    private static final String[] ENTEROS = {"sexo", "celular", "infoArt", "infoPromo"};

    /** A literal's values decoded a second time, as the caller URL-encodes each text; "" stands for an empty value. */
    private static Map<String, String> textos(Map<String, String> m) throws Exception {
        for (Map.Entry<String, String> e : m.entrySet()) {
            String v = dec(e.getValue());
            e.setValue(v.equals("\"\"") ? "" : v);
        }
        return m;
    }

    /**
     * Fills customer c from the datosClienteDosVO and dirClienteVO literals; returns an error message or null.
     * Colonia, municipio, estado and zone come from the postal code data (the dircId chosen).
     */
    private static String llenaCliente(JSONObject c, Map<String, String> q) throws Exception {
        List<Map<String, String>> ld = literal(q.get("datosClienteDosVO")), ldir = literal(q.get("dirClienteVO"));
        if (ld.isEmpty() || ldir.isEmpty()) return "Error, faltan datos del cliente";
        Map<String, String> datos = textos(ld.get(0)), dir = textos(ldir.get(0));
        String correo = txt(datos, "EMail");
        if (txt(datos, "nombre").isEmpty() || txt(datos, "apPaterno").isEmpty() || txt(datos, "password").isEmpty()
                || !correo.contains("@") || txt(dir, "calle").isEmpty() || txt(dir, "numExt").isEmpty()) {
            return "Error, faltan datos del cliente";
        }
        JSONObject otro = clientePorCorreo(correo);
        if (otro != null && otro.getInt("clieId") != c.getInt("clieId")) return "El usuario ya estaba registrado";
        String codPos = txt(dir, "codPos");
        JSONObject cp = d.getJSONObject("codigosPostales").optJSONObject(codPos);
        if (cp == null) return "No existen colonias para el código postal";
        JSONObject colonia = null;
        JSONArray cols = cp.getJSONArray("colonias");
        for (int i = 0; i < cols.length(); i++) {
            if (cols.getJSONObject(i).getInt("id") == num(dir, "dircId")) colonia = cols.getJSONObject(i);
        }
        if (colonia == null) return "Error, la colonia no corresponde al código postal";
        for (String k : TEXTOS) c.put(k, txt(datos, k));
        for (String k : ENTEROS) c.put(k, num(datos, k));
        c.put("succId", sucursalQueSirve(codPos));
        c.put("dir", o("calle", txt(dir, "calle"), "numExt", txt(dir, "numExt"), "numInt", txt(dir, "numInt"),
                "codPos", codPos, "dircId", colonia.getInt("id"), "colonia", colonia.getString("nombre"),
                "municipio", cp.getString("municipio"), "estado", cp.getString("estado"), "zonaId", cp.getInt("zonaId")));
        return null;
    }

    /** RegistraClienteDos?clieId=0&datosClienteDosVO=[{...}]&dirClienteVO=[{...}] */
    private static Object registraCliente(Map<String, String> q) throws Exception {
        int id = 1000;
        for (JSONObject c : lista("clientes")) id = Math.max(id, c.getInt("clieId"));
        JSONObject c = o("clieId", id + 1);
        String err = llenaCliente(c, q);
        if (err != null) return error(err);
        d.getJSONArray("clientes").put(c);
        return o("mensaje", "OK", "estatus", 0, "clieId", id + 1);
    }

    /** ActualizaClienteDos?clieId=&datosClienteDosVO=[{...}]&dirClienteVO=[{...}] */
    private static Object actualizaCliente(Map<String, String> q) throws Exception {
        JSONObject c = cliente(num(q, "clieId"));
        if (c == null) return error(NO_CLIENTE);
        JSONObject copia = new JSONObject(c.toString());
        String err = llenaCliente(copia, q);
        if (err != null) return error(err);
        for (Iterator<String> it = copia.keys(); it.hasNext(); ) {
            String k = it.next();
            c.put(k, copia.get(k));
        }
        return o("mensaje", "OK", "estatus", 0);
    }

    /** ConsultaClienteInfoDetDos?clieId= */
    private static Object consultaCliente(Map<String, String> q) throws Exception {
        JSONObject c = cliente(num(q, "clieId"));
        if (c == null) return error(NO_CLIENTE).put("datosClienteDosVO", new JSONObject()).put("dirClienteVO", new JSONObject());
        JSONObject datos = o("clieId", c.getInt("clieId"));
        for (String k : TEXTOS) datos.put(k, c.getString(k));
        for (String k : ENTEROS) datos.put(k, c.getInt(k));
        return o("mensaje", "OK", "estatus", 0, "datosClienteDosVO", datos, "dirClienteVO", new JSONObject(c.getJSONObject("dir").toString()));
    }

    /** ConsultaDirecSuc?clieId= */
    private static Object consultaDirecSuc(Map<String, String> q) throws Exception {
        JSONObject c = cliente(num(q, "clieId"));
        JSONObject r = o("listaInfoSucursalVO", sucursalesInfo());
        if (c == null) return r.put("mensaje", NO_CLIENTE).put("estatus", 1);
        return r.put("mensaje", "OK").put("estatus", 0).put("listaInfoDireccionVO", direcciones(c));
    }

    /** BuscaArticulo?artEanDesc=(URL-encoded by the caller)&succId=&paginacion= : a JSON array. */
    private static Object buscaArticulo(Map<String, String> q) throws Exception {
        String texto = normal(dec(q.get("artEanDesc")).trim());
        JSONArray r = new JSONArray();
        if (texto.isEmpty()) return r;
        for (JSONObject a : lista("articulos")) {
            if (seVende(a, num(q, "succId")) && (normal(a.getString("desc")).contains(texto) || a.getString("ean").equals(texto))) {
                r.put(art(a));
            }
        }
        return r;
    }

    /** ConsultaArticulo?artEanDesc=<EAN>&succId= : a JSON array with that article, or empty. */
    private static Object consultaArticulo(Map<String, String> q) throws Exception {
        JSONObject a = articulo(txt(q, "artEanDesc"));
        JSONArray r = new JSONArray();
        if (a != null && seVende(a, num(q, "succId"))) r.put(art(a));
        return r;
    }

    /** ConsultaObservArticulo?artEanDesc=<EAN>&succId= : [{agruId, listaObservacionesDetVO:[{observacion}]}]. */
    private static Object consultaObservaciones(Map<String, String> q) throws Exception {
        JSONObject a = articulo(txt(q, "artEanDesc"));
        JSONArray r = new JSONArray();
        if (a == null || !seVende(a, num(q, "succId"))) return r;
        JSONArray obs = new JSONArray();
        JSONArray textos = d.getJSONObject("observaciones").optJSONArray(a.getString("ean"));
        for (int i = 0; textos != null && i < textos.length(); i++) obs.put(o("observacion", textos.getString(i)));
        return r.put(o("agruId", a.getInt("pasillo"), "artEan", a.getString("ean"), "listaObservacionesDetVO", obs));
    }

    /** Options of a service type: 0 pickup ("tienda"), 1 home delivery ("domicilio"). */
    private static JSONObject entrega(int tipo) throws Exception {
        return d.getJSONObject("entregas").getJSONObject(tipo == 1 ? "domicilio" : "tienda");
    }

    /**
     * Time-slot ids are unique per service type, day and slot: (1 pickup | 2 delivery) * 1000 + day * 100 + slot,
     * day 1 being tomorrow, because CierrePedido sends only the slot id, not the chosen date.
     */
    private static int horcId(int tipo, int dia, int horario) {
        return (tipo == 1 ? 2 : 1) * 1000 + dia * 100 + horario;
    }

    /** ConsultaFechaHoraTipoPagoCierrePedido?clieId=&pediId=&clieTipDir=&succId=&numArt= */
    private static Object consultaFechaHora(Map<String, String> q) throws Exception {
        int tipo = num(q, "clieTipDir");
        JSONObject s = sucursal(num(q, "succId"));
        JSONObject r = o("fecha", dia(0));
        if (cliente(num(q, "clieId")) == null) return r.put("mensaje", NO_CLIENTE).put("estatus", 1);
        if (s == null) return r.put("mensaje", NO_SUCURSAL).put("estatus", 1);
        if (tipo == 1 && s.getInt("domicilio") != 1) {
            return r.put("mensaje", "La sucursal no ofrece servicio a domicilio").put("estatus", 1);
        }
        JSONObject cfg = entrega(tipo);
        JSONArray fechas = new JSONArray();
        JSONArray hs = cfg.getJSONArray("horarios");
        for (int dia = 1; dia <= cfg.getInt("dias"); dia++) {
            JSONArray horarios = new JSONArray();
            for (int i = 0; i < hs.length(); i++) {
                horarios.put(o("horcId", horcId(tipo, dia, hs.getJSONObject(i).getInt("id")), "horcDes", hs.getJSONObject(i).getString("desc")));
            }
            fechas.put(o("fechaDes", dia(dia), "listaHorarioVO", horarios));
        }
        // tipoId is the position in this list (1, 2, ...), which is what the app sends back as tipoId.
        JSONArray pagos = new JSONArray();
        JSONArray tp = cfg.getJSONArray("tiposPago");
        for (int i = 0; i < tp.length(); i++) {
            JSONObject p = o("tipoId", i + 1, "tipoDes", tp.getJSONObject(i).getString("desc"));
            JSONArray tarjetas = tp.getJSONObject(i).optJSONArray("tarjetas");
            if (tarjetas != null) {
                JSONArray ts = new JSONArray();
                for (int j = 0; j < tarjetas.length(); j++) {
                    ts.put(o("tipTarId", tarjetas.getJSONObject(j).getInt("id"), "tipotarDes", tarjetas.getJSONObject(j).getString("desc")));
                }
                p.put("listaTipoPagoTarjetaVO", ts);
            }
            pagos.put(p);
        }
        return r.put("mensaje", "OK").put("estatus", 0).put("listaFechaVO", fechas).put("listaTipoPagoVO", pagos);
    }

    /** CierrePedido?idCliente=&idPedido=&fecha=&horcId=&observaciones=&tipoId=&tipoTar=&carritoArticuloVO=[...] (both texts URL-encoded by the caller) */
    private static Object cierrePedido(Map<String, String> q) throws Exception {
        int clie = num(q, "idCliente"), pedido = num(q, "idPedido"), horc = num(q, "horcId"), tipoPago = num(q, "tipoId");
        if (cliente(clie) == null) return o("mensaje", NO_CLIENTE, "status", 1);
        int[] abierto = abiertos.get(pedido);
        if (abierto == null || abierto[0] != clie) return o("mensaje", "Error, el pedido no es valido", "status", 1);
        JSONObject s = sucursal(abierto[1]);
        int tipo = horc / 1000 == 2 ? 1 : 0, dia = horc / 100 % 10, horario = horc % 100;
        JSONObject cfg = entrega(tipo);
        String franja = horario(cfg.getJSONArray("horarios"), horario);
        boolean valido = (horc / 1000 == 1 || (horc / 1000 == 2 && s.getInt("domicilio") == 1))
                && dia >= 1 && dia <= cfg.getInt("dias") && franja != null;
        if (!valido) return o("mensaje", "La hora de cierre del pedido no es valida", "status", 1);
        JSONArray tp = cfg.getJSONArray("tiposPago");
        if (tipoPago < 1 || tipoPago > tp.length()) return o("mensaje", "Error, la forma de pago no es valida", "status", 1);
        JSONArray eans = new JSONArray(), detalle = new JSONArray();
        for (Map<String, String> item : literal(dec(q.get("carritoArticuloVO")))) {
            JSONObject a = articulo(txt(item, "artEan"));
            if (a == null) continue;
            eans.put(a.getString("ean"));
            detalle.put(o("ean", a.getString("ean"), "cantidad", dbl(txt(item, "cantidad")), "unidad", num(item, "unidad"),
                    "observaciones", txt(item, "observaciones")));
        }
        if (eans.length() == 0) return o("mensaje", "Error, el carrito esta vacio", "status", 1);
        d.getJSONArray("listas").put(o("id", pedido, "cliente", clie, "sucursal", abierto[1], "tipo", 1, "nombre", "Pedido " + pedido,
                "articulos", eans, "detalle", detalle, "entrega", dia(dia), "horcId", horc, "horario", franja,
                "servicio", tipo == 1 ? "domicilio" : "tienda",
                "tipoPago", tp.getJSONObject(tipoPago - 1).getString("desc"), "tipoTar", num(q, "tipoTar"),
                "observaciones", dec(q.get("observaciones")).trim()));
        abiertos.remove(pedido);
        return o("mensaje", "OK", "status", 0, "pediId", pedido, "fecha", dia(dia));
    }

    /** The text of the time slot with this id, or null. */
    private static String horario(JSONArray horarios, int id) throws Exception {
        for (int i = 0; i < horarios.length(); i++) if (horarios.getJSONObject(i).getInt("id") == id) return horarios.getJSONObject(i).getString("desc");
        return null;
    }

    /** The closed order recorded under this id (its time slot, service, payment...), or null: for the tests. */
    public static JSONObject pedido(int pediId) throws Exception {
        synchronized (LOCK) {
            for (JSONObject l : lista("listas")) if (l.getInt("id") == pediId && l.getInt("tipo") == 1) return l;
        }
        return null;
    }

    /** AgregaTickListCar?clieId=&succId=&nombreLista=(URL-encoded by the caller)&listaId=&tipoAccion=(2 cart|1 new list|0 existing list)&noTicket= */
    private static Object agregaTicket(Map<String, String> q) throws Exception {
        JSONArray ticket = d.getJSONObject("tickets").optJSONArray(txt(q, "noTicket"));
        if (ticket == null) return error("Error, el ticket no existe");
        int accion = num(q, "tipoAccion"), clie = num(q, "clieId"), succ = num(q, "succId");
        if (accion == 2) {
            JSONArray arts = new JSONArray();
            for (int i = 0; i < ticket.length(); i++) {
                JSONObject a = articulo(ticket.getJSONObject(i).getString("ean"));
                if (a != null) arts.put(art(a).put("cantidad", ticket.getJSONObject(i).getDouble("cantidad")));
            }
            return o("mensaje", "OK", "estatus", 0, "actualizaCarritoRes2VO", o("mensaje", "OK", "status", 0, "listaArticulo2VO", arts));
        }
        if (accion != 0 && accion != 1) return error("Error, accion no valida");
        if (cliente(clie) == null) return error(NO_CLIENTE);
        if (sucursal(succ) == null) return error(NO_SUCURSAL);
        JSONObject destino = null;
        if (accion == 1) {
            String nombre = dec(q.get("nombreLista")).trim();
            if (nombre.isEmpty()) return error("Error, escribe el nombre de la lista");
            int id = 100;
            for (JSONObject l : lista("listas")) if (l.getInt("tipo") == 0) id = Math.max(id, l.getInt("id"));
            destino = o("id", id + 1, "cliente", clie, "sucursal", succ, "tipo", 0, "nombre", nombre, "articulos", new JSONArray());
            d.getJSONArray("listas").put(destino);
        } else {
            for (JSONObject l : lista("listas")) {
                if (l.getInt("id") == num(q, "listaId") && l.getInt("cliente") == clie && l.getInt("tipo") == 0) destino = l;
            }
            if (destino == null) return error("Error, la lista no existe");
        }
        for (int i = 0; i < ticket.length(); i++) {
            String ean = ticket.getJSONObject(i).getString("ean");
            if (!contiene(destino.getJSONArray("articulos"), ean)) destino.getJSONArray("articulos").put(ean);
        }
        return o("mensaje", "OK", "estatus", 0, "listaResVO", listasRes(clie, destino.getInt("sucursal")));
    }

    /**
     * ConsultaPromociones?promoTipo= : [{nombreBanner}], the image being PromocionVO.BASE_URL_IMAGE + nombreBanner.
     * With the system property tienda.sinPromociones=true there are none (for a test of "no offers").
     */
    private static Object consultaPromociones(Map<String, String> q) throws Exception {
        JSONArray r = new JSONArray();
        if (Boolean.getBoolean("tienda.sinPromociones")) return r;
        for (JSONObject p : lista("promociones")) {
            if (p.getInt("tipo") == num(q, "promoTipo")) r.put(o("nombreBanner", p.getString("nombreBanner"), "promoTipo", p.getInt("tipo")));
        }
        return r;
    }

    /** ConsultaSuccServCp?codPos=<int> : the branches (ids as text) whose home service covers that postal code. */
    private static Object consultaSucursalesCp(Map<String, String> q) throws Exception {
        String cp = String.format("%05d", num(q, "codPos"));
        JSONArray r = new JSONArray();
        for (JSONObject s : lista("sucursales")) {
            if (s.getInt("domicilio") == 1 && contiene(s.getJSONArray("cps"), cp)) {
                r.put(o("succId", String.valueOf(s.getInt("id")), "succDesc", s.getString("nombre"), "costServ", s.getDouble("costoServicio")));
            }
        }
        return o("mensaje", r.length() > 0 ? "OK" : "No hay sucursales con servicio en el código postal", "estatus", r.length() > 0 ? 0 : 1,
                "listaInfoSucursalVO", r);
    }

    /**
     * ConsultaSucursalGeolocalizacionDos : every store. "latitud" carries the longitude and "longitud" the latitude,
     * the same swap as the seeded tbl_geolocalizaciones rows, so that GeolocalizacionDAOImpl stores and reads the
     * downloaded stores like the seeded ones (pins and the nearby query then work on both).
     */
    private static Object consultaGeolocalizacion(Map<String, String> q) throws Exception {
        JSONArray r = new JSONArray();
        for (JSONObject s : lista("sucursales")) {
            r.put(o("sucursal", "(" + s.getInt("id") + ") " + s.getString("nombre"), "latitud", s.getDouble("lon"),
                    "longitud", s.getDouble("lat"), "direccion", s.getString("direccion"), "horario", s.getString("horario"),
                    "telefono", s.getString("telefono"), "tipoSucursal", s.getInt("tipo"), "servicioLacomer", s.getInt("domicilio")));
        }
        return r;
    }

    /** CambioSucursal?pediId=&clienteTipDir=&succId=&clieId=&succDesc=&listaCarritoArticuloVO=[...] (the text values URL-encoded by the caller) */
    private static Object cambioSucursal(Map<String, String> q) throws Exception {
        int clie = num(q, "clieId"), succ = num(q, "succId"), pedido = num(q, "pediId");
        if (sucursal(succ) == null) {
            return error(NO_SUCURSAL).put("listaResVO", o("listaAgrupacionVO", new JSONArray(), "listaListaVO", new JSONArray(),
                    "listaArticuloVO", new JSONArray())).put("actualizaCarritoResVO", o("mensaje", NO_SUCURSAL, "status", 1,
                    "listaArticuloVO", new JSONArray()));
        }
        int[] abierto = abiertos.get(pedido);
        if (abierto != null && abierto[0] == clie) abierto[1] = succ;
        JSONArray carrito = new JSONArray();
        int faltan = 0;
        for (Map<String, String> item : literal(dec(q.get("listaCarritoArticuloVO")))) {
            JSONObject a = articulo(txt(item, "artEan"));
            if (a != null && seVende(a, succ)) carrito.put(art(a));
            else faltan++;
        }
        String msj = faltan == 0 ? "OK" : faltan + " articulo(s) del carrito no se venden en esta sucursal";
        return o("mensaje", "OK", "estatus", 0, "listaResVO", listasRes(clie, succ),
                "actualizaCarritoResVO", o("mensaje", msj, "status", 0, "listaArticuloVO", carrito));
    }
}
