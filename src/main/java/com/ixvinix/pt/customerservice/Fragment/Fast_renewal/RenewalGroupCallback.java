/*
 * Second step of the renewal-status chain, reached only after the status is "Y". It stores the
 * returned group on the manager and requests the fast-renewal URL, passing the response to
 * RenewalGroupUrlCallback. A missing "group" field, an error or a failure ends the chain instead.
 * In that case csStatus is reset to "N", the progress alert is dismissed and the original callback
 * receives null.
 */
package com.ixvinix.pt.customerservice.Fragment.Fast_renewal;

import android.net.Uri;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

class RenewalGroupCallback implements ApiCallback {
/**
 * Carries the manager, activity and callback for the whole chain. RenewalGroupUrlCallback reaches
 * them through this field.
 */
final RenewalStatusCallback statusCallback;

RenewalGroupCallback(RenewalStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
        }

@Override
public void onComplete(JSONObject data) {
        try {
        // The group is stored before the URL request is sent, so the next step can add it to the
        // URL it builds.
        statusCallback.manager.group = data.getString("group");
        Uri.Builder uriBuilder = Uri.parse(CustomerParam.csQueryUrl).buildUpon();
        uriBuilder.appendQueryParameter("cs_code", "F0026");
        String url = uriBuilder.build().toString();
        ApiClient.getJson(statusCallback.activity, url, new RenewalGroupUrlCallback(this), getClass().getSimpleName());
        } catch (JSONException e) {
        // getString throws when "group" is absent or null, and that case ends the chain the same
        // way as a network error.
        e.printStackTrace();
        statusCallback.manager.csStatus = "N";
        ((CustomActivity) statusCallback.activity).dismissProgressAlert();
        statusCallback.callback.onComplete(null);
        }
        }

@Override
public void onError(VolleyError error, String s, String result, String s2) {
        // Each failure path also closes the progress alert, which requires the host activity to be
        // a CustomActivity.
        statusCallback.manager.csStatus = "N";
        ((CustomActivity) statusCallback.activity).dismissProgressAlert();
        statusCallback.callback.onComplete(null);
        }

@Override
public void onFail(CsVolleyError error) {
        statusCallback.manager.csStatus = "N";
        ((CustomActivity) statusCallback.activity).dismissProgressAlert();
        statusCallback.callback.onComplete(null);
        }
        }
