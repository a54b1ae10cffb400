/*
 * Sends a Volley string request that returns the raw body text. parseNetworkResponse decodes the
 * bytes with the charset from the response headers and logs the URL and text when
 * CustomerParam.debugMode is set. It passes the string on with cache headers parsed from the
 * response. No status or body check is made here.
 */
package com.ixvinix.pt.customerservice;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * Customer Service String Request Class
 */
public class CsStringRequest extends StringRequest {
    /**
     * Constructor
     * @param method int
     * @param url String
     * @param listener Response.Listener
     * @param errorListener Response.ErrorListener
     */
    public CsStringRequest(final int method, final String url,
                           final Response.Listener listener,
                           final Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response parseNetworkResponse(final NetworkResponse response) {
        try {
            // Volley's parseCharset falls back to ISO-8859-1 when Content-Type names no charset,
            // so a UTF-8 body without that header decodes wrongly.
            final String strString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            if (CustomerParam.debugMode) {
                AppLog.logInfo("csapp", "url " + getUrl() + ", strString "
                        + strString);
            }
            return Response.success(strString,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (final UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (final Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
