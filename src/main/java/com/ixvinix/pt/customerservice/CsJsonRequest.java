/*
 * Sends a Volley JSON request and turns the reply into either the inner "cs_app" object or an
 * error. parseNetworkResponse decodes the body with the charset from the response headers and logs
 * it when CustomerParam.debugMode is set. A ret_code of "0" sends the inner object to the success
 * listener. Any other ret_code becomes a CsVolleyError carrying the HTTP status, the code and both
 * message fields. Any exception along the way becomes a ParseError.
 */
package com.ixvinix.pt.customerservice;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Customer Service JSONObject Request Class
 */
public class CsJsonRequest extends JsonObjectRequest {
    /**
     * The Constructor
     * @param method int
     * @param url String
     * @param jsonRequest JSONObject
     * @param listener Response.Listener
     * @param errorListener Response.ErrorListener
     */
    public CsJsonRequest(final int method, final String url,
                         final JSONObject jsonRequest,
                         final Response.Listener listener,
                         final Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(final NetworkResponse response) {
        try {
            final String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            if (CustomerParam.debugMode) {
                Log.i("csapp", "url " + getUrl() + ", jsonString " + jsonString);
            }
            // getJSONObject throws when "cs_app" is missing or is not an object, and the catch
            // below turns that into a ParseError.
            final JSONObject jsonResponse = (new JSONObject(jsonString)).getJSONObject(
                    "cs_app");
            // 確認 ret_code
            // 檢查電文格式回應是否正確, 0 代表成功
            String retCode = jsonResponse.getString("ret_code");
            // Only the exact string "0" counts as success, so a body with "00" or " 0" takes the
            // error branch.
            if (retCode.equals("0")) {
                return Response.success(jsonResponse,
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {   // 檢查 ret_code 回應 有誤處理
                String errMsg = "";
                if (jsonResponse.has("errMsg")) {
                    errMsg = jsonResponse.getString("errMsg");
                }
                String errMsgDesc = "";
                if (jsonResponse.has("errMsgDesc")) {
                    errMsgDesc = jsonResponse.getString("errMsgDesc");
                }
                // errMsgDesc 為空時，改讀 errMSgDesc
                if (TextUtils.isEmpty(errMsgDesc)) {
                    // errMSgDesc is a second spelling of the key, read only when errMsgDesc is
                    // absent or empty; with neither key the description stays "".
                    if (jsonResponse.has("errMSgDesc")) {
                        errMsgDesc = jsonResponse.getString("errMSgDesc");
                    }
                }
                return Response.error(new CsVolleyError(response.statusCode,
                        retCode, errMsg, errMsgDesc));
            }
        } catch (Exception e) {
            // Catching Exception also covers a missing ret_code and an undecodable body, so a
            // malformed reply never reaches the success listener.
            return Response.error(new ParseError(e));
        }
    }
}
