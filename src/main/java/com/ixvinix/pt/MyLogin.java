/*
 * Sends HTTP requests with 30-second connect and read timeouts and returns the response body as
 * text. getToken URL-encodes the map as a UTF-8 form, POSTs it and trims the reply; getUserInfo
 * sends a plain GET. Both read the body through read and disconnect in finally, so the connection
 * is released even when the request fails.
 */
package com.ixvinix.pt;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Login with number and password against the account server: getToken posts the form and
 * returns the token the server answers with, getUserInfo returns the login data for a token
 * (a JSON text).
 */
public class MyLogin {

	private static final int TIMEOUT = 30000;

	public String getToken(String url, Map<String, String> params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (form.length() > 0)
				form.append('&');
			// A null map value is sent as an empty field (key=), not as the text null.
			form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(form.toString().getBytes("UTF-8"));
			os.close();
			// An error status makes getInputStream throw, so the caller gets an exception and not
			// the error body.
			return read(conn).trim();
		} finally {
			conn.disconnect();
		}
	}

	public String getUserInfo(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			return read(conn);
		} finally {
			conn.disconnect();
		}
	}

	private String read(HttpURLConnection conn) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
		try {
			StringBuilder sb = new StringBuilder();
			String line;
			// Lines are joined again with \n, so the original line endings and any trailing
			// newline are lost.
			while ((line = reader.readLine()) != null) {
				if (sb.length() > 0)
					sb.append('\n');
				sb.append(line);
			}
			return sb.toString();
		} finally {
			reader.close();
		}
	}
}
