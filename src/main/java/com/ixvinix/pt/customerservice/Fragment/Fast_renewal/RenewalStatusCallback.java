/*
 * First response handler in the renewal chain. It moves on to the group request only when ret_code
 * is "0" and the first parameter entry has cs_status "Y". Every other outcome sets csStatus to
 * "N", dismisses the progress alert on the CustomActivity host and calls the callback with null.
 */
package com.ixvinix.pt.customerservice.Fragment.Fast_renewal;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RenewalStatusCallback implements ApiCallback {
final FastRenewalManager manager;
final Activity activity;
/**
 * The caller's callback, which the later steps also reach through this object to end the chain.
 */
final ApiCallback callback;

RenewalStatusCallback(FastRenewalManager manager, Activity activity, ApiCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
        }

@Override
public void onComplete(JSONObject data) {
        try {
        // getString throws if ret_code is missing. The catch below treats that like any other
        // failed check.
        String retCode = data.getString("ret_code");
        if ("0".equals(retCode)) {
        JSONArray parameterArray = data.getJSONArray("parameter");
        JSONObject parameterObj = parameterArray.getJSONObject(0);
        // The raw value is stored first. Anything other than exactly "Y" is then overwritten with
        // "N", so "y" or "" both end up as "N".
        manager.csStatus = parameterObj.getString("cs_status");
        if ("Y".equals(manager.csStatus)) {
        // The progress alert stays open on this path, because the later steps dismiss it when they
        // finish.
        manager.fetchFastRenewalGroup(activity, new RenewalGroupCallback(this));
        } else {
        manager.csStatus = "N";
        ((CustomActivity) activity).dismissProgressAlert();
        callback.onComplete(null);
        }
        } else {
        manager.csStatus = "N";
        ((CustomActivity) activity).dismissProgressAlert();
        callback.onComplete(null);
        }
        } catch (JSONException e) {
        e.printStackTrace();
        manager.csStatus = "N";
        ((CustomActivity) activity).dismissProgressAlert();
        callback.onComplete(null);
        }
        }

@Override
public void onError(VolleyError error, String s, String result, String s2) {
        // Network errors end the chain through onComplete(null), not onError, so the caller
        // handles every outcome in one place.
        manager.csStatus = "N";
        ((CustomActivity) activity).dismissProgressAlert();
        callback.onComplete(null);
        }

@Override
public void onFail(CsVolleyError error) {
        manager.csStatus = "N";
        ((CustomActivity) activity).dismissProgressAlert();
        callback.onComplete(null);
        }
        }
