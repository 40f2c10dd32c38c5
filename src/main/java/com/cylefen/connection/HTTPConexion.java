package com.cylefen.connection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One POST to the service: connectHTTP sends the URL-encoded form and reads the answer,
 * getStringJSON returns its body as text.
 */
public class HTTPConexion {

	private String url;
	private String formulario;
	private String stringJSON;

	public HTTPConexion(String url, String formulario) {
		this.url = url;
		this.formulario = formulario;
	}

	public void connectHTTP() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(formulario.getBytes("UTF-8"));
			os.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			stringJSON = out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	public String getStringJSON() {
		return stringJSON;
	}
}
