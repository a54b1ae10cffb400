/*
 * Handles the fallback status response that is requested after a remote-config fetch fails. On
 * success it clears the experiment preferences, stores the parsed status as ABTest and reports
 * that stored value to the fetch listener's callback. On error or failure it only stores "A" and
 * does not call the callback, which already received "A" from the listener.
 */
package com.ixvinix.pt.customerservice.Fragment.Fast_renewal;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.models.TrafficBuyInfo;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONObject;

class AbTestRequestCallback implements ApiCallback {
final AbTestFetchListener fetchListener;
final TrafficBuyInfo trafficBuyInfo;

AbTestRequestCallback(AbTestFetchListener fetchListener, TrafficBuyInfo trafficBuyInfo) {
        this.fetchListener = fetchListener;
        this.trafficBuyInfo = trafficBuyInfo;
        }

@Override
public void onComplete(JSONObject data) {
        trafficBuyInfo.parseJson(data);
        // The experiment fields are blanked so that values from an earlier successful fetch are
        // not paired with the fallback group.
        PreferenceHelper.getInstance(fetchListener.activity).putString("experiment", "");
        PreferenceHelper.getInstance(fetchListener.activity).putString("exp_section", "");
        PreferenceHelper.getInstance(fetchListener.activity).putString("exp_slice", "");
        PreferenceHelper.getInstance(fetchListener.activity).putString("ABTest", trafficBuyInfo.getCsStatus());
        // The value is read back from preferences rather than passed on directly, so the caller
        // gets exactly what was stored.
        fetchListener.callback.onComplete(PreferenceHelper.getInstance(fetchListener.activity).getString("ABTest"));
        }

@Override
public void onError(VolleyError error, String s, String method, String s2) {
        PreferenceHelper.getInstance(fetchListener.activity).putString("ABTest", "A");
        }

@Override
public void onFail(CsVolleyError error) {
        PreferenceHelper.getInstance(fetchListener.activity).putString("ABTest", "A");
        }
        }
