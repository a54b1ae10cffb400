/*
 * Pulls a named query parameter's value out of a URL string.
 */
package com.ixvinix.pt;

import java.net.URLDecoder;

public class StringUtil {
	private static StringUtil su;

	public static StringUtil getInstance() {
		if (su == null)
			su = new StringUtil();

		return su;

	}

	/**
	 * With no "?", indexOf gives -1, so the whole string is scanned. For "a?x=1&y=2" and key "y",
	 * this returns "2". A missing key, or a matching pair without "=", gives "".
	 */
	public String getURLParameterValue(String urlString, String keyValue,
			boolean isDecode) {
		try {
			int start = urlString.indexOf("?", 0);
			urlString = urlString.substring(start + 1, urlString.length());
			String[] paramKey = urlString.split("\\&");
			for (int i = 0; i < paramKey.length; i++) {
				if (keyValue.equals(paramKey[i].split("=")[0])) {
					return (isDecode) ? URLDecoder.decode(paramKey[i].split("=")[1]) : paramKey[i].split("=")[1];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
