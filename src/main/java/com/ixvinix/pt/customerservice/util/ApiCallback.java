package com.ixvinix.pt.customerservice.util;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;

import org.json.JSONObject;

/**
 * An interface to send callback information after Data Layer completed request
 */
public interface ApiCallback
{
    /**
     * Volley failure with the error code, title and message; onFail covers the client-side errors.
     */
    void onError(VolleyError error, String errorCode, String title, String errorMessage);

    /**
     * @param error Client side error
     */
    void onFail(CsVolleyError error);

    /**
     * Called after Data Layer successfully parsed network response
     * @param success Response after data layer
     */
    void onComplete(JSONObject success);
}
