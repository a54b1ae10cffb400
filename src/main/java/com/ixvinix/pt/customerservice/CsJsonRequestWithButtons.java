/*
 * Sends a Volley JSON request and unwraps the server's "cs_app" object, as CsJsonRequest does, but
 * its errors also carry button captions. parseNetworkResponse decodes the body with the header
 * charset and logs it in debug mode. It returns the inner object on ret_code "0". Otherwise it
 * builds a CsVolleyError from the status, the code, both messages and the "button_txt" and
 * "exit_button_txt" captions. Exceptions during decoding or lookup become a ParseError.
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
public class CsJsonRequestWithButtons extends JsonObjectRequest {
    /**
     * The Constructor
     * @param method int
     * @param url String
     * @param jsonRequest JSONObject
     * @param listener Response.Listener
     * @param errorListener Response.ErrorListener
     */
    public CsJsonRequestWithButtons(final int method, final String url,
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
            // A missing or non-object "cs_app" throws here and ends in the ParseError branch.
            final JSONObject jsonResponse = (new JSONObject(jsonString)).getJSONObject(
                    "cs_app");
            // 確認 ret_code
            // 檢查電文格式回應是否正確
            // 0 代表成功
            String retCode = jsonResponse.getString("ret_code");
            // Success needs the exact string "0"; every other value, including "00", is treated as
            // a failure.
            if (retCode.equals("0")) {
                return Response.success(jsonResponse,
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // 檢查 ret_code 回應 有誤處理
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
                    // Falls back to the errMSgDesc spelling only when errMsgDesc is missing or
                    // empty, so a non-empty errMsgDesc always wins.
                    if (jsonResponse.has("errMSgDesc")) {
                        errMsgDesc = jsonResponse.getString("errMSgDesc");
                    }
                }
                // optString returns "" for a missing key, so both captions are never null, unlike
                // getString, which would throw and turn the whole reply into a ParseError.
                String errBtnTxt = jsonResponse.optString("button_txt");
                String errExitBtnTxt = jsonResponse.optString("exit_button_txt");
                return Response.error(new CsVolleyError(response.statusCode,
                        retCode, errMsg, errMsgDesc, errBtnTxt, errExitBtnTxt));
            }
        } catch (Exception e) {
            // Any exception, including a missing ret_code, makes a ParseError, so the error
            // listener gets either this or a CsVolleyError.
            return Response.error(new ParseError(e));
        }
    }
}
