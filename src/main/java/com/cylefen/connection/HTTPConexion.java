package com.cylefen.connection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One GET to the service: connectHTTP sends it and reads the answer, getStringJSON returns its
 * body as text.
 */
public class HTTPConexion {

	private String url;
	private String stringJSON;

	public HTTPConexion(String url) {
		this.url = url;
	}

	public void connectHTTP() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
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
