/*
 * Callback for a request that yields a raw string: onComplete receives the body, onError handles
 * Volley errors and onFail handles local errors.
 */
package com.ixvinix.pt.customerservice.util;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;

public interface StringResponseCallback
{
    void onComplete(String success);

    void onError(VolleyError error);

    void onFail(CsVolleyError error);
}
