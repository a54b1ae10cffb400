/*
 * Volley JSON request that unwraps the server's "cs_app" envelope and turns a non-zero ret_code
 * into an error instead of a success.
 */
package com.ixvinix.pt.customerservice;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CsJsonObjectRequest extends JsonObjectRequest {

	public CsJsonObjectRequest(int method, String url, JSONObject jsonRequest,
							 Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}

	/**
	 * Decodes the body with the charset from the headers and delivers the inner cs_app object, not
	 * the whole body, keeping the cache headers. For {"cs_app":{"ret_code":"3"}} the result is a
	 * CsVolleyError with code "3" and an empty message; invalid JSON or a missing cs_app or
	 * ret_code becomes a ParseError.
	 */
	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

		Response<JSONObject> parsedResponse = null;
		try {
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// The raw body is logged only when CustomerParam.ENABLE_API_OUTPUT is set.
			if (CustomerParam.ENABLE_API_OUTPUT) {
				Log.i("csapp", "url " + getUrl() + ", jsonString " + jsonString);
			}
			JSONObject result = new JSONObject(jsonString).getJSONObject("cs_app");
			String returnCode = result.getString("ret_code");
			if ("0".equals(returnCode)) {
				parsedResponse = Response.success(result,
						HttpHeaderParser.parseCacheHeaders(response));
			} else {
				// The message key here is "errMsg"; if the key is missing, the message is empty.
				String errMsg = result.has("errMsg") ? result.getString("errMsg") : "";
				VolleyError error = new CsVolleyError(response.statusCode, returnCode, errMsg, "");
				parsedResponse = Response.error(error);

			}
		} catch (UnsupportedEncodingException e) {
			parsedResponse = Response.error(new ParseError(e));
		} catch (JSONException je) {
			parsedResponse = Response.error(new ParseError(je));
		}
		return parsedResponse;
	}
}
