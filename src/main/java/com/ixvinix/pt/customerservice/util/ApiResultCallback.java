/*
 * Callback for a request with three outcomes: onError for Volley failures carrying server error
 * details, onFail for local errors, onComplete with parsed JSON.
 */
package com.ixvinix.pt.customerservice.util;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;

import org.json.JSONObject;

public interface ApiResultCallback
{
    /**
     * 底層 Volley 錯誤消息
     */
    void onError(VolleyError error, String errorUniqueCode, String tmNumber, String errorCode, String title, String errorMessage);

    /**
     * 本地端的錯誤消息
     */
    void onFail(CsVolleyError error);

    /**
     * 當解析完成之後呼叫
     */
    void onComplete(JSONObject success);
}
