/*
 * Final step of the renewal chain: it dismisses the progress alert and builds
 * manager.fastRenewalUrl. The address comes from info_1 of the first cs_info entry, with query
 * parameters added. If any expected part of the response is missing, it falls back to a default
 * address built from the base URL with group 0. On success and on the JSON fallback, csStatus
 * keeps the "Y" set earlier. Errors and failures set it to "N". Every path ends with
 * callback.onComplete(null).
 */
package com.ixvinix.pt.customerservice.Fragment.Fast_renewal;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RenewalGroupUrlCallback implements ApiCallback {
final RenewalGroupCallback groupCallback;

RenewalGroupUrlCallback(RenewalGroupCallback groupCallback) {
        this.groupCallback = groupCallback;
        }

@Override
public void onComplete(JSONObject data) {
        ((CustomActivity) groupCallback.statusCallback.activity).dismissProgressAlert();
        try {
        // Expects the shape parameter[0].cs_info[0].info_1. An empty array makes getJSONObject(0)
        // throw JSONException, which sends the code to the fallback.
        JSONArray parameterArray = data.getJSONArray("parameter");
        JSONObject param = parameterArray.getJSONObject(0);
        JSONArray csInfoArray = param.getJSONArray("cs_info");
        JSONObject csInfoObj = csInfoArray.getJSONObject(0);
        String tempUrl = csInfoObj.getString("info_1");
        // For example, with group "3" the result is info_1 followed by
        // "?token=…&os=android&ver=…&group=3&exp=2&type=B".
        groupCallback.statusCallback.manager.fastRenewalUrl = tempUrl +
        "?token=" + CustomerParam.token +
        "&os=android" +
        "&ver=" + CustomerParam.appVersion +
        "&group=" + groupCallback.statusCallback.manager.group +
        "&exp=2" +
        "&type=B";
        } catch (JSONException e) {
        // The fallback ignores the group fetched earlier and always sends group=0. It also keeps
        // the address on the manager through setDefaultUrl.
        groupCallback.statusCallback.manager.setDefaultUrl(FastRenewalManager.getBaseUrl() +
        "/fast-renewal/main?token=" + CustomerParam.token +
        "&os=android" +
        "&ver=" + CustomerParam.appVersion +
        "&group=0" +  // default group
        "&exp=2" +
        "&type=B");
        groupCallback.statusCallback.manager.fastRenewalUrl = groupCallback.statusCallback.manager.getDefaultUrl();
        e.printStackTrace();
        }
        // Runs after either branch, so the caller is told the chain ended whether the real or the
        // fallback address was used.
        groupCallback.statusCallback.callback.onComplete(null);
        }

@Override
public void onError(VolleyError error, String s, String result, String s2) {
        groupCallback.statusCallback.manager.csStatus = "N";
        ((CustomActivity) groupCallback.statusCallback.activity).dismissProgressAlert();
        groupCallback.statusCallback.callback.onComplete(null);
        }

@Override
public void onFail(CsVolleyError error) {
        groupCallback.statusCallback.manager.csStatus = "N";
        ((CustomActivity) groupCallback.statusCallback.activity).dismissProgressAlert();
        groupCallback.statusCallback.callback.onComplete(null);
        }
        }
